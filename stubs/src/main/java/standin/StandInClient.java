// Stand-in host: an in-process client for one player of the stand-in server. Minecraft.getInstance()
// gets a LocalPlayer and a ClientLevel that mirror the server player (new ones when its dimension
// changes, with the synced attachments copied); server->client payloads (NetworkRegistry) and synced
// attachments (AttachmentSync) reach them, and PacketDistributor.sendToServer comes from this player.
// The helpers act as the user would on the open screen and show it as text.
package standin;

import io.netty.buffer.Unpooled;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.WritableLevelData;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public final class StandInClient implements NetworkRegistry.Client, AttachmentSync.Receiver {
    /** Whether Shift is held (Screen.hasShiftDown). */
    public static boolean shiftDown;
    @Nullable private static StandInClient current;
    public final Minecraft minecraft = Minecraft.getInstance();
    private final MinecraftServer server;
    private final UUID id;
    private final Camera camera = new Camera();
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private int mouseX, mouseY, busy;

    private StandInClient(ServerPlayer player) { this.server = player.server; this.id = player.getUUID(); }

    /** The client's model for each block state, after ModelEvent.ModifyBakingResult. */
    public static final Map<ModelResourceLocation, BakedModel> MODELS = new HashMap<>();
    /** The item decorators from RegisterItemDecorationsEvent. */
    public static Map<Item, List<IItemDecorator>> decorators = Map.of();
    private static boolean started;

    /** The client start, once: posts the client's mod-bus registration events. */
    private static void start(Minecraft mc) {
        if (started) return;
        started = true;
        ModLoader.postEvent(new RegisterKeyMappingsEvent());
        ModLoader.postEvent(new RegisterMenuScreensEvent());
        ModLoader.postEvent(new RegisterColorHandlersEvent.Block(mc.getBlockColors()));
        ModLoader.postEvent(new RegisterColorHandlersEvent.Item(mc.getItemColors()));
        for (Block b : BuiltInRegistries.BLOCK)
            for (BlockState s : b.getStateDefinition().getPossibleStates()) MODELS.put(BlockModelShaper.stateToModelLocation(s), (st, side, rand) -> List.of());
        ModLoader.postEvent(new ModelEvent.ModifyBakingResult(MODELS));
        RegisterItemDecorationsEvent d = new RegisterItemDecorationsEvent();
        ModLoader.postEvent(d);
        decorators = d.decorators;
        if (ModList.get().isLoaded("jei")) StandInJei.start();
    }

    /** Connects the client of player (starting the client on first use), replacing any other one. */
    public static StandInClient connect(ServerPlayer player) {
        start(Minecraft.getInstance());
        if (current != null) current.disconnect();
        StandInClient c = current = new StandInClient(player);
        NetworkRegistry.client = c;
        AttachmentSync.receiver = c;
        c.sync();
        return c;
    }

    @Nullable public static StandInClient current() { return current; }

    public void disconnect() {
        minecraft.setScreen(null);
        minecraft.player = null;
        minecraft.level = null;
        if (NetworkRegistry.client == this) NetworkRegistry.client = null;
        if (AttachmentSync.receiver == this) AttachmentSync.receiver = null;
        if (current == this) current = null;
    }

    public ServerPlayer serverPlayer() {
        ServerPlayer p = server.getPlayerList().getPlayer(id);
        if (p == null) throw new IllegalStateException("The client's player is not online");
        return p;
    }

    /** Mirrors the server player's level, position and game mode. */
    public void sync() {
        ServerPlayer sp = serverPlayer();
        ServerLevel sl = sp.serverLevel();
        if (minecraft.level == null || !minecraft.level.dimension().equals(sl.dimension())) {
            // The client level is given the server level's own data object rather than data synced
            // to a separate client copy.
            ClientLevel level = new ClientLevel((WritableLevelData) sl.getLevelData(), sl.dimension(), server.registryAccess(), sl.dimensionTypeRegistration());
            LocalPlayer player = new LocalPlayer(level, sp.getGameProfile());
            level.players().add(player);
            minecraft.level = level;
            minecraft.player = player;
            copySynced(sl, level);
            copySynced(sp, player);
        }
        minecraft.player.moveTo(sp.getX(), sp.getY(), sp.getZ(), sp.getYRot(), sp.getXRot());
        minecraft.player.gameMode = sp.gameMode.getGameModeForPlayer();
        camera.setPosition(sp.position());
    }

    private void copySynced(AttachmentHolder from, AttachmentHolder to) {
        for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            if (from.hasData(type) && from.writeSyncData(type, buf)) to.readSyncData(type, buf);
        }
    }

    @Override @Nullable public Player receiver(ServerPlayer target) {
        if (!target.getUUID().equals(id)) return null;
        sync();
        return minecraft.player;
    }

    @Override public ServerPlayer sender() { return serverPlayer(); }

    /** Payload work that arrives during an input action runs after it, as on the game's next frame. */
    @Override public void execute(Runnable work) {
        if (busy > 0) pending.add(work);
        else work.run();
    }

    private <T> T input(Supplier<T> action) {
        sync();
        busy++;
        try {
            return action.get();
        } finally {
            if (--busy == 0) while (!pending.isEmpty()) pending.poll().run();
        }
    }

    /** The open-screen packet: the client builds the menu from the extra data, takes the server menu's contents and opens the registered screen. */
    @Override public void openScreen(ServerPlayer target, AbstractContainerMenu served, Component title, RegistryFriendlyByteBuf data) {
        if (target.getUUID().equals(id)) execute(() -> open(served.getType(), served, title, data));
    }

    private <T extends AbstractContainerMenu> void open(MenuType<T> type, AbstractContainerMenu served, Component title, RegistryFriendlyByteBuf data) {
        sync();
        MenuScreens.ScreenConstructor<T, ?> factory = MenuScreens.factory(type);
        if (factory == null) return;
        T menu = type.create(served.containerId, minecraft.player.getInventory(), data);
        // Slot contents are copied straight from the server menu, where the game fills them from
        // the container contents packet sent after the open.
        for (int i = 0; i < menu.slots.size(); i++) menu.slots.get(i).set(served.slots.get(i).getItem().copy());
        minecraft.setScreen(factory.create(menu, minecraft.player.getInventory(), title));
        minecraft.player.containerMenu = menu;
    }

    @Override public void receive(ServerPlayer player, AttachmentHolder holder, AttachmentType<?> type, RegistryFriendlyByteBuf data) {
        if (!player.getUUID().equals(id)) return;
        sync();
        if (holder instanceof Level l && l.dimension().equals(minecraft.level.dimension())) minecraft.level.readSyncData(type, data);
        else if (holder instanceof Entity e && e.getUUID().equals(id)) minecraft.player.readSyncData(type, data);
    }

    /** One client tick: ClientTickEvent.Pre, the screen's tick, ClientTickEvent.Post. */
    public void tick() { input(() -> { minecraft.tick(); return true; }); }

    /** Posts RenderLevelStageEvent (AFTER_LEVEL) and returns the line boxes drawn. */
    public List<String> renderLevel() {
        sync();
        LevelRenderer.LINE_BOXES.clear();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, camera, new Matrix4f()));
        return List.copyOf(LevelRenderer.LINE_BOXES);
    }

    public static String plain(FormattedCharSequence text) {
        StringBuilder b = new StringBuilder();
        text.accept((i, style, cp) -> { b.appendCodePoint(cp); return true; });
        return b.toString();
    }

    private Screen screen() {
        if (minecraft.screen == null) throw new IllegalStateException("No screen is open");
        return minecraft.screen;
    }

    /** The open screen as text: its title, what it draws (with the mouse at the last click), then each widget. */
    public String screenText() {
        Screen s = minecraft.screen;
        if (s == null) return "no screen";
        GuiGraphics g = new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource());
        s.render(g, mouseX, mouseY, 0);
        StringBuilder b = new StringBuilder("screen " + s.getClass().getSimpleName() + " \"" + s.getTitle().getString() + "\"");
        if (s instanceof ConfirmScreen c) b.append(": ").append(c.getMessage().getString());
        if (s instanceof AbstractContainerScreen<?> c) b.append(", menu ").append(BuiltInRegistries.MENU.getKey(c.getMenu().getType())).append(" with ").append(c.getMenu().slots.size()).append(" slots");
        for (String line : g.drawn()) b.append("\n  draw ").append(line);
        for (GuiEventListener l : s.children()) {
            if (!(l instanceof AbstractWidget w)) continue;
            b.append("\n  ").append(w instanceof EditBox ? "box" : w instanceof CycleButton ? "cycle" : "button")
                    .append(" [").append(w.getMessage().getString()).append("] at ").append(w.getX()).append(',').append(w.getY())
                    .append(' ').append(w.getWidth()).append('x').append(w.getHeight());
            if (w.getMessage().getStyle().getColor() != null) b.append(" color=").append(w.getMessage().getStyle().getColor());
            if (w instanceof EditBox e) {
                b.append(" value=\"").append(e.getValue()).append("\" cursor=").append(e.getCursorPosition());
                if (e.getTextColor() != 0xE0E0E0) b.append(String.format(" color=%06X", e.getTextColor()));
                if (e.getSuggestion() != null) b.append(" suggestion=\"").append(e.getSuggestion()).append('"');
            }
            if (!w.active) b.append(" inactive");
            if (!w.visible) b.append(" hidden");
            if (l == s.getFocused()) b.append(" focused");
            Tooltip t = w.getTooltip();
            if (t != null) b.append(" tooltip=\"").append(String.join(" ", t.toCharSequence(minecraft).stream().map(StandInClient::plain).toList())).append('"');
        }
        return b.toString();
    }

    /** A left click (press and release) at x, y; true if the screen used it. */
    public boolean click(double x, double y) {
        return input(() -> {
            Screen s = screen();
            mouseX = (int) x;
            mouseY = (int) y;
            boolean used = s.mouseClicked(x, y, 0);
            if (minecraft.screen == s) s.mouseReleased(x, y, 0);
            return used;
        });
    }

    /** Presses with the mouse drag from (x1, y1) to (x2, y2), then releases. */
    public boolean drag(double x1, double y1, double x2, double y2) {
        return input(() -> {
            Screen s = screen();
            boolean used = s.mouseClicked(x1, y1, 0) | s.mouseDragged(x2, y2, 0, x2 - x1, y2 - y1);
            mouseX = (int) x2;
            mouseY = (int) y2;
            if (minecraft.screen == s) s.mouseReleased(x2, y2, 0);
            return used;
        });
    }

    /** Clicks the middle of the n-th (from 1) widget whose message is label (ignoring case); false if there is none or the click was not used. */
    public boolean press(String label, int n) {
        List<AbstractWidget> found = new ArrayList<>();
        for (GuiEventListener l : screen().children())
            if (l instanceof AbstractWidget w && w.getMessage().getString().equalsIgnoreCase(label)) found.add(w);
        if (n < 1 || found.size() < n) return false;
        AbstractWidget w = found.get(n - 1);
        return click(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
    }

    /** Types each character into the screen (to the focused widget). */
    public void type(String text) {
        input(() -> {
            for (char c : text.toCharArray()) screen().charTyped(c, 0);
            return true;
        });
    }

    /** Presses a key by name: tab, enter, escape, up, down, left, right, backspace, delete, home, end, space, or a letter/digit. */
    public boolean key(String name) {
        int code = switch (name.toLowerCase(Locale.ROOT)) {
            case "tab" -> 258; case "enter", "return" -> 257; case "escape", "esc" -> 256; case "up" -> 265; case "down" -> 264;
            case "left" -> 263; case "right" -> 262; case "backspace" -> 259; case "delete" -> 261; case "home" -> 268; case "end" -> 269;
            case "space" -> 32;
            default -> name.length() == 1 && Character.isLetterOrDigit(name.charAt(0)) ? Character.toUpperCase(name.charAt(0)) : -1;
        };
        if (code < 0) throw new IllegalArgumentException("Unknown key " + name);
        return input(() -> minecraft.screen == null ? KeyMapping.click(code) : screen().keyPressed(code, 0, shiftDown ? 1 : 0));
    }

    /** Turns the mouse wheel at x, y: a positive amount scrolls up. */
    public boolean scroll(double x, double y, double amount) {
        mouseX = (int) x;
        mouseY = (int) y;
        return input(() -> screen().mouseScrolled(x, y, 0, amount));
    }

    /**
     * Runs one client line, as the launcher reads them, and returns what to print: "screen", "click X Y",
     * "drag X1 Y1 X2 Y2", "press LABEL [N]", "type TEXT", "key NAME", "scroll X Y AMOUNT", "shift on|off",
     * "tick [N]", "outline", "close".
     */
    public String run(String line) {
        String[] a = line.trim().split(" +");
        String rest = line.trim().substring(a[0].length()).trim();
        if (a[0].equals("screen")) return screenText();
        if (a[0].equals("outline")) return String.join("\n", renderLevel());
        boolean used = switch (a[0]) {
            case "click" -> click(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "drag" -> drag(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "press" -> press(rest, 1) || a.length > 2 && a[a.length - 1].matches("\\d+")
                    && press(rest.substring(0, rest.lastIndexOf(' ')), Integer.parseInt(a[a.length - 1]));
            case "type" -> { type(rest); yield true; }
            case "key" -> key(a[1]);
            case "scroll" -> scroll(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "shift" -> { shiftDown = a[1].equals("on"); yield true; }
            case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick(); yield true; }
            case "close" -> { minecraft.setScreen(null); yield true; }
            default -> throw new IllegalArgumentException("Unknown client command " + a[0]);
        };
        return used ? "ok" : "not used";
    }
}
