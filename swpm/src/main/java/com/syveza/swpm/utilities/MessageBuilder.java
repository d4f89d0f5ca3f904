/*
 * Assembles a chat Component through chained calls. Each text call appends a copy as a new segment
 * and keeps it as latest. Every styling method changes only that latest segment, so styling must
 * follow a text call, because latest starts null. prefix puts a gray bracketed tag in front of
 * everything so far. build returns the result, which stays null until text or prefix is called,
 * and send delivers it as a system message.
 */
package com.syveza.swpm.utilities;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;

public class MessageBuilder {
	private MutableComponent message;
	private MutableComponent latest;

	public MessageBuilder text(String text) {
		return text(Component.literal(text));
	}

	public MessageBuilder text(Component text) {
		this.latest = text.copy();
		if (this.message == null)
			message = latest;
		else
			message.append(latest);
		return this;
	}

	public MessageBuilder next() {
		return text("\n");
	}

	public MessageBuilder prefix(String text) {
		return prefix(text, ChatFormatting.AQUA);
	}

	public MessageBuilder prefix(String text, ChatFormatting textColor) {
		MutableComponent prefix = Component.literal("[").withStyle(ChatFormatting.GRAY)
				.append(Component.literal(text).withStyle(textColor))
				.append(Component.literal("] ").withStyle(ChatFormatting.GRAY));
		// When a message already exists, the prefix becomes the new root and wraps it; latest is
		// left unchanged.
		message = message == null ? prefix : prefix.append(message);
		return this;
	}

	public MessageBuilder green() {
		return color(ChatFormatting.GREEN);
	}

	public MessageBuilder red() {
		return color(ChatFormatting.RED);
	}

	public MessageBuilder link() {
		color(ChatFormatting.BLUE);
		return underlined();
	}

	public MessageBuilder color(ChatFormatting color) {
		latest.setStyle(latest.getStyle().withColor(color));
		return this;
	}

	public MessageBuilder color(TextColor color) {
		latest.setStyle(latest.getStyle().withColor(color));
		return this;
	}

	public MessageBuilder bold() {
		latest.setStyle(latest.getStyle().withBold(true));
		return this;
	}

	public MessageBuilder underlined() {
		latest.setStyle(latest.getStyle().withUnderlined(true));
		return this;
	}

	public MessageBuilder onClick(ClickEvent event) {
		latest.setStyle(latest.getStyle().withClickEvent(event));
		return this;
	}

	public MessageBuilder onHover(HoverEvent event) {
		latest.setStyle(latest.getStyle().withHoverEvent(event));
		return this;
	}

	public void send(Player player) {
		player.sendSystemMessage(message);
	}

	public Component build() {
		return message;
	}

}
