/*
 * Checks client-side registrations by connecting a StandInClient for a joined player and reading
 * the shared Minecraft instance. It covers the knapsack menu and screen, opened both by use and by
 * key, the item and block colour handlers, and the render types the one-way glass models pick with
 * shaders off and on. It also checks the glass items' decorators. Both tests use the one static
 * server from ServerTest, so each joins a player under its own name.
 */
package com.syveza.swpm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syveza.swpm.client.model.ShaderTranslucentModel;
import com.syveza.swpm.client.screen.KnapsackScreen;
import com.syveza.swpm.menu.KnapsackMenu;
import com.syveza.swpm.network.SBOpenKnapsack;
import com.syveza.swpm.registry.BlockSetup;
import com.syveza.swpm.registry.ItemSetup;

import java.util.List;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.junit.jupiter.api.Test;

import standin.StandInClient;

/** The client's registrations: the knapsack screen and key, colours, the one-way glass models and decorations. */
class ClientTest extends ServerTest {

    /**
     * Joins the player on the server first, because connect takes the ServerPlayer that the join
     * creates.
     */
    private static StandInClient client(String name) {
        TestGame.act(server, "join " + name);
        return StandInClient.connect(server.getPlayerList().getPlayerByName(name));
    }

    @Test
    void usedKnapsackOpensItsScreenAndTheKeyOpensAWornOne() {
        StandInClient client = client("Sacker");
        TestGame.act(server, "Sacker give swpm:knapsack", "Sacker use");
        String screen = client.run("screen");
        // The screen dump must name the knapsack screen and a 63-slot menu, and the used knapsack
        // itself must appear among the menu's slots.
        assertTrue(screen.startsWith("screen KnapsackScreen") && screen.contains("menu swpm:knapsack with 63 slots"), screen);
        KnapsackMenu menu = assertInstanceOf(KnapsackMenu.class, Minecraft.getInstance().player.containerMenu);
        assertTrue(menu.slots.stream().anyMatch(slot -> slot.getItem().is(ItemSetup.KNAPSACK.get())));
        // A number-key swap aimed at the held knapsack's hotbar slot leaves it there.
        ServerPlayer sacker = client.serverPlayer();
        // Clicks the slot just past the ROWS * 9 knapsack slots, with the selected hotbar index as
        // the SWAP button.
        sacker.containerMenu.clicked(KnapsackMenu.ROWS * 9, sacker.getInventory().selected, ClickType.SWAP, sacker);
        assertTrue(sacker.getInventory().getSelected().is(ItemSetup.KNAPSACK.get()));

        client = client("Wearer");
        ServerPlayer wearer = client.serverPlayer();
        TestGame.act(server, "Wearer give swpm:knapsack", "Wearer wear");
        // The key is pressed on the client and one tick lets it act. Exactly one serverbound
        // SBOpenKnapsack from this player must be recorded, and both the server menu and the
        // client screen are then the knapsack ones.
        assertEquals("ok", client.run("key b"));
        client.run("tick");
        assertEquals(1, NetworkRegistry.SENT.stream().filter(sent -> sent.player() == wearer && !sent.toClient()
                && sent.payload() instanceof SBOpenKnapsack).count());
        assertInstanceOf(KnapsackMenu.class, wearer.containerMenu);
        assertInstanceOf(KnapsackScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void coloursModelsAndDecorationsAreRegistered() {
        client("Painter");
        Minecraft mc = Minecraft.getInstance();
        ItemStack knapsack = new ItemStack(ItemSetup.KNAPSACK.get());
        // A dyed colour of 0x123456 must come back with full alpha, as 0xFF123456.
        knapsack.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, true));
        assertEquals(0xFF123456, mc.getItemColors().getColor(knapsack, 0));
        // Each key item and key block must be tinted with its key's colour plus an opaque alpha
        // byte, by both the item and the block colour handlers.
        ItemSetup.KEYS.forEach((key, item) -> assertEquals(0xFF000000 | key.color(), mc.getItemColors().getColor(new ItemStack(item.get()), 0)));
        BlockSetup.KEY_BLOCKS.forEach((key, block) -> {
            assertEquals(0xFF000000 | key.color(), mc.getItemColors().getColor(new ItemStack(block.get()), 0));
            assertEquals(0xFF000000 | key.color(), mc.getBlockColors().getColor(block.get().defaultBlockState(), null, null, 0));
        });

        // Index 0 of each list is the plain glass and index ordinal + 1 is the dyed one, so
        // RED.ordinal() + 1 picks the red variant. Dyed glass takes the dye's diffuse colour and
        // is not a ShaderTranslucentModel.
        for (List<? extends DeferredBlock<? extends Block>> glasses : List.of(BlockSetup.ONE_WAY_GLASS, BlockSetup.ONE_WAY_GLASS_PANES)) {
            BlockState dyed = glasses.get(DyeColor.RED.ordinal() + 1).get().defaultBlockState();
            assertEquals(DyeColor.RED.getTextureDiffuseColor(), mc.getBlockColors().getColor(dyed, null, null, 0));
            assertFalse(StandInClient.MODELS.get(BlockModelShaper.stateToModelLocation(dyed)) instanceof ShaderTranslucentModel);
            Block plain = glasses.get(0).get();
            // Every state of the plain block must report no tint (-1) and have a
            // ShaderTranslucentModel that renders solid, not translucent, while shaders are off.
            for (BlockState state : plain.getStateDefinition().getPossibleStates()) {
                assertEquals(-1, mc.getBlockColors().getColor(state, null, null, 0));
                BakedModel model = assertInstanceOf(ShaderTranslucentModel.class, StandInClient.MODELS.get(BlockModelShaper.stateToModelLocation(state)));
                ChunkRenderTypeSet types = model.getRenderTypes(state, RandomSource.create(), ModelData.EMPTY);
                assertTrue(types.contains(RenderType.solid()) && !types.contains(RenderType.translucent()));
            }
            BlockState state = plain.defaultBlockState();
            // With shaders turned on through the Iris API, the same model must give translucent
            // only. The finally block turns shaders off again for the next glass list and for
            // later tests.
            IrisApi.getInstance().getConfig().setShadersEnabledAndApply(true);
            try {
                ChunkRenderTypeSet types = StandInClient.MODELS.get(BlockModelShaper.stateToModelLocation(state)).getRenderTypes(state, RandomSource.create(), ModelData.EMPTY);
                assertTrue(types.contains(RenderType.translucent()) && !types.contains(RenderType.solid()));
            } finally {
                IrisApi.getInstance().getConfig().setShadersEnabledAndApply(false);
            }
        }

        GuiGraphics g = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
        // 34 one-way glass items are expected, and each one's first decorator must return true
        // from render.
        assertEquals(34, ItemSetup.ONE_WAY_GLASS.size());
        ItemSetup.ONE_WAY_GLASS.forEach(item -> assertTrue(StandInClient.decorators.get(item.get()).get(0).render(g, mc.font, new ItemStack(item.get()), 0, 0)));
    }
}
