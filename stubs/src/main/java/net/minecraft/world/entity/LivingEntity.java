// Stand-in for the game's LivingEntity: only what swpm calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;
    private float health = 20;
    protected ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    protected void addAttribute(Holder<Attribute> attribute) { attributes.put(attribute.value(), new AttributeInstance(attribute)); }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute.value()); }
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance i = getAttribute(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        return i.getValue();
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        // An equal amplifier always replaces the old effect, even with a shorter duration, and a
        // weaker one is dropped; the game keeps the longer duration and stores a weaker but longer
        // effect as hidden.
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack; }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }
    /**
     * Fixed at 20; the game reads the max health attribute, so modifiers on it have no effect
     * here.
     */
    public float getMaxHealth() { return 20; }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Takes the damage off the health; at zero the entity dies (a mob is removed, a player waits to respawn). */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || amount <= 0) return false;
        setHealth(health - amount);
        if (health <= 0) die(source);
        return true;
    }
    /**
     * Removes a mob at once; the game keeps it for a 20-tick death animation first.
     */
    public void die(DamageSource source) { if (!(this instanceof Player)) discard(); }

    /** How well others can see this entity (1 = fully); LivingVisibilityEvent listeners scale it. */
    public double getVisibilityPercent(@Nullable Entity lookingEntity) {
        // Starts every query at 1.0; the game first lowers it for sneaking, invisibility and worn
        // mob heads.
        return NeoForge.EVENT_BUS.post(new LivingEvent.LivingVisibilityEvent(this, lookingEntity, 1.0)).getVisibilityModifier();
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    /** The game's base tick: a player outside the level's border, past its safe zone, takes damage per block. */
    @Override public void tick() {
        super.tick();
        WorldBorder border = level().getWorldBorder();
        // Only players take border damage here; the game hurts every living entity outside the
        // border.
        if (this instanceof Player && isAlive() && !level().isClientSide && !border.isWithinBounds(getBoundingBox())) {
            double past = -(border.getDistanceToBorder(this) + border.getDamageSafeZone());
            if (past > 0 && border.getDamagePerBlock() > 0) hurt(damageSources().outOfBorder(), (float) Math.max(1, Mth.floor(past * border.getDamagePerBlock())));
        }
        List<Holder<MobEffect>> ended = new ArrayList<>();
        activeEffects.forEach((k, v) -> { if (!v.tick()) ended.add(k); });
        ended.forEach(activeEffects::remove);
        if (isUsingItem()) {
            // Compares stack identity; the game only needs the same item there and carries on with
            // the new stack.
            if (getItemInHand(usedHand) != useItem) stopUsingItem();
            else if (--useItemRemaining <= 0) {
                ItemStack result = useItem.finishUsingItem(level(), this);
                stopUsingItem();
                setItemInHand(usedHand, result);
            }
        }
    }
}
