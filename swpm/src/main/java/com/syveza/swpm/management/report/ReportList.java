/*
 * Keeps the open reports in a mutable list and hands out increasing ids; its codec saves and
 * restores the whole state, including the counter.
 */
package com.syveza.swpm.management.report;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** The server's open reports and the id counter for new ones. */
public class ReportList {

    public static final Codec<ReportList> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.fieldOf("next_id").forGetter(l -> l.nextId),
            Report.CODEC.listOf().fieldOf("open").forGetter(l -> l.open)
    ).apply(inst, ReportList::new));

    private final List<Report> open;
    private int nextId;

    public ReportList(int nextId, List<Report> open) {
        this.nextId = nextId;
        // The list is copied so add and remove still work when the caller passes an immutable
        // list, such as the List.of() from the no-argument constructor.
        this.open = new ArrayList<>(open);
    }

    public ReportList() {
        this(1, List.of());
    }

    public int nextId() {
        // Post-increment: a fresh list returns 1, then 2. Nothing here lowers the counter, so the
        // id of a removed report is not handed out again.
        return this.nextId++;
    }

    public void add(Report report) {
        this.open.add(report);
    }

    @Nullable
    public Report get(int id) {
        return this.open.stream().filter(r -> r.id() == id).findFirst().orElse(null);
    }

    public boolean remove(Report report) {
        return this.open.remove(report);
    }

    public List<Report> open() {
        return List.copyOf(this.open);
    }
}
