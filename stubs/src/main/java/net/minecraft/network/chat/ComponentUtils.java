// Stand-in for the game's ComponentUtils: only what swpm calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public class ComponentUtils {
    public static Component fromMessage(Message message) {
        return message instanceof Component c ? c : Component.literal(message.getString());
    }
}
