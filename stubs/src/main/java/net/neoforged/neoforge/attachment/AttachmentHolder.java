// Stand-in for NeoForge's AttachmentHolder: only what swpm calls. Entity and Level extend it. Besides
// the data methods it has the host's hooks: save/load the serializable attachments through their
// codecs (NbtOps), copy them to a new holder (on death only the copyOnDeath ones), and
// write/read a synced attachment through its stream codec.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.apache.logging.log4j.LogManager;

public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @Override public boolean hasAttachments() { return !attachments.isEmpty(); }

    @Override public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.defaultValueSupplier.apply(this);
            attachments.put(type, value);
        }
        return value;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        return (T) attachments.put(type, java.util.Objects.requireNonNull(data));
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }

    /** The serializable attachments by type id, or null when there are none. */
    @Nullable
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            Tag t = encode(type, value);
            if (t != null) tag.put(String.valueOf(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type)), t);
        });
        return tag.isEmpty() ? null : tag;
    }

    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            AttachmentType<?> type = id == null ? null : NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            if (type == null || type.codec == null) {
                LogManager.getLogger().warn("Skipping unknown attachment type {}", key);
                continue;
            }
            decode(type, tag.get(key));
        }
    }

    /** Copies the serializable attachments to {@code target} through their codecs; on death only copyOnDeath ones. */
    public void copyAttachmentsTo(AttachmentHolder target, boolean isDeath) {
        attachments.forEach((type, value) -> {
            if (isDeath && !type.copyOnDeath) return;
            Tag t = encode(type, value);
            if (t != null) target.decode(type, t);
        });
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> Tag encode(AttachmentType<T> type, Object value) {
        return type.codec == null ? null : type.codec.encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow();
    }

    private <T> void decode(AttachmentType<T> type, Tag tag) {
        type.codec.parse(NbtOps.INSTANCE, tag).result().ifPresentOrElse(v -> attachments.put(type, v),
                () -> LogManager.getLogger().warn("Failed to load attachment {}", NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type)));
    }

    /** Writes the current value of a synced attachment; false when the type does not sync. */
    public <T> boolean writeSyncData(AttachmentType<T> type, RegistryFriendlyByteBuf buf) {
        if (type.syncCodec == null) return false;
        type.syncCodec.encode(buf, getData(type));
        return true;
    }

    /** Reads a value written by {@link #writeSyncData} and stores it here. */
    public <T> void readSyncData(AttachmentType<T> type, RegistryFriendlyByteBuf buf) {
        setData(type, type.syncCodec.decode(buf));
    }
}
