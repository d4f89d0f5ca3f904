// Stand-in for brigadier's CommandExceptionType: only what swpm and the stand-in call.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
