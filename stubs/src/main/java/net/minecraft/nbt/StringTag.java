// Stand-in for the game's StringTag: only what swpm and the stand-in call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String data;
    private StringTag(String data) { this.data = data; }
    public static StringTag valueOf(String data) { return new StringTag(data); }
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override public String getAsString() { return data; }
    @Override public String toString() { return quote(data); }
    /**
     * Always wraps in double quotes; the game's quoting switches to single quotes when the text
     * holds a double quote first.
     */
    static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
