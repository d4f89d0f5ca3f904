// Stand-in host: the launcher [--gameDir DIR] [--mods a,b] [--singleplayer] [--shaders (an Iris shader pack in use)] [--client N (N's game client runs here)]; stdin lines: join N | leave N | tick [T] | stop | op N [L] | spawn TYPE X Y Z [DIM] | /cmd | N /cmd | N chat TEXT | N give ITEM [C] | N use [offhand] | N useon E | N attack E | N place X Y Z | N break X Y Z | N menu | N click SLOT [shift] | N close | N hurt A | N health | N inv | N tp X Y Z [DIM] | N toss | N tab (its tab list) | see E (where, a mob's target) | styles on|off | N anvil | N rename TEXT | time T [DIM] | save | lid X Y Z [DIM] | info (levels, status, tracking) | fill BLOCK X Y Z X2 Y2 Z2 [DIM] | worldborder [damage|buffer|warning|time V] | N state | N fly on|off | N got (what N's client was sent since) | N select X Y Z X2 Y2 Z2 | N //set BLOCK (WorldEdit, over the selection) | N wear | recipes [FILTER] | loot TABLE [N] | client lines screen|click|drag|press|type|key|scroll|shift|outline|close (StandInClient.run)
package standin;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class Launcher {
    private static MinecraftServer server;
    private static boolean styles;
    private static String client = "";

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(".");
        String[] mods = {};
        boolean single = false;
        for (int i = 0; i < args.length; i++)
            switch (args[i]) {
                case "--gameDir" -> dir = Path.of(args[++i]);
                case "--mods" -> mods = args[++i].split(",");
                case "--singleplayer" -> single = true;
                case "--client" -> client = args[++i];
                case "--shaders" -> IrisApi.getInstance().getConfig().setShadersEnabledAndApply(true);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        FMLPaths.loadAbsolutePaths(dir);
        ModLoading.load(client.isEmpty() ? Dist.DEDICATED_SERVER : Dist.CLIENT, mods);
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
            // Only the player named by --client gets the in-process client; any other join has no
            // client side at all.
            case "join" -> { ServerPlayer p = StandInServer.join(server, a[1]); if (a[1].equals(client)) StandInClient.connect(p); }
            case "screen", "click", "drag", "press", "type", "key", "scroll", "shift", "outline", "close" -> {
                if (StandInClient.current() == null) throw new IllegalStateException("No client is connected");
                System.out.println(StandInClient.current().run(line));
            }
            case "leave" -> {
                if (StandInClient.current() != null && StandInClient.current().serverPlayer() == player(a[1])) StandInClient.current().disconnect();
                StandInServer.leave(player(a[1]));
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    StandInServer.tick(server, 1);
                    if (StandInClient.current() != null) StandInClient.current().tick();
                }
            }
            // The UUID is derived from the name the way offline-mode servers do it. An optional L
            // replaces the server's operator level, which vanilla /op always grants.
            case "op" -> server.getPlayerList().op(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[1]).getBytes(StandardCharsets.UTF_8)), a[1]),
                    a.length > 2 ? Integer.parseInt(a[2]) : server.getOperatorUserPermissionLevel());
            case "styles" -> styles = a[1].equals("on");
            case "see" -> {
                Entity e = entity(a[1]);
                System.out.println(a[1] + " at " + e.getX() + " " + e.getY() + " " + e.getZ() + " in " + e.level().dimension().location()
                        + (e instanceof Mob m ? ", target " + (m.getTarget() == null ? "none" : m.getTarget().getName().getString()) : ""));
            }
            case "spawn" -> {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(a[1])).orElseThrow(() -> new IllegalArgumentException("Unknown entity type " + a[1]));
                ServerLevel level = level(a, 5);
                Entity e = type.create(level);
                if (e == null) throw new IllegalArgumentException("Can't create " + a[1]);
                e.moveTo(d(a[2]), d(a[3]), d(a[4]), 0, 0);
                if (!level.addFreshEntity(e)) throw new IllegalStateException("Spawn of " + a[1] + " was cancelled");
                System.out.println("spawned " + a[1] + "#" + e.getId());
            }
            // Unlike vanilla /fill, no block-count limit applies here. The corners may come in
            // either order, since each axis runs from its min to its max: x 5 to 2 covers 2, 3, 4
            // and 5.
            case "fill" -> {
                BlockState s = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(a[1])).orElseThrow(() -> new IllegalArgumentException("Unknown block " + a[1])).defaultBlockState();
                BlockPos from = BlockPos.containing(d(a[2]), d(a[3]), d(a[4])), to = BlockPos.containing(d(a[5]), d(a[6]), d(a[7]));
                for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++)
                    for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++)
                        for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) level(a, 8).setBlockAndUpdate(new BlockPos(x, y, z), s);
            }
            case "worldborder" -> {
                WorldBorder b = server.overworld().getWorldBorder();
                switch (a.length > 2 ? a[1] : "") {
                    case "damage" -> b.setDamagePerBlock(d(a[2]));
                    case "buffer" -> b.setDamageSafeZone(d(a[2]));
                    case "warning" -> b.setWarningBlocks(Integer.parseInt(a[2]));
                    case "time" -> b.setWarningTime(Integer.parseInt(a[2]));
                    default -> {}
                }
                System.out.println("world border: damage " + b.getDamagePerBlock() + " per block past " + b.getDamageSafeZone() + ", warning " + b.getWarningBlocks() + " blocks, " + b.getWarningTime() + " s");
            }
            case "recipes" -> { // the loaded recipes (id containing FILTER), and how many their conditions skipped
                ServerData.recipes().forEach((id, type) -> { if (a.length < 2 || id.toString().contains(a[1])) System.out.println("  " + id + " (" + type + ")"); });
                System.out.println(ServerData.recipes().size() + " recipes loaded, " + ServerData.skippedRecipes() + " skipped by their conditions");
            }
            case "loot" -> { // rolls a loot table N times, the global loot modifiers applied; the stand-in has no tables of its own, so each rolls empty
                net.minecraft.world.level.storage.loot.LootContext context = new net.minecraft.world.level.storage.loot.LootContext(server.overworld(),
                        net.minecraft.util.RandomSource.create(), ResourceLocation.parse(a[1]));
                java.util.Map<String, int[]> got = new java.util.TreeMap<>();
                for (int n = a.length > 2 ? Integer.parseInt(a[2]) : 1; n > 0; n--)
                    for (ItemStack s : net.minecraft.world.level.storage.loot.LootTable.EMPTY.getRandomItems(context)) {
                        int[] c = got.computeIfAbsent(BuiltInRegistries.ITEM.getKey(s.getItem()).toString(), k -> new int[2]);
                        c[0]++;
                        c[1] += s.getCount();
                    }
                System.out.println("loot " + a[1] + ", " + (a.length > 2 ? a[2] : "1") + " rolls:" + (got.isEmpty() ? " no items" : ""));
                got.forEach((item, c) -> System.out.println("  " + item + ": " + c[0] + " stacks, " + c[1] + " items"));
            }
            case "time" -> level(a, 2).setDayTime(Long.parseLong(a[1]));
            case "save" -> server.saveEverything(false, true, true);
            case "lid" -> System.out.println("lid " + net.minecraft.world.level.block.entity.ChestBlockEntity.getOpenCount(level(a, 4), BlockPos.containing(d(a[1]), d(a[2]), d(a[3]))));
            case "info" -> {
                for (ServerLevel l : server.getAllLevels())
                    System.out.println(l.dimension().location() + ": difficulty " + l.getDifficulty().getKey() + ", monsters " + l.getChunkSource().spawnsEnemies() + ", day time " + l.getDayTime() + ", border " + l.getWorldBorder().getSize());
                var s = server.getStatusPlayers();
                System.out.println("saved border " + server.getWorldData().getWorldBorder().getSize() + "; status " + s.online() + "/" + s.max() + " " + s.sample().stream().map(GameProfile::getName).toList());
                for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                    var t = p.serverLevel().getChunkSource().chunkMap.entityMap.get(p.getId());
                    System.out.println(p.getScoreboardName() + " tracked by " + (t == null ? "-" : t.seenBy.stream().map(ServerPlayer::getScoreboardName).sorted().toList()));
                }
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
        if (a[1].equals("//set")) { // WorldEdit's //set: an edit session for the player (its EditSessionEvents let extents wrap the world) sets the selection, then commits
            var actor = com.sk89q.worldedit.neoforge.NeoForgeAdapter.adaptPlayer(p);
            var session = com.sk89q.worldedit.WorldEdit.getInstance().getSessionManager().get(actor);
            BlockState s = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(a[2])).orElseThrow(() -> new IllegalArgumentException("Unknown block " + a[2])).defaultBlockState();
            try (com.sk89q.worldedit.EditSession edit = session.createEditSession(actor)) {
                System.out.println(a[0] + " set " + edit.setBlocks(session.getSelection(actor.getWorld()), com.sk89q.worldedit.neoforge.NeoForgeAdapter.adapt(s)) + " blocks");
            } catch (com.sk89q.worldedit.WorldEditException e) { throw new IllegalStateException(e.getMessage()); }
            return;
        }
        if (rest.startsWith("/")) { StandInServer.command(p, rest); return; }
        switch (a[1]) {
            case "chat" -> StandInServer.chat(p, rest.substring(4).trim());
            case "state" -> System.out.println(a[0] + " at " + p.getX() + " " + p.getY() + " " + p.getZ() + " in " + p.level().dimension().location() + ": " + p.gameMode.getGameModeForPlayer().getName()
                    + ", may fly " + p.mayFly() + ", flying " + p.getAbilities().flying + ", creative_flight " + p.getAttributeValue(NeoForgeMod.CREATIVE_FLIGHT) + ", health " + p.getHealth()
                    + (p.hasEffect(MobEffects.SLOW_FALLING) ? ", slow falling " + p.getEffect(MobEffects.SLOW_FALLING).getDuration() + " ticks" : ""));
            case "fly" -> p.getAbilities().flying = a[2].equals("on") && p.mayFly();
            case "got" -> {
                for (Packet<?> k : p.connection.sent)
                    System.out.println("  " + (k instanceof ClientboundInitializeBorderPacket b ? "border centre " + b.getNewCenterX() + ", " + b.getNewCenterZ() + " size " + b.getNewSize()
                            + ", warning " + b.getWarningBlocks() + " blocks, " + b.getWarningTime() + " s" : k.getClass().getSimpleName()));
                p.connection.sent.clear();
                synchronized (NetworkRegistry.SENT) {
                    for (NetworkRegistry.Sent s : NetworkRegistry.SENT) if (s.toClient() && s.player() == p) System.out.println("  " + s.payload());
                    NetworkRegistry.SENT.removeIf(s -> s.toClient() && s.player() == p);
                }
            }
            case "give" -> {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(a[2])).orElseThrow(() -> new IllegalArgumentException("Unknown item " + a[2])),
                        a.length > 3 ? Integer.parseInt(a[3]) : 1);
                // Vanilla /give splits a count over the stack limit into several stacks and drops
                // what does not fit. Here the whole count goes as one stack into the held slot
                // when that slot is empty, and a stack Inventory.add cannot take fails with
                // "Inventory full".
                if (inv.getSelected().isEmpty()) inv.setItem(inv.selected, stack);
                else if (!inv.add(stack)) throw new IllegalStateException("Inventory full");
            }
            case "use" -> {
                ItemStack stack = p.getItemInHand(hand);
                p.gameMode.useItem(p, p.level(), stack, hand);
                // A real client keeps using until it lets go. Here the server ticks until the
                // player stops using, for at most getUseDuration + 1 ticks, because n-- >= 0 also
                // passes at 0: a duration of 32 allows up to 33 ticks.
                for (int n = stack.getUseDuration(p); p.isUsingItem() && n-- >= 0; ) StandInServer.tick(server, 1);
            }
            case "useon" -> {
                if (entity(a[2]) instanceof LivingEntity e) p.getItemInHand(hand).interactLivingEntity(p, e, hand);
                else throw new IllegalArgumentException(a[2] + " is not a living entity");
            }
            case "attack" -> p.attack(entity(a[2]));
            case "place" -> {
                BlockPos at = pos(a);
                // The click always hits the centre of the top face with inside false, where a real
                // client sends the point and face it looked at. So "place X Y Z" acts on the top
                // of the block at X Y Z, placing above it.
                p.gameMode.useItemOn(p, p.level(), p.getItemInHand(hand), hand, new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
            }
            case "break" -> p.gameMode.destroyBlock(pos(a));
            case "menu" -> {
                AbstractContainerMenu m = p.containerMenu;
                System.out.println("menu " + (m == p.inventoryMenu ? "inventory" : BuiltInRegistries.MENU.getKey(m.getType())) + " #" + m.containerId + ", " + m.slots.size() + " slots");
                for (Slot s : m.slots)
                    if (s.hasItem()) System.out.println("  " + s.index + " " + item(s.getItem()) + (s.mayPickup(p) ? "" : " locked"));
                if (!m.getCarried().isEmpty()) System.out.println("  cursor " + item(m.getCarried()));
            }
            // Only mouse button 0 is sent: a plain pickup click, or with shift a quick move. Right
            // clicks, drags and other click types cannot be made this way.
            case "click" -> p.containerMenu.clicked(Integer.parseInt(a[2]), 0, a.length > 3 && a[3].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP, p);
            case "close" -> p.closeContainer();
            case "hurt" -> p.hurt(p.damageSources().generic(), Float.parseFloat(a[2]));
            case "health" -> System.out.println(a[0] + " health " + p.getHealth() + "/" + p.getMaxHealth());
            case "inv" -> {
                for (int i = 0; i < inv.getContainerSize(); i++)
                    if (!inv.getItem(i).isEmpty()) System.out.println("  " + i + " " + item(inv.getItem(i)) + (i == inv.selected ? " (held)" : ""));
            }
            case "tp" -> p.teleportTo(level(a, 5), d(a[2]), d(a[3]), d(a[4]), p.getYRot(), p.getXRot());
            case "anvil" -> p.openMenu(new net.minecraft.world.SimpleMenuProvider((id, i, pl) -> new AnvilMenu(id, i), net.minecraft.network.chat.Component.translatable("container.repair")));
            case "rename" -> { if (p.containerMenu instanceof AnvilMenu m) m.setItemName(rest.substring(6).trim()); }
            case "tab" -> {
                System.out.println("tab of " + a[0] + ": " + String.join(", ", TabList.of(p).stream().map(e -> (e.displayName() == null ? e.profile().getName()
                        : styled(e.displayName())) + " (" + e.gameMode().getName() + ")").toList()));
            }
            case "select" -> { // a WorldEdit cuboid selection, as //pos1 and //pos2 make it
                com.sk89q.worldedit.world.World w = com.sk89q.worldedit.neoforge.NeoForgeAdapter.adapt(p.serverLevel());
                com.sk89q.worldedit.WorldEdit.getInstance().getSessionManager().get(com.sk89q.worldedit.neoforge.NeoForgeAdapter.adaptPlayer(p)).setRegionSelector(w,
                        new com.sk89q.worldedit.regions.selector.CuboidRegionSelector(w, com.sk89q.worldedit.math.BlockVector3.at(i(a[2]), i(a[3]), i(a[4])), com.sk89q.worldedit.math.BlockVector3.at(i(a[5]), i(a[6]), i(a[7]))));
            }
            case "wear" -> { // the held item goes into the Curios back slot
                top.theillusivec4.curios.api.CuriosApi.getCuriosInventory(p).orElseThrow().setEquippedCurio("back", 0, inv.getSelected().copy());
                inv.setItem(inv.selected, ItemStack.EMPTY);
            }
            case "toss" -> {
                ItemStack held = inv.getSelected();
                inv.setItem(inv.selected, ItemStack.EMPTY);
                p.drop(held, false);
            }
            default -> throw new IllegalArgumentException("Unknown line: " + a[0] + " " + rest);
        }
    }

    /** How a player's message prints: plain, or after `styles on` with each change of style marked as {color bold ...}. */
    public static String shown(Component c) { return styles ? styled(c) : c.getString(); }

    private static String styled(Component c) {
        StringBuilder sb = new StringBuilder();
        Style[] last = {Style.EMPTY};
        c.visit((s, t) -> {
            if (t.isEmpty()) return Optional.empty();
            if (!tags(s).equals(tags(last[0]))) sb.append('{').append(tags(s)).append('}');
            last[0] = s;
            sb.append(t);
            return Optional.empty();
        }, Style.EMPTY);
        return tags(last[0]).isEmpty() ? sb.toString() : sb.append("{}").toString();
    }

    private static String tags(Style s) {
        return ((s.getColor() == null ? "" : " " + s.getColor().serialize()) + (s.isBold() ? " bold" : "") + (s.isItalic() ? " italic" : "")).trim();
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
    private static int i(String s) { return Integer.parseInt(s); }
    /** ID xCOUNT, then "its name" where there is one (a custom name, or from the lang files). */
    private static String item(ItemStack s) {
        String name = s.getHoverName().getString();
        return BuiltInRegistries.ITEM.getKey(s.getItem()) + " x" + s.getCount() + (name.equals(s.getItem().getDescriptionId()) ? "" : " \"" + name + "\"");
    }
}
