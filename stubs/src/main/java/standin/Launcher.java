// Stand-in host: the launcher [--gameDir DIR] [--mods a,b] [--singleplayer]; stdin lines: join N | leave N | tick [T] | stop | op N [L] | spawn TYPE X Y Z [DIM] | /cmd | N /cmd | N chat TEXT | N give ITEM [C] | N use [offhand] | N useon E | N attack E | N place X Y Z | N break X Y Z | N menu | N click SLOT [shift] | N close | N hurt A | N health | N inv | N tp X Y Z [DIM] | N toss
package standin;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;

public final class Launcher {
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(".");
        String[] mods = {};
        boolean single = false;
        for (int i = 0; i < args.length; i++)
            switch (args[i]) {
                case "--gameDir" -> dir = Path.of(args[++i]);
                case "--mods" -> mods = args[++i].split(",");
                case "--singleplayer" -> single = true;
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        FMLPaths.loadAbsolutePaths(dir);
        ModLoading.load(Dist.DEDICATED_SERVER, mods);
        server = StandInServer.create(dir.resolve("world"), single);
        StandInServer.start(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (!line.isBlank()) run(line.trim());
            } catch (Exception e) {
                System.out.println("! " + (e.getMessage() == null ? e : e.getMessage()));
            }
        }
        StandInServer.stop(server);
    }

    /** One input line against this server, as typed into the launcher (the tests act through it too). */
    public static void run(MinecraftServer on, String line) {
        server = on;
        run(line);
    }

    private static void run(String line) {
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "join" -> StandInServer.join(server, a[1]);
            case "leave" -> StandInServer.leave(player(a[1]));
            case "tick" -> StandInServer.tick(server, a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "op" -> server.getPlayerList().op(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[1]).getBytes(StandardCharsets.UTF_8)), a[1]),
                    a.length > 2 ? Integer.parseInt(a[2]) : server.getOperatorUserPermissionLevel());
            case "spawn" -> {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(a[1])).orElseThrow(() -> new IllegalArgumentException("Unknown entity type " + a[1]));
                ServerLevel level = level(a, 5);
                Entity e = type.create(level);
                if (e == null) throw new IllegalArgumentException("Can't create " + a[1]);
                e.moveTo(d(a[2]), d(a[3]), d(a[4]), 0, 0);
                if (!level.addFreshEntity(e)) throw new IllegalStateException("Spawn of " + a[1] + " was cancelled");
                System.out.println("spawned " + a[1] + "#" + e.getId());
            }
            default -> {
                if (line.startsWith("/")) { StandInServer.console(server, line); return; }
                if (a.length < 2) throw new IllegalArgumentException("Unknown line: " + line);
                player(line.substring(a[0].length()).trim(), player(a[0]), a);
            }
        }
    }

    private static void player(String rest, ServerPlayer p, String[] a) {
        InteractionHand hand = a.length > 2 && a[2].equals("offhand") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        Inventory inv = p.getInventory();
        if (rest.startsWith("/")) { StandInServer.command(p, rest); return; }
        switch (a[1]) {
            case "chat" -> StandInServer.chat(p, rest.substring(4).trim());
            case "give" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(a[2])).orElseThrow(() -> new IllegalArgumentException("Unknown item " + a[2])),
                        a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (inv.getSelected().isEmpty()) inv.setItem(inv.selected, stack);
                else if (!inv.add(stack)) throw new IllegalStateException("Inventory full");
            }
            case "use" -> {
                ItemStack stack = p.getItemInHand(hand);
                p.gameMode.useItem(p, p.level(), stack, hand);
                for (int n = stack.getUseDuration(p); p.isUsingItem() && n-- >= 0; ) StandInServer.tick(server, 1);
            }
            case "useon" -> {
                if (entity(a[2]) instanceof LivingEntity e) p.getItemInHand(hand).interactLivingEntity(p, e, hand);
                else throw new IllegalArgumentException(a[2] + " is not a living entity");
            }
            case "attack" -> p.attack(entity(a[2]));
            case "place" -> {
                BlockPos below = pos(a).below();
                p.gameMode.useItemOn(p, p.level(), p.getItemInHand(hand), hand, new BlockHitResult(Vec3.atCenterOf(below).add(0, 0.5, 0), Direction.UP, below, false));
            }
            case "break" -> p.gameMode.destroyBlock(pos(a));
            case "menu" -> {
                AbstractContainerMenu m = p.containerMenu;
                System.out.println("menu " + (m == p.inventoryMenu ? "inventory" : BuiltInRegistries.MENU.getKey(m.getType())) + " #" + m.containerId + ", " + m.slots.size() + " slots");
                for (Slot s : m.slots)
                    if (s.hasItem() || !s.mayPickup(p)) System.out.println("  " + s.index + " " + item(s.getItem()) + (s.mayPickup(p) ? "" : " locked"));
                if (!m.getCarried().isEmpty()) System.out.println("  cursor " + item(m.getCarried()));
            }
            case "click" -> p.containerMenu.clicked(Integer.parseInt(a[2]), 0, a.length > 3 && a[3].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP, p);
            case "close" -> p.closeContainer();
            case "hurt" -> p.hurt(p.damageSources().generic(), Float.parseFloat(a[2]));
            case "health" -> System.out.println(a[0] + " health " + p.getHealth() + "/" + p.getMaxHealth());
            case "inv" -> {
                for (int i = 0; i < inv.getContainerSize(); i++)
                    if (!inv.getItem(i).isEmpty()) System.out.println("  " + i + " " + item(inv.getItem(i)) + (i == inv.selected ? " (held)" : ""));
            }
            case "tp" -> p.teleportTo(level(a, 5), d(a[2]), d(a[3]), d(a[4]), p.getYRot(), p.getXRot());
            case "toss" -> {
                ItemStack held = inv.getSelected();
                inv.setItem(inv.selected, ItemStack.EMPTY);
                p.drop(held, false);
            }
            default -> throw new IllegalArgumentException("Unknown line: " + a[0] + " " + rest);
        }
    }

    private static ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("No player " + name);
        return p;
    }

    /** A player name, TYPE#ID as spawn printed it, or an entity id. */
    private static Entity entity(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p != null) return p;
        int id = Integer.parseInt(name.substring(name.indexOf('#') + 1));
        for (ServerLevel l : server.getAllLevels()) if (l.getEntity(id) != null) return l.getEntity(id);
        throw new IllegalArgumentException("No entity " + name);
    }

    private static ServerLevel level(String[] a, int i) {
        if (a.length <= i) return server.overworld();
        ServerLevel l = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(a[i])));
        if (l == null) throw new IllegalArgumentException("No dimension " + a[i]);
        return l;
    }

    private static BlockPos pos(String[] a) { return BlockPos.containing(d(a[2]), d(a[3]), d(a[4])); }
    private static double d(String s) { return Double.parseDouble(s); }
    private static String item(ItemStack s) { return BuiltInRegistries.ITEM.getKey(s.getItem()) + " x" + s.getCount(); }
}
