// Stand-in for the game's LongTag: only what swpm and the stand-in call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
    private final long data;
    private LongTag(long data) { this.data = data; }
    public static LongTag valueOf(long data) { return new LongTag(data); }
    public byte getId() { return TAG_LONG; }
    public Number getAsNumber() { return data; }
    public void write(DataOutput out) throws IOException { out.writeLong(data); }
    @Override public String toString() { return data + "L"; }
}
