/*
 * Registers the network payloads on the payload registration event: three sent to play-phase
 * clients and three sent by clients to the server. Each registration pairs a payload type and
 * stream codec with a handler that forwards to the payload's static handle method.
 */
package com.syveza.swpm.registry;

import com.syveza.swpm.network.CBBlacklistSync;
import com.syveza.swpm.network.CBPanelData;
import com.syveza.swpm.network.CBWorldEditSelection;
import com.syveza.swpm.network.SBOpenKnapsack;
import com.syveza.swpm.network.SBPanelAction;
import com.syveza.swpm.network.SBSaveLock;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber
public class PacketSetup {

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string, and a mismatch makes the connection
        // fail. Change it whenever a payload's wire layout changes.
        PayloadRegistrar registrar = event.registrar("4"); // version
        // Handlers registered with playToClient run on the receiving client.
        registrar.playToClient(
                CBBlacklistSync.TYPE,
                CBBlacklistSync.STREAM_CODEC,
                (payload, context) -> CBBlacklistSync.handle(payload, context)
        );
        registrar.playToClient(
                CBPanelData.TYPE,
                CBPanelData.STREAM_CODEC,
                (payload, context) -> CBPanelData.handle(payload, context)
        );
        registrar.playToClient(
                CBWorldEditSelection.TYPE,
                CBWorldEditSelection.STREAM_CODEC,
                (payload, context) -> CBWorldEditSelection.handle(payload, context)
        );
        // Handlers from here on receive data sent by clients.
        registrar.playToServer(
                SBPanelAction.TYPE,
                SBPanelAction.STREAM_CODEC,
                (payload, context) -> SBPanelAction.handle(payload, context)
        );
        registrar.playToServer(
                SBSaveLock.TYPE,
                SBSaveLock.STREAM_CODEC,
                (payload, context) -> SBSaveLock.handle(payload, context)
        );
        registrar.playToServer(
                SBOpenKnapsack.TYPE,
                SBOpenKnapsack.STREAM_CODEC,
                (payload, context) -> SBOpenKnapsack.handle(payload, context)
        );
    }
}
