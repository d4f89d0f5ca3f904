/*
 * Sends panel and selection payloads to the open SwpmScreen. Panel data updates an open screen in
 * place and opens a new one only when msg.open() is set.
 */
package com.syveza.swpm.client.screen.panel;

import com.syveza.swpm.network.CBPanelData;
import com.syveza.swpm.network.CBWorldEditSelection;

import net.minecraft.client.Minecraft;

// Client-side receivers for SWPM's S2C payloads.
public class ClientPanelHandler {

    public static void handle(CBPanelData msg) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen instanceof SwpmScreen screen) {
            screen.setData(msg);
        } else if (msg.open()) {
            minecraft.setScreen(new SwpmScreen(msg));
        }
    }

    public static void handleSelection(CBWorldEditSelection msg) {
        // A selection that arrives while no SwpmScreen is open is dropped.
        if (Minecraft.getInstance().screen instanceof SwpmScreen screen) {
            screen.useSelection(msg.from(), msg.to());
        }
    }
}
