// Stand-in for brigadier's Message: only what swpm calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
