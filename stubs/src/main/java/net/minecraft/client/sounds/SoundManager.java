// Stand-in for the game's SoundManager: plays nothing.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public void play(SoundInstance sound) {}
}
