package com.syveza.swpm.integrations.worldedit;

import com.syveza.swpm.key.Key;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.keyblock.KeyBlocks;
import com.syveza.swpm.registry.BlockSetup;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.event.extent.EditSessionEvent;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extent.AbstractDelegateExtent;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.neoforge.NeoForgeAdapter;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.util.eventbus.Subscribe;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockStateHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import org.jetbrains.annotations.Nullable;

public class WorldEditIntegration {
    /**
     * Mapping of key block IDs to the respective keys.
     */
    private final Map<String, Key> keyBlockIds = new HashMap<>();

    public static void register() {
        WorldEdit.getInstance().getEventBus().register(new WorldEditIntegration());
    }

    @Nullable
    public static BoundingBox selection(ServerPlayer player) {
        // Null when the player has no WorldEdit session yet; no session is created here.
        LocalSession session = WorldEdit.getInstance().getSessionManager().getIfPresent(NeoForgeAdapter.adaptPlayer(player));
        World world = NeoForgeAdapter.adapt(player.serverLevel());
        if (session != null && session.isSelectionDefined(world)) {
            try {
                Region region = session.getSelection(world);
                var min = region.getMinimumPoint();
                var max = region.getMaximumPoint();
                // WorldEdit's minimum and maximum points are inclusive, as BoundingBox corners
                // are, so a single-block selection gives equal min and max.
                return new BoundingBox(min.x(), min.y(), min.z(), max.x(), max.y(), max.z());
            } catch (IncompleteRegionException ignored) {
            }
        }
        return null;
    }

    @Subscribe
    public void trackKeyBlocks(EditSessionEvent event) {
        // Only the stage before changes are applied gets the tracking extent, so each edit is
        // wrapped once and only for server levels.
        if (event.getStage() != EditSession.Stage.BEFORE_CHANGE || event.getWorld() == null) return;
        if (!(NeoForgeAdapter.adapt(event.getWorld()) instanceof ServerLevel level)) return;

        // Filled lazily on the first edit, when the key blocks are registered and can be read; the
        // map is shared by every extent created afterwards.
        if (this.keyBlockIds.isEmpty()) {
            // One-time population.
            BlockSetup.KEY_BLOCKS.forEach((key, block) -> this.keyBlockIds.put(block.getId().toString(), key));
        }

        Actor actor = event.getActor();
        String who = actor == null ? "Someone" : actor.getName() + " (" + actor.getUniqueId() + ")";

        event.setExtent(new KeyBlockExtent(event.getExtent(), level, this.keyBlockIds, who));
    }

    private static class KeyBlockExtent extends AbstractDelegateExtent {
        /**
         * The level that is being edited by WorldEdit.
         */
        private final ServerLevel level;

        /**
         * Mapping of block ID to key. Looked up within {@link #setBlock(BlockVector3, BlockStateHolder)} to determine
         * whether a key block is added or removed.
         */
        private final Map<String, Key> keyBlockIds;

        /**
         * String identifying who did it: the actor's name followed by its UUID in parentheses, or {@code "Someone"}.
         */
        private final String who;

        /**
         * Mapping of unique key to the amount added by the WE operation. Filled during
         * {@link #setBlock(BlockVector3, BlockStateHolder)} and reported and cleared in {@link #commitBefore()}.
         */
        private final Map<Key, Integer> added = new LinkedHashMap<>();

        /**
         * Mapping of unique key to the amount removed by the WE operation. Filled during
         * {@link #setBlock(BlockVector3, BlockStateHolder)} and reported and cleared in {@link #commitBefore()}.
         */
        private final Map<Key, Integer> removed = new LinkedHashMap<>();

        private KeyBlockExtent(Extent extent, ServerLevel level, Map<String, Key> keyBlockIds, String who) {
            super(extent);
            this.level = level;
            this.keyBlockIds = keyBlockIds;
            this.who = who;
        }

        @Override
        public <B extends BlockStateHolder<B>> boolean setBlock(BlockVector3 position, B block) throws WorldEditException {
            // Get the current key. If this is not a key block, the key will just be null.
            Key oldKey = this.keyBlockIds.get(this.getBlock(position).getBlockType().id());
            Key newKey = this.keyBlockIds.get(block.getBlockType().id());
            // The old block is read before delegating, because afterwards getBlock would return
            // the new block.
            boolean changed = super.setBlock(position, block);
            if (changed) {
                // Called for every applied change with the new key, which is null when the new
                // block is no key block.
                KeyBlocks.onExternalChange(this.level, position.x(), position.y(), position.z(), newKey);
                // Replacing a key block with one of the same key counts as neither added nor
                // removed; swapping keys counts once in each map.
                if (newKey != null && !newKey.equals(oldKey)) this.added.merge(newKey, 1, Integer::sum);
                if (oldKey != null && !oldKey.equals(newKey)) this.removed.merge(oldKey, 1, Integer::sum);
            }
            return changed;
        }

        @Override
        protected Operation commitBefore() {
            if (!this.added.isEmpty() || !this.removed.isEmpty()) {
                List<String> changes = new ArrayList<>();
                this.added.forEach((k, v) -> changes.add("added " + v + " " + k.displayName() + " key blocks"));
                this.removed.forEach((k, v) -> changes.add("removed " + v + " " + k.displayName() + " key blocks"));

                SwpmLog.write(LogType.KEY_BLOCKS, this.who + " used WorldEdit in " + this.level.dimension().location() + " and " + String.join(", ", changes));
                this.added.clear();
                this.removed.clear();
            }
            return super.commitBefore();
        }
    }
}
