// Stand-in for the game's Player: only what swpm calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    @Nullable private Component displayname;
    public int totalExperience, experienceLevel;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
        addAttribute(NeoForgeMod.CREATIVE_FLIGHT);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        containerMenu = inventoryMenu;
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public void onUpdateAbilities() {}
    /**
     * The game also turns points into level progress and raises experienceLevel; here only
     * totalExperience moves and experienceLevel stays put.
     */
    public void giveExperiencePoints(int points) { totalExperience = Math.max(0, totalExperience + points); }
    public boolean mayFly() { return abilities.mayfly || getAttributeValue(NeoForgeMod.CREATIVE_FLIGHT) > 0; }
    public abstract boolean isCreative();
    @Override public abstract boolean isSpectator();

    @Override public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    @Override public Component getDisplayName() {
        if (displayname == null) refreshDisplayName();
        return PlayerTeam.formatNameForTeam(getTeam(), displayname);
    }
    /** NeoForge patch: asks NameFormat listeners for the name again. */
    public void refreshDisplayName() { displayname = NeoForge.EVENT_BUS.post(new PlayerEvent.NameFormat(this, getName())).getDisplayname(); }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    /** NeoForge: opens the menu and sends the extra data the client's menu factory reads. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return openMenu(provider); }
    public void closeContainer() { containerMenu.removed(this); containerMenu = inventoryMenu; }

    /** A left click on the target: the held item's onLeftClickEntity may take over, else a 1-damage hit. */
    public void attack(Entity target) {
        ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
        // The game's attack fires AttackEntityEvent and derives damage from attributes, cooldown,
        // enchantments and critical hits; here a hit always deals 1.
        if (!stack.isEmpty() && stack.getItem().onLeftClickEntity(stack, this, target)) return;
        target.hurt(damageSources().playerAttack(this), 1);
    }

    public boolean canHarmPlayer(Player other) {
        PlayerTeam team = getTeam();
        return team == null || team != other.getTeam() || team.isAllowFriendlyFire();
    }

    @Override public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (isAlive() && !isSpectator() && !level().isClientSide)
            for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(1, 0.5, 1))) {
                // The game touches only one nearby experience orb, chosen at random, per tick;
                // here every orb in range is touched in the same tick.
                if (e instanceof ItemEntity item) item.playerTouch(this);
                else if (e instanceof ExperienceOrb orb) orb.playerTouch(this);
            }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
