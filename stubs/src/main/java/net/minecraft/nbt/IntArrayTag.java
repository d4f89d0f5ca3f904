// Stand-in for the game's IntArrayTag: only what swpm and the stand-in call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] data;
    public IntArrayTag(int[] data) { this.data = data; }
    public int[] getAsIntArray() { return data; }
    public byte getId() { return TAG_INT_ARRAY; }
    public Tag copy() { return new IntArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }
    @Override public String toString() { return "[I;" + String.join(",", Arrays.stream(data).mapToObj(String::valueOf).toList()) + "]"; }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
