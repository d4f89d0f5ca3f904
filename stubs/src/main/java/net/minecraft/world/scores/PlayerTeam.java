// Stand-in for the game's PlayerTeam: only what swpm calls.
package net.minecraft.world.scores;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import org.jetbrains.annotations.Nullable;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new HashSet<>();
    private Component prefix = Component.empty(), suffix = Component.empty();
    private ChatFormatting color = ChatFormatting.RESET;
    private boolean allowFriendlyFire = true;

    /**
     * Unlike the game's PlayerTeam, this team holds no Scoreboard, so its setters notify nothing
     * of the change.
     */
    public PlayerTeam(String name) { this.name = name; }

    public static MutableComponent formatNameForTeam(@Nullable Team team, Component name) {
        return team == null ? name.copy() : team.getFormattedName(name);
    }

    @Override public String getName() { return name; }
    public Set<String> getPlayers() { return players; }
    public void setPlayerPrefix(@Nullable Component c) { prefix = c == null ? Component.empty() : c; }
    public void setPlayerSuffix(@Nullable Component c) { suffix = c == null ? Component.empty() : c; }
    public void setColor(ChatFormatting color) { this.color = color; }
    public void setAllowFriendlyFire(boolean allow) { allowFriendlyFire = allow; }
    @Override public boolean isAllowFriendlyFire() { return allowFriendlyFire; }

    @Override public MutableComponent getFormattedName(Component name) {
        MutableComponent out = Component.empty().append(prefix).append(name).append(suffix);
        return color != ChatFormatting.RESET ? out.withStyle(color) : out;
    }
}
