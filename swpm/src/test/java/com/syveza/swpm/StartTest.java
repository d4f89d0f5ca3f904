/*
 * Starts the shared server and checks what the mod registers and how its items behave in play.
 * Most tests send TestGame.act lines as named players and then read server state directly: health,
 * held stacks, the open menu's slots, entity liveness and log files. The knapsack test finds slots
 * by item id with slotOf and sums the dirt in the first 27 slots with dirtInside. A test that
 * changes a shared config restores it in finally, because all tests in the class share one server.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.config.ServerConfigs;
import com.syveza.swpm.container.LockedSlot;
import com.syveza.swpm.key.KeyItemMode;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.key.Perms;
import com.syveza.swpm.menu.KnapsackMenu;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.CreativeTabSetup;
import com.syveza.swpm.registry.ItemSetup;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;


/** The start and what it registers: items, blocks, menus and the creative tab. */
class StartTest extends ServerTest {

    @Test
    void startWritesConfigsBakesKeysAndRegistersEverything() {
        // Starting writes all three config files into the config folder and leaves Perms frozen.
        assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("swpm-limits.properties")));
        assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("swpm-common.toml")));
        assertTrue(Files.exists(FMLPaths.CONFIGDIR.get().resolve("swpm-server.toml")));
        assertTrue(Perms.isFrozen());
        for (String id : List.of("bandage", "salve", "medicated_bandage", "mercy_blade", "knapsack", "fuel_block", "paint_filler", "mod_staff_key", "red_player_key")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ModRef.res(id)), id);
        }
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ModRef.res("mod_staff_key_block")));
        assertTrue(BuiltInRegistries.MENU.containsKey(ModRef.res("knapsack")));
        assertTrue(AttachmentSetup.KEY_HOLDER.isBound());
        // Old ids resolve through the aliases.
        assertEquals(ItemSetup.KEYS.get(Keys.HEAD_MOD).get(), BuiltInRegistries.ITEM.get(ModRef.res("assistant_staff_key")));
    }

    @Test
    void bandageHealsAHurtPlayerOnceAndIsRefusedAtFullHealth() {
        // Hurting by 6 puts the player below full health, so the first use heals and takes one of
        // the two bandages. At full health the use is refused and the count stays 1.
        TestGame.act(server, "join Medic", "Medic give swpm:bandage 2", "Medic hurt 6");
        ServerPlayer medic = server.getPlayerList().getPlayerByName("Medic");
        float hurt = medic.getHealth();
        TestGame.act(server, "Medic use");
        assertTrue(medic.getHealth() > hurt);
        assertEquals(1, medic.getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND).getCount());

        medic.setHealth(medic.getMaxHealth());
        TestGame.act(server, "Medic use");
        assertEquals(1, medic.getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void mercyBladeKillsAFriendlyMobSilentlyAndLogsItButSparesTheImmuneTagAndMonsters() throws Exception {
        // Blade holds the audit key, so the kill is filed in the audit log too.
        TestGame.act(server, "join Blade", "/swpm key assign Blade swpm:audit", "Blade give swpm:mercy_blade");
        // The pig is in swpm:mercy_blade_immune, from the shipped data.
        for (String type : List.of("cow", "pig", "zombie")) {
            // The spawn reply ends with the entity id after '#', which is used to look the mob up
            // after the attack. A missing or dead entity counts as killed, and only the cow may be
            // killed: the pig is in the immune tag and the zombie is a monster.
            String spawned = TestGame.act(server, "spawn minecraft:" + type + " 2 64 2");
            String mob = spawned.trim().substring("spawned ".length());
            TestGame.act(server, "Blade attack " + mob);
            Entity entity = server.overworld().getEntity(Integer.parseInt(mob.substring(mob.indexOf('#') + 1)));
            assertEquals(type.equals("cow"), entity == null || !entity.isAlive(), type);
        }
        // The kill appears in the actions log and, because Blade holds the audit key, in the audit
        // log as well.
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("logs/swpm/actions.log")).contains("Blade killed"));
        assertTrue(Files.readString(FMLPaths.GAMEDIR.get().resolve("logs/swpm/audit.log")).contains("Blade killed"));
    }

    @Test
    void knapsackOpensALockedSlotKeepsItsItemsAndRefusesAnotherKnapsack() {
        TestGame.act(server, "join Packer", "Packer give swpm:knapsack", "Packer give minecraft:dirt 5", "Packer give swpm:knapsack", "Packer use");
        ServerPlayer packer = server.getPlayerList().getPlayerByName("Packer");
        KnapsackMenu menu = assertInstanceOf(KnapsackMenu.class, packer.containerMenu);
        // The menu has 27 knapsack slots first, then the 36 player inventory slots.
        assertEquals(27 + 36, menu.slots.size());
        // Exactly one slot is locked: the one holding the knapsack in use, which cannot be picked
        // up.
        long locked = menu.slots.stream().filter(slot -> slot instanceof LockedSlot).count();
        assertEquals(1, locked);
        LockedSlot lockedSlot = (LockedSlot) menu.slots.stream().filter(slot -> slot instanceof LockedSlot).findFirst().orElseThrow();
        assertEquals(ItemSetup.KNAPSACK.get(), lockedSlot.getItem().getItem());
        assertFalse(lockedSlot.mayPickup(packer));

        int dirt = slotOf(menu, "minecraft:dirt");
        // Shift-clicking the dirt moves it inside. Shift-clicking the second knapsack, found by
        // skipping the locked slot, must leave it in place.
        TestGame.act(server, "Packer click " + dirt + " shift");
        int other = slotOf(menu, "swpm:knapsack", lockedSlot.index);
        TestGame.act(server, "Packer click " + other + " shift");
        assertEquals(ItemSetup.KNAPSACK.get(), menu.slots.get(other).getItem().getItem());
        TestGame.act(server, "Packer close", "Packer use");

        assertEquals(5, dirtInside(packer));

        // A stack dropped onto the same item inside is merged into it, not lost.
        TestGame.act(server, "Packer close", "Packer give minecraft:dirt 3", "Packer use");
        KnapsackMenu again = (KnapsackMenu) packer.containerMenu;
        // inside is the dirt already in the knapsack, since the inner slots are scanned first.
        // Skipping it finds the three new dirt in the player part. One click picks that stack up
        // and the next drops it onto the same item, so 5 + 3 gives 8.
        int inside = slotOf(again, "minecraft:dirt");
        TestGame.act(server, "Packer click " + slotOf(again, "minecraft:dirt", inside), "Packer click " + inside, "Packer close", "Packer use");
        assertEquals(8, dirtInside(packer));
    }

    /**
     * Sums dirt over the first 27 slots of the open knapsack menu, and fails if another menu is
     * open.
     */
    private static int dirtInside(ServerPlayer player) {
        KnapsackMenu menu = assertInstanceOf(KnapsackMenu.class, player.containerMenu);
        return menu.slots.subList(0, 27).stream().filter(slot -> slot.getItem().is(Blocks.DIRT.asItem()))
                .mapToInt(slot -> slot.getItem().getCount()).sum();
    }

    /**
     * Returns the lowest slot index whose item id equals item, passing over indices in skip. Empty
     * slots hold air, so they match only if air is asked for; with no match it throws
     * AssertionError.
     */
    private static int slotOf(KnapsackMenu menu, String item, int... skip) {
        for (int i = 0; i < menu.slots.size(); i++) {
            final int index = i;
            if (BuiltInRegistries.ITEM.getKey(menu.slots.get(i).getItem().getItem()).toString().equals(item)
                    && java.util.Arrays.stream(skip).noneMatch(s -> s == index)) {
                return i;
            }
        }
        throw new AssertionError("No " + item + " in the menu");
    }

    @Test
    void keyItemClaimsItsKeyOnceInClaimMode() {
        // The mode is CLAIM only for this test and is set back to OFF in finally.
        ServerConfigs.staffKeyItems.set(KeyItemMode.CLAIM.name());
        try {
            TestGame.act(server, "join Claimer", "Claimer give swpm:builder_staff_key 2");
            ServerPlayer claimer = server.getPlayerList().getPlayerByName("Claimer");
            // The first use grants the builder key and uses up one of the two items. The second
            // use finds the key already held, prints the refusal and uses up nothing.
            TestGame.act(server, "Claimer use");
            assertTrue(claimer.getData(AttachmentSetup.KEY_HOLDER).hasKey(Keys.BUILDER));
            assertEquals(1, claimer.getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND).getCount());
            String again = TestGame.act(server, "Claimer use");
            assertTrue(again.contains("You already have the"), again);
            assertEquals(1, claimer.getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND).getCount());
        } finally {
            ServerConfigs.staffKeyItems.set(KeyItemMode.OFF.name());
        }
    }

    @Test
    void fuelBlocksBurnAsLongAsTheirBlocksOfCoal() {
        // Asked as a furnace asks (the stand-in has none).
        assertEquals(1600, ItemSetup.FUEL_BLOCK.get().getBurnTime(new ItemStack(ItemSetup.FUEL_BLOCK.get()), RecipeType.SMELTING));
    }

    @Test
    void creativeTabListsItemsThenKeyBlocksThenKeyItems() {
        CreativeModeTab tab = CreativeTabSetup.MAIN.get();
        // The contents are built with an empty feature flag set, without operator items and with
        // the server's registries, then read back as id paths in display order.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.of(), false, server.registryAccess()));
        List<String> ids = new ArrayList<>();
        tab.getDisplayItems().forEach(stack -> ids.add(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()));
        assertFalse(ids.contains("tab_display"));
        // The key blocks start with jail_staff_key_block, directly followed by
        // blacklist_bypass_staff_key_block. The owner block comes before the first key item,
        // black_player_key is last, and bandage precedes every key block.
        int firstKeyBlock = ids.indexOf("jail_staff_key_block");
        assertEquals(ids.indexOf("blacklist_bypass_staff_key_block") - 1, firstKeyBlock);
        assertTrue(ids.indexOf("owner_staff_key_block") < ids.indexOf("jail_staff_key"));
        assertEquals(ids.size() - 1, ids.indexOf("black_player_key"));
        assertTrue(ids.indexOf("bandage") < firstKeyBlock);
    }
}
