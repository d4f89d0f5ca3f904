package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.config.LimitConfig;
import com.syveza.swpm.key.KeyHolder;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.common.Region;
import com.syveza.swpm.management.worldborder.WorldBorderManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

/** The saved forms of the core: key holders, regions, borders, the limits file and the staff log. */
class CoreDataTest {

    static {
        TestGame.DIR.toString();
    }

    @Test
    void keyHolderReadsOldAliasesAndDropsUnknownIds() {
        ListTag saved = new ListTag();
        saved.add(StringTag.valueOf("swpm:assistant"));
        saved.add(StringTag.valueOf("swpm:head_mod"));
        saved.add(StringTag.valueOf("swpm:no_such_key"));
        saved.add(StringTag.valueOf("swpm:mod"));

        KeyHolder holder = KeyHolder.CODEC.parse(NbtOps.INSTANCE, saved).getOrThrow();
        assertEquals(List.of(Keys.HEAD_MOD, Keys.MOD), holder.copyKeys());

        Tag written = KeyHolder.CODEC.encodeStart(NbtOps.INSTANCE, holder).getOrThrow();
        assertEquals("[\"swpm:head_mod\",\"swpm:mod\"]", written.toString().replace(" ", ""));
    }

    @Test
    void regionAndBorderRoundTrip() {
        Region region = new Region(new AABB(1.2345, 60, -3.006, 10.5, 70, 4));
        Region read = Region.CODEC.parse(NbtOps.INSTANCE, Region.CODEC.encodeStart(NbtOps.INSTANCE, region).getOrThrow()).getOrThrow();
        assertEquals(new AABB(1.23, 60, -3.01, 10.5, 70, 4), read.region());
        assertFalse(read.isDimensionWide());
        assertTrue(Region.CODEC.parse(NbtOps.INSTANCE, Region.CODEC.encodeStart(NbtOps.INSTANCE, new Region(true)).getOrThrow())
                .getOrThrow().isDimensionWide());

        WorldBorder template = new WorldBorder();
        template.setDamagePerBlock(0.5);
        template.setWarningBlocks(7);
        WorldBorderManager manager = new WorldBorderManager();
        manager.createBorder(100, -40, 25, template);
        WorldBorder border = WorldBorderManager.CODEC.parse(NbtOps.INSTANCE,
                WorldBorderManager.CODEC.encodeStart(NbtOps.INSTANCE, manager).getOrThrow()).getOrThrow().getBorder();
        assertEquals(100, border.getCenterX());
        assertEquals(-40, border.getCenterZ());
        assertEquals(50, border.getSize());
        assertEquals(0.5, border.getDamagePerBlock());
        assertEquals(7, border.getWarningBlocks());
    }

    @Test
    void limitFileIsRewrittenWithRenamedAndCorrectedKeys() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("swpm-limits.properties");
        String before = Files.readString(file);
        try {
            Files.writeString(file, "enable-fuel_block=false\nenable-salve=maybe\nsomething-else=1\n");
            LimitConfig.init();
            List<String> lines = Files.readAllLines(file);
            assertTrue(lines.contains("enable-fuel-block=false"), lines::toString);
            assertTrue(lines.contains("enable-salve=true"), lines::toString);
            assertFalse(String.join("\n", lines).contains("something-else"));
            assertFalse(LimitConfig.ENABLE_FUEL_BLOCK.get());
        } finally {
            Files.writeString(file, before);
            LimitConfig.init();
        }
    }

    @Test
    void logLinesLandInTheFileOfEachType() throws Exception {
        SwpmLog.write(List.of(LogType.KEYS, LogType.AUDIT), "test line 42");
        Path folder = FMLPaths.GAMEDIR.get().resolve("logs/swpm");
        assertTrue(Files.readString(folder.resolve("keys.log")).contains("test line 42"));
        assertTrue(Files.readString(folder.resolve("audit.log")).contains("test line 42"));
        assertFalse(Files.exists(folder.resolve("duty.log")) && Files.readString(folder.resolve("duty.log")).contains("test line 42"));
    }
}
