// Stand-in for the game's ListTag: only what swpm and the stand-in call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte getId() { return TAG_LIST; }
    public byte getElementType() { return list.isEmpty() ? TAG_END : list.get(0).getId(); }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag tag) { return list.set(i, tag); }
    /**
     * Any tag is inserted, whatever its type, and a mixed list fails only later in write; the
     * game's ListTag throws UnsupportedOperationException at insertion.
     */
    @Override public void add(int i, Tag tag) { list.add(i, tag); }
    @Override public Tag remove(int i) { return list.remove(i); }

    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        byte type = getElementType();
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) {
            if (t.getId() != type) throw new IOException("List mixes tag types " + type + " and " + t.getId());
            t.write(out);
        }
    }

    @Override public String toString() { return list.toString().replace(", ", ","); }
}
