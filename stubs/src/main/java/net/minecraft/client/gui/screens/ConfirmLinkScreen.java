// Stand-in for the game's ConfirmLinkScreen: asks before opening a link (no browser here: Yes only logs it), then returns to the last screen.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import org.apache.logging.log4j.LogManager;

public class ConfirmLinkScreen extends ConfirmScreen {
    /**
     * Ignores trusted and offers no Copy button, unlike the game.
     */
    public ConfirmLinkScreen(BooleanConsumer callback, String url, boolean trusted) {
        super(callback, Component.literal("Do you want to open this link?"), Component.literal(url));
    }

    public static Button.OnPress confirmLink(Screen lastScreen, String url) {
        Minecraft mc = Minecraft.getInstance();
        return b -> mc.setScreen(new ConfirmLinkScreen(yes -> {
            if (yes) LogManager.getLogger().info("Open link: {}", url);
            mc.setScreen(lastScreen);
        }, url, true));
    }
}
