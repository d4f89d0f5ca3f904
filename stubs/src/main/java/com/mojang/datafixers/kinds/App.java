// Stand-in for DataFixerUpper's App: a value of a boxed type constructor.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
