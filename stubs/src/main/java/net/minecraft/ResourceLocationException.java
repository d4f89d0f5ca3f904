// Stand-in for the game's ResourceLocationException: only what swpm calls.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
