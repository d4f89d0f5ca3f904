/*
 * A client screen that shows a tabbed staff and player panel built from one CBPanelData snapshot
 * the server sends. The constructor and setData store that snapshot, and rebuildWidgets re-runs
 * init, which creates widgets only for the current tab. render and the mouse, key and scroll
 * handlers read the snapshot together with per-tab scroll, selection and draft fields kept on the
 * screen. Edits are not applied locally: buttons send SBPanelAction or SBSaveLock packets to the
 * server, and the screen changes only when the next snapshot arrives through setData. Area-lock
 * editing also drives LockOutline from tick and removed.
 */
package com.syveza.swpm.client.screen.panel;

import com.syveza.swpm.client.LockOutline;
import com.syveza.swpm.key.Key;
import com.syveza.swpm.key.Keys;
import com.syveza.swpm.network.CBPanelData;
import com.syveza.swpm.network.SBPanelAction;
import com.syveza.swpm.network.SBSaveLock;
import com.syveza.swpm.registry.ItemSetup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.IntPredicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The SWPM panel screen. A row of tabs sits on top of the frame, and which of them exist
 * depends on the permissions the server sent.
 */
public class SwpmScreen extends Screen {

    /**
     * The panel's width and height in GUI pixels. init centres a box of this size, tab pages are
     * packed to this width, and most right-aligned widgets are placed at left + W minus their
     * width.
     */
    private static final int W = 256;
    private static final int H = 172;
    /** How much of each tab's frame and art sits above the panel's top edge. */
    private static final int TAB_H = 14;
    private static final int TAB_GAP = 1;
    /**
     * Row height of every text list. rowAt divides by it to find the row under the mouse, and edit
     * boxes use ROW + 3 as their height.
     */
    private static final int ROW = 11;
    /**
     * Offset from the panel top where the On Duty, Your Keys and Keys-tab player lists start. Each
     * row adds ROW, so ten rows end 110 pixels lower.
     */
    private static final int PLAYER_LIST_TOP = 50;
    private static final int PLAYER_ROWS = 10;
    /** Where the Keys tab's player list starts. */
    private static final int KEYS_PLAYERS_X = 180;
    /** The key grid of the Keys tab, for Player and Staff Keys alike. */
    private static final int KEY_GRID_TOP = 46;
    /**
     * Vertical step between key checkboxes. keyY multiplies the row within a column by this value.
     */
    private static final int KEY_GRID_ROW = 15;
    /**
     * Keys fill a column top to bottom before starting the next, so index 9 lands in column 1, row
     * 1.
     */
    private static final int KEY_GRID_ROWS = 8;
    /** The width of one column of the key grid. */
    private static final int KEY_COLUMN_W = 84;
    /** The dimension that can't be locked to keys. */
    private static final String OVERWORLD = "minecraft:overworld";

    // On Dimension Locks: the left column shows what the dimension does to everyone in it, the right the keys that gate it.
    private static final int LEFT_X = 8;
    private static final int LEFT_W = 100;
    private static final int DIVIDER_X = 112;
    private static final int RIGHT_X = 116;
    /** One top for both key grids, so their content lines up. */
    private static final int KEYS_TOP = 66;
    /**
     * Dimension Locks key grids are three 18-pixel slots wide and five tall. maxKeyScroll turns a
     * key count into scrollable rows from these two numbers.
     */
    private static final int KEY_COLUMNS = 3;
    private static final int KEY_ROWS = 5;
    /** The grid of chosen keys, right of the other keys. */
    private static final int CHOSEN_KEYS_X = 184;
    /**
     * The other-keys grid starts right of the divider, at the same x as the right column.
     */
    private static final int OTHER_KEYS_X = RIGHT_X;

    // Area Locks: a list of every lock in the chosen dimension, and one lock's editor.
    private static final int AREA_LIST_TOP = 61;
    /**
     * Visible rows of the area-lock list. maxAreaScroll lets the list scroll until its last lock
     * sits on the last of these rows.
     */
    private static final int AREA_ROWS = 9;
    private static final int AREA_DIMENSION_X = 96;
    private static final int AREA_GAMEMODE_X = 156;
    private static final int AREA_FLY_X = 212;
    /** Where the list's scrollbar is. */
    private static final int AREA_SCROLLBAR_X = 234;
    private static final int COORD_BOX_X = 144;
    private static final int COORD_BOX_W = 84;
    /**
     * Indexed with i % 3, so coordinate indices 0 to 2 (From) and 3 to 5 (To) both get X, Y and Z
     * labels.
     */
    private static final String[] AXES = {"X", "Y", "Z"};

    // Blacklist: the search grid on the left, the blacklisted items on the right.
    /** Where the item grids begin. */
    private static final int GRID_TOP = 51;
    /**
     * The Blacklist grids are 5 columns by 6 rows, which shows 30 items per grid before scrolling.
     */
    private static final int GRID_COLUMNS = 5;
    private static final int GRID_ROWS = 6;
    private static final int SEARCH_X = 8;
    private static final int BLACKLIST_DIVIDER_X = 127;
    private static final int BLACKLIST_X = 142;
    /** How many suggestions the dropdown shows at most. */
    private static final int SUGGESTIONS = 8;
    /**
     * Height of one autocomplete row. suggestionAt divides the mouse offset by this value to pick
     * a row.
     */
    private static final int SUGGESTION_ROW = 12;

    // Reports: the inbox on the left, the selected report's details on the right.
    private static final int REPORT_LIST_TOP = 33;
    /**
     * Visible rows of the report inbox. Clicks, scrolling and setData all limit reportScroll with
     * this count.
     */
    private static final int REPORT_ROWS = 12;
    private static final int REPORT_DIVIDER_X = 108;
    private static final int REPORT_DETAIL_X = 114;
    /**
     * The width that report details and the wrapped message may use: 256 - 114 - 8 = 134 pixels.
     */
    private static final int REPORT_TEXT_W = W - REPORT_DETAIL_X - 8;
    /** The report message is wrapped and shown four lines at a time in this area. */
    private static final int REPORT_MESSAGE_TOP = 82;
    private static final int REPORT_MESSAGE_LINES = 4;
    /**
     * The message scrollbar starts two pixels above the first message line and is 44 pixels tall,
     * four rows of 11.
     */
    private static final int REPORT_SCROLLBAR_TOP = REPORT_MESSAGE_TOP - 2;
    private static final int REPORT_SCROLLBAR_H = REPORT_MESSAGE_LINES * 11;

    /**
     * Replaced whole by setData and never changed locally. Every list, permission and toggle state
     * the screen shows is read from it.
     */
    private CBPanelData data;
    /**
     * The tab shown now. init falls back to PLAYER when the snapshot no longer allows this tab.
     */
    private Tab tab = Tab.PLAYER;
    /** Which group of tabs is shown, when there are more tabs than fit in the frame. */
    private int tabPage;
    /**
     * Left edge of the panel, computed in init each time the screen is laid out.
     */
    private int left;
    /** The panel's top edge, which an active tab touches. */
    private int top;

    /**
     * Scroll offsets of the Player tab's two lists, counted in rows and limited by the scroll
     * helper.
     */
    private int dutyScroll;
    private int myKeysScroll;
    /** Which grid the Keys tab shows: Player Keys by default, or Staff Keys. */
    private boolean staffKeys;

    // Dimension Locks: the dimension shown, which outlives switching tabs.
    private String borderRadius = "";

    /**
     * The dimension the Dimension Locks tab manages. dimLocksDimension repicks it whenever it is
     * null or no longer listed.
     */
    @Nullable
    private String lockDimension;
    /**
     * Selection and scroll state of the Dimension Locks key grids. It is reset when another
     * dimension is picked.
     */
    private final KeyPicker dimPicker = new KeyPicker();

    /**
     * Text of the Keys tab's player search. filteredPlayers matches it case-insensitively.
     */
    private String search = "";

    /**
     * Stored as the player's UUID rather than a list index, so the selection survives refreshes
     * and reordering. selectedPlayer() looks it up again in the current snapshot.
     */
    @Nullable
    private UUID selectedPlayer;

    /**
     * Scroll offset of the Keys tab's filtered player list, reset to the top on each search edit.
     */
    private int playerScroll;

    // Area Locks: the lock being edited, if any.
    @Nullable
    private LockDraft draft;
    /**
     * The draft most recently sent with SBSaveLock. setData closes the editor only once the
     * server's lock list shows that lock under its new id.
     */
    @Nullable
    private LockDraft pendingSave;
    /**
     * The six coordinate boxes in coordinate order, From XYZ then To XYZ. saveLock marks them red
     * by the same index it uses for the draft's coords. The list is cleared and refilled whenever
     * the Area Locks tab is initialised.
     */
    private final List<EditBox> coordBoxes = new ArrayList<>();
    /**
     * The id box of the open editor, or null when the list is shown. saveLock paints it red with
     * an error tooltip.
     */
    @Nullable
    private EditBox lockIdBox;
    /**
     * Search text of the area-lock list. filteredAreaLocks trims and lowercases it before
     * matching.
     */
    private String areaSearch = "";
    /** The dimension the list is narrowed to, or null for all. */
    @Nullable
    private String areaFilter;
    /**
     * Scroll offset of the area-lock list. It is clamped each frame because the filter and search
     * can shrink the list.
     */
    private int areaScroll;

    // Blacklist: the searchable catalogue, and the server's list mirrored in data.blacklist().
    @Nullable
    private EditBox areaSearchBox;
    /**
     * Created the first time the Blacklist tab is opened and kept across rebuilds, so the item
     * catalogue is built once per screen.
     */
    @Nullable
    private ItemSearch itemSearch;
    private String blacklistSearch = "";
    /**
     * The current search result entries, replaced by updateSearchResults on every edit of the
     * search text.
     */
    private List<ItemSearch.Entry> searchResults = List.of();
    /**
     * Id of the item picked on the search side, either by clicking a slot or by an exact match of
     * the typed text.
     */
    @Nullable
    private String selectedResult;
    /**
     * Id picked on the blacklist side. setData clears it once the server no longer lists that id.
     */
    @Nullable
    private String selectedBlacklisted;
    private int searchScroll;
    private int blacklistScroll;
    /** Which autocomplete row the Up/Down arrows selected. Enter and Tab accept that row. */
    private int suggestionIndex;
    /** Esc closes the autocomplete, and only the next edit shows it again. */
    private boolean suggestionsHidden;
    /**
     * The mouse position from the previous frame. renderSuggestions compares against it, so a
     * still mouse cannot undo a keyboard choice.
     */
    private int lastMouseX;
    private int lastMouseY;
    @Nullable
    private EditBox blacklistSearchBox;
    @Nullable
    private Button blacklistAddButton;
    @Nullable
    private Button blacklistRemoveButton;
    /**
     * Set while a scrollbar thumb is being dragged. It maps a mouse y to a scroll offset and
     * writes that offset into the right field, and mouseReleased clears it.
     */
    @Nullable
    private DoubleConsumer scrollDrag;
    /**
     * The selected report's id rather than its row, so the selection follows the report when the
     * inbox changes and is dropped when it closes.
     */
    @Nullable
    private Integer selectedReport;
    private int reportScroll;
    /**
     * Scroll offset of the selected report's message, in wrapped lines.
     */
    private int reportMessageScroll;

    /**
     * The screen starts on the Player tab with the snapshot it was opened with; widgets are made
     * later in init.
     */
    public SwpmScreen(CBPanelData data) {
        super(Component.literal("SWPM"));
        this.data = data;
    }

    /** Takes fresh data from the server and rebuilds the widgets from it. */
    public void setData(CBPanelData data) {
        // Read before data is replaced, because the new size is compared against it to notice an
        // added item.
        int oldBlacklistSize = this.data.blacklist().size();
        this.data = data;
        // Pin the list to the bottom when an item was just added, keep the current scroll otherwise.
        this.blacklistScroll = data.blacklist().size() > oldBlacklistSize
                ? maxBlacklistScroll()
                : Math.min(this.blacklistScroll, maxBlacklistScroll());
        // A blacklisted selection the server no longer lists is dropped, so Remove cannot act on
        // an id that is gone.
        if (selectedBlacklisted != null && !data.blacklist().contains(selectedBlacklisted)) {
            selectedBlacklisted = null;
        }
        // Looks the selected id up in the new snapshot. A closed report clears both the selection
        // and the message scroll, and an open one keeps its scroll limited to the new message
        // length.
        CBPanelData.PanelReport selectedReport = selectedReport();
        if (selectedReport == null) {
            this.selectedReport = null;
            reportMessageScroll = 0;
        } else {
            reportMessageScroll = Math.min(reportMessageScroll, maxReportMessageScroll(selectedReport));
        }
        // Passing direction 0 to scroll only clamps, keeping the inbox offset valid when reports
        // were closed. For example, 14 reports that drop to 11 take an offset of 2 down to 0.
        reportScroll = scroll(reportScroll, 0, data.reports().size(), REPORT_ROWS);
        // A pending save is consumed by the first refresh either way. The editor closes only when
        // the user is still on that same draft object and the lock now exists under the trimmed
        // id, so a save the server turned down leaves the editor open.
        if (pendingSave != null) {
            LockDraft saved = pendingSave;
            pendingSave = null;
            if (draft == saved && lockExists(saved.dimension, saved.id.trim())) {
                draft = null;
            }
        }
        // Recreates every widget from the new snapshot, which re-runs init and the current tab's
        // init method.
        rebuildWidgets();
    }

    /**
     * Fills the edited area lock's corners with a WorldEdit selection, while the Area Locks tab
     * is shown.
     */
    public void useSelection(Vec3 from, Vec3 to) {
        // Selections that arrive while another tab is shown or no lock is being edited are
        // ignored.
        LockDraft draft = showsLockArea() ? this.draft : null;
        if (draft == null) {
            return;
        }
        // From and To land in the same order as LockDraft.coords. format writes whole numbers
        // without a trailing ".0", so the rebuilt boxes show clean block coordinates.
        double[] corners = {from.x, from.y, from.z, to.x, to.y, to.z};
        for (int i = 0; i < 6; i++) {
            draft.coords[i] = format(corners[i]);
        }
        rebuildWidgets();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void tick() {
        // LockOutline is told to hide on every tab but Area Locks, once per tick.
        if (!showsLockArea()) {
            LockOutline.hide();
            return;
        }
        LockDraft draft = this.draft;
        // The outline is only given a draft in the dimension the player is in. The first argument
        // is the lock's stored id only while the draft has not been moved to another dimension,
        // and the area is null while any coordinate box holds something that is not a number.
        boolean here = draft != null && draft.dimension.equals(currentDimension());
        LockOutline.show(
                here && draft.dimension.equals(draft.oldDimension) ? draft.oldId : null,
                here ? draft.area() : null);
    }

    @Override
    public void removed() {
        // Called when the screen is replaced or closed; the outline is handed to
        // LockOutline.linger instead of hide.
        LockOutline.linger();
    }

    private boolean showsLockArea() {
        // The one test for the Area Locks tab, shared by tick, useSelection and the background
        // blur.
        return tab == Tab.AREA_LOCKS;
    }

    @Override
    protected void init() {
        // Centres the panel. The tab strip above it counts toward the height, so with a
        // 240-pixel-tall window top = (240 - 172 + 14) / 2 = 41 and the tabs begin at 27.
        left = (width - W) / 2;
        top = (height - H + TAB_H) / 2;
        // These references belong to widgets of the last layout. They are cleared before the tab's
        // init method may set them again, so the key handlers, focus and button updates see null
        // on tabs without them.
        blacklistSearchBox = null;
        areaSearchBox = null;
        blacklistAddButton = null;
        blacklistRemoveButton = null;

        // A tab can vanish when the player lost the permission it needs.
        if (!visibleTabs().contains(tab)) {
            // The fallback to the always-visible Player tab happens before the tab pages are
            // computed, so the page found below contains a tab that exists.
            tab = Tab.PLAYER;
        }
        // Runs before the tab's own widgets, so tabPage matches the current tab when render and
        // the click handler read it.
        initTabPages();

        // The Wiki button sits below the panel's bottom edge. ConfirmLinkScreen.confirmLink asks
        // the player before opening the browser.
        addRenderableWidget(Button.builder(Component.literal("Wiki"),
                        ConfirmLinkScreen.confirmLink(this, "https://wiki.modpack.example/books/guide"))
                .bounds(left + W - 44, top + H + 4, 44, 16)
                .tooltip(Tooltip.create(Component.literal("Open the SWPM wiki in your browser")))
                .build());

        // Only the current tab's widgets exist at a time; switching tabs goes through
        // rebuildWidgets and runs this switch again.
        switch (tab) {
            case PLAYER -> initPlayerTab();
            case STAFF -> initStaffTab();
            case REPORTS -> initReportsTab();
            case KEYS -> initKeysTab();
            case AREA_LOCKS -> initAreaLocksTab();
            case DIM_LOCKS -> initDimLocksTab();
            case BLACKLIST -> initBlacklistTab();
        }
    }

    /** Splits the visible tabs into pages that each fit one panel width. */
    private List<List<Tab>> tabPages() {
        // Packs the tabs greedily into pages. Each tab adds its width plus TAB_GAP, and a new page
        // starts when the next width would pass W. With tab widths 80, 90 and 90: after two tabs
        // the running width is 81 + 91 = 172, and 172 + 90 > 256 puts the third tab on page two.
        List<List<Tab>> tabPages = new ArrayList<>();
        List<Tab> current = new ArrayList<>();
        int currentWidth = 0;
        for (Tab tab : visibleTabs()) {
            int tabWidth = tabWidth(tab);
            // The non-empty check puts a tab on the page even when it is wider than W alone, so
            // the loop always moves forward.
            if (!current.isEmpty() && currentWidth + tabWidth > W) {
                tabPages.add(current);
                current = new ArrayList<>();
                currentWidth = 0;
            }
            current.add(tab);
            currentWidth += tabWidth + TAB_GAP;
        }
        // The last page is always added; it is never empty, because visibleTabs always holds
        // PLAYER.
        tabPages.add(current);
        return tabPages;
    }

    private List<Tab> pageTabs() {
        List<List<Tab>> pages = tabPages();
        // Clamped because tabPage can outlive the pages. When a lost permission shrinks the tab
        // list, the last page is used instead.
        return pages.get(Mth.clamp(tabPage, 0, pages.size() - 1));
    }

    /**
     * Moves tabPage to the page holding the current tab, then adds the arrow buttons only when
     * there are at least two pages.
     */
    private void initTabPages() {
        List<List<Tab>> pages = tabPages();
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).contains(tab)) {
                tabPage = i;
            }
        }
        if (pages.size() < 2) {
            return;
        }
        // The arrows sit above the tab strip, 17 pixels higher than the tabs, beside the page
        // counter that render draws.
        Button back = Button.builder(Component.literal("<"), e -> showTabPage(tabPage - 1))
                .bounds(left, top - TAB_H - 17, 16, TAB_H)
                .build();
        // The arrows are greyed out at the ends instead of wrapping around.
        back.active = tabPage > 0;
        addRenderableWidget(back);
        Button forward = Button.builder(Component.literal(">"), e -> showTabPage(tabPage + 1))
                .bounds(left + W - 16, top - TAB_H - 17, 16, TAB_H)
                .build();
        forward.active = tabPage < pages.size() - 1;
        addRenderableWidget(forward);
    }

    /**
     * Turning the page also selects that page's first tab, so the highlighted tab is always on the
     * page shown.
     */
    private void showTabPage(int page) {
        List<List<Tab>> pages = tabPages();
        tabPage = Mth.clamp(page, 0, pages.size() - 1);
        tab = pages.get(tabPage).get(0);
        rebuildWidgets();
    }

    /**
     * Builds the tab list from the snapshot's permissions. The order here is the order of the tab
     * strip, and Player is always present.
     */
    private List<Tab> visibleTabs() {
        List<Tab> tabs = new ArrayList<>();
        tabs.add(Tab.PLAYER);
        // Any one of the three staff permissions is enough for the Staff tab, since each of its
        // buttons checks its own permission.
        if (data.has(CBPanelData.PERM_BE_ON_DUTY) || data.has(CBPanelData.PERM_THRU)
                || data.has(CBPanelData.PERM_VANISH)) {
            tabs.add(Tab.STAFF);
        }
        if (data.has(CBPanelData.PERM_REPORTS)) {
            tabs.add(Tab.REPORTS);
        }
        if (data.has(CBPanelData.PERM_LIST_KEYS) || data.has(CBPanelData.PERM_EDIT_KEYS)) {
            tabs.add(Tab.KEYS);
        }
        if (data.has(CBPanelData.PERM_GAMEMODE)) {
            tabs.add(Tab.AREA_LOCKS);
        }
        // The gamemode permission also opens Dimension Locks, whose gamemode and fly buttons
        // depend on it, even without the border or lock permissions.
        if (data.has(CBPanelData.PERM_GAMEMODE) || data.has(CBPanelData.PERM_AREA_BORDER)
                || data.has(CBPanelData.PERM_DIMENSION_LOCKS)) {
            tabs.add(Tab.DIM_LOCKS);
        }
        if (data.has(CBPanelData.PERM_VIEW_BLACKLIST)) {
            tabs.add(Tab.BLACKLIST);
        }
        return tabs;
    }

    private int tabWidth(Tab tab) {
        // Six pixels of padding on each side of the title, matching the x + 6 where
        // renderBackground draws it.
        return font.width(tab.title) + 12;
    }

    private void initPlayerTab() {
        // The label shows the server's fly state. Clicking only sends a toggle, so the label
        // changes once the next snapshot rebuilds the screen.
        Button fly = Button.builder(onOff("Fly: ", data.flyOn()),
                        e -> send(new SBPanelAction(SBPanelAction.Action.TOGGLE_FLY)))
                .bounds(left + W - 8 - 62, top + 6, 62, 16)
                .build();
        // Disabled wherever the server reports that flying is not allowed, with a tooltip saying
        // so.
        fly.active = data.flyAllowed();
        if (!fly.active) {
            fly.setTooltip(Tooltip.create(Component.literal("You can't fly here.")));
        }
        addRenderableWidget(fly);
    }

    /**
     * Draws the Player tab: two scrolling lists split by a divider at x 127, the on-duty players
     * on the left and the player's own keys on the right.
     */
    private void renderPlayerTab(GuiGraphics g) {
        PanelDraw.label(g, font, "Player", left + 8, top + 10);
        PanelDraw.hLine(g, left + 4, left + W - 4, top + 26);
        PanelDraw.vLine(g, left + 127, top + 30, top + H - 6);

        PanelDraw.label(g, font, "On Duty", left + 8, top + 32);
        PanelDraw.hLine(g, left + 4, left + 124, top + 44);
        List<CBPanelData.PanelPlayer> duty = data.onDutyPlayers();
        // An empty list shows a grey placeholder in the first row's place.
        if (duty.isEmpty()) {
            g.drawString(font, "Nobody", left + 8, top + PLAYER_LIST_TOP - 1, 0x707070, false);
        }
        // Shows at most PLAYER_ROWS names starting at dutyScroll; each name is tinted by
        // playerColor and clipped to 115 pixels.
        for (int i = 0; i < PLAYER_ROWS && i + dutyScroll < duty.size(); i++) {
            CBPanelData.PanelPlayer player = duty.get(i + dutyScroll);
            PanelDraw.colored(g, font, player.name(), left + 8, top + PLAYER_LIST_TOP - 1 + i * ROW,
                    playerColor(player), 115);
        }

        PanelDraw.label(g, font, "Your Keys", left + 134, top + 32);
        PanelDraw.hLine(g, left + 131, left + W - 4, top + 44);
        // Your own keys, each in its color.
        List<Key> keys = toKeys(data.myKeys());
        // Ids that name no known key were already dropped by toKeys, so only resolvable keys count
        // here.
        if (keys.isEmpty()) {
            g.drawString(font, "None", left + 134, top + PLAYER_LIST_TOP - 1, 0x707070, false);
        }
        for (int i = 0; i < PLAYER_ROWS && i + myKeysScroll < keys.size(); i++) {
            Key key = keys.get(i + myKeysScroll);
            PanelDraw.colored(g, font, keyName(key), left + 134, top + PLAYER_LIST_TOP - 1 + i * ROW,
                    keyColor(key), 114);
        }
    }

    /**
     * Each button appears only with its permission. The new value sent is the negation of the
     * state in the snapshot, so two quick clicks both ask for the same value.
     */
    private void initStaffTab() {
        // The On Duty toggle, for those who may go on duty.
        if (data.has(CBPanelData.PERM_BE_ON_DUTY)) {
            boolean onDuty = data.onDuty();
            addRenderableWidget(Button.builder(onOff("On Duty: ", onDuty),
                    e -> send(new SBPanelAction(SBPanelAction.Action.SET_ON_DUTY, "", "", !onDuty)))
                    .bounds(left + W - 8 - 82, top + 6, 82, 16)
                    .build());
        }
        // Vanish, for players who may use it.
        if (data.has(CBPanelData.PERM_VANISH)) {
            boolean vanished = data.vanished();
            addRenderableWidget(Button.builder(onOff("Vanish: ", vanished),
                            e -> send(new SBPanelAction(SBPanelAction.Action.SET_VANISHED, "", "", !vanished)))
                    .bounds(left + W - 8 - 82 - 4 - 72, top + 6, 72, 16)
                    .tooltip(Tooltip.create(Component.literal("Hide from players who can't vanish. Turns off when you go off duty or log out.")))
                    .build());
        }
        // While vanished, switch between spectator and creative.
        if (data.vanished()) {
            // Shown only while the snapshot says the player is vanished. Its label reads the local
            // player's spectator state rather than the snapshot.
            addRenderableWidget(Button.builder(onOff("Spectator: ", minecraft.player.isSpectator()),
                            e -> send(new SBPanelAction(SBPanelAction.Action.TOGGLE_VANISH_SPECTATOR)))
                    .bounds(left + 48, top + 32, 90, 16)
                    .tooltip(Tooltip.create(Component.literal("Switch between spectator and creative while vanished.")))
                    .build());
        }
        // Thru sends a bare action with no arguments.
        if (data.has(CBPanelData.PERM_THRU)) {
            addRenderableWidget(Button.builder(Component.literal("Thru"),
                            e -> send(new SBPanelAction(SBPanelAction.Action.THRU)))
                    .bounds(left + 8, top + 32, 36, 16)
                    .build());
        }
    }

    private void renderStaffTab(GuiGraphics g) {
        PanelDraw.label(g, font, "Staff", left + 8, top + 10);
        PanelDraw.hLine(g, left + 4, left + W - 4, top + 26);
    }

    private void initReportsTab() {
        // The four action buttons are built for the selected report and rebuilt when the selection
        // changes. Without one they are all inactive and have no tooltip.
        CBPanelData.PanelReport report = selectedReport();
        int actionX = left + REPORT_DETAIL_X;
        int actionTop = top + H - 44;
        // Two buttons per row in the details column with a 4-pixel gap: (256 - 114 - 8 - 4) / 2 =
        // 65 pixels each.
        int actionWidth = (W - REPORT_DETAIL_X - 8 - 4) / 2;
        addReportButton("TP Reported", report == null ? null : "Teleport to " + report.target() + ", the reported player",
                SBPanelAction.Action.REPORT_TP_TARGET, report != null && report.targetOnline(),
                actionX, actionTop, actionWidth);
        addReportButton("TP Reporter", report == null ? null : "Teleport to " + report.reporter() + ", who filed the report",
                SBPanelAction.Action.REPORT_TP_REPORTER, report != null && report.reporterOnline(),
                actionX + actionWidth + 4, actionTop, actionWidth);
        // TP to Spot and Handled need only a selected report, while the two player teleports also
        // need that player online.
        addReportButton("TP to Spot", report == null ? null : "Teleport to where the report was filed",
                SBPanelAction.Action.REPORT_TP_SPOT, report != null,
                actionX, actionTop + 20, actionWidth);
        addReportButton("Handled", report == null ? null : "Close this report",
                SBPanelAction.Action.REPORT_HANDLED, report != null,
                actionX + actionWidth + 4, actionTop + 20, actionWidth);
    }

    /**
     * Sends the action with the selected report id as text. The id is captured when the button is
     * built; rebuildWidgets after each selection change keeps it current.
     */
    private void addReportButton(String label, @Nullable String tooltip, SBPanelAction.Action action,
            boolean active, int x, int y, int width) {
        Integer id = selectedReport;
        // Without a selection the button is inactive, so the lambda never runs with a null id.
        Button button = Button.builder(Component.literal(label),
                        e -> send(new SBPanelAction(action, String.valueOf(id), "", false)))
                .bounds(x, y, width, 16)
                .build();
        button.active = active;
        if (tooltip != null) {
            // An inactive button that has a tooltip can only be one of the teleports whose player
            // is offline, so " (offline)" is appended only there.
            button.setTooltip(Tooltip.create(Component.literal(active ? tooltip : tooltip + " (offline)")));
        }
        addRenderableWidget(button);
    }

    /**
     * Draws the inbox on the left and the selected report's details and scrolling message on the
     * right.
     */
    private void renderReportsTab(GuiGraphics g) {
        List<CBPanelData.PanelReport> reports = data.reports();
        PanelDraw.label(g, font, "Reports", left + 8, top + 10);
        // Singular for one report, otherwise the number followed by "open".
        String count = reports.size() == 1 ? "1 open" : reports.size() + " open";
        g.drawString(font, count, left + W - 8 - font.width(count), top + 10, 0x707070, false);
        PanelDraw.hLine(g, left + 4, left + W - 4, top + 26);
        PanelDraw.vLine(g, left + REPORT_DIVIDER_X, top + 30, top + H - 6);
        if (reports.isEmpty()) {
            g.drawString(font, "No open reports", left + 8, top + REPORT_LIST_TOP + 1, 0x707070, false);
        }
        // The loop stops at whichever comes first: the visible rows or the end of the list.
        for (int row = 0; row < REPORT_ROWS && row + reportScroll < reports.size(); row++) {
            CBPanelData.PanelReport report = reports.get(row + reportScroll);
            int y = top + REPORT_LIST_TOP + row * ROW;
            if (selectedReport != null && report.id() == selectedReport) {
                // The highlight starts one pixel above the row, matching the REPORT_LIST_TOP - 1
                // that mouseClicked passes to rowAt.
                PanelDraw.selectedRow(g, left + 5, y - 1, left + REPORT_DIVIDER_X - 1, ROW);
            }
            PanelDraw.label(g, font, "#" + report.id() + " " + report.target(), left + 8, y + 1, 96);
        }

        CBPanelData.PanelReport selected = selectedReport();
        int x = left + REPORT_DETAIL_X;
        int width = REPORT_TEXT_W;
        if (selected == null) {
            // With no reports the inbox already says so, so the details side stays blank.
            g.drawString(font, reports.isEmpty() ? "" : "Select a report", x, top + 33, 0x707070, false);
            return;
        }
        PanelDraw.label(g, font, "Reported: " + selected.target(), x, top + 33, width);
        PanelDraw.label(g, font, "By: " + selected.reporter(), x, top + 44, width);
        PanelDraw.text(g, font, age(selected.ageSeconds()), x, top + 55, width, 0x707070, false);
        PanelDraw.text(g, font, selected.place(), x, top + 66, width, 0x707070, false);

        PanelDraw.hLine(g, left + REPORT_DIVIDER_X + 3, left + W - 4, top + 77);
        List<FormattedCharSequence> lines = reportLines(selected);
        // Draws up to four wrapped lines from reportMessageScroll, 10 pixels apart.
        for (int line = 0; line < REPORT_MESSAGE_LINES && line + reportMessageScroll < lines.size(); line++) {
            g.drawString(font, lines.get(line + reportMessageScroll), x, top + REPORT_MESSAGE_TOP + line * 10,
                    0x404040, false);
        }
        int maxScroll = maxReportMessageScroll(selected);
        // The scrollbar is only drawn when the message overflows the four lines.
        if (maxScroll > 0) {
            PanelScrollbar.VILLAGER.render(g, reportScrollbarX(), top + REPORT_SCROLLBAR_TOP,
                    REPORT_SCROLLBAR_H, reportMessageScroll, maxScroll);
        }
    }

    /**
     * Wraps at the full width first. Only when the text needs more than four lines is it wrapped
     * again, narrower by the scrollbar's width plus 2, so the text never runs under the scrollbar.
     * The narrower wrap can add lines, which is why the scroll limit is computed from the same
     * method.
     */
    private List<FormattedCharSequence> reportLines(CBPanelData.PanelReport report) {
        List<FormattedCharSequence> lines = font.split(Component.literal(report.message()), REPORT_TEXT_W);
        if (lines.size() <= REPORT_MESSAGE_LINES) {
            return lines;
        }
        return font.split(Component.literal(report.message()), REPORT_TEXT_W - PanelScrollbar.VILLAGER.width() - 2);
    }

    private int maxReportMessageScroll(CBPanelData.PanelReport report) {
        // For example, seven wrapped lines give a maximum scroll of 7 - 4 = 3; short messages give
        // 0.
        return Math.max(0, reportLines(report).size() - REPORT_MESSAGE_LINES);
    }

    private int reportScrollbarX() {
        return left + W - 8 - PanelScrollbar.VILLAGER.width();
    }

    /**
     * Integer division rounds down in each unit: 59 gives "Just now", 125 gives "2 min ago", 7200
     * gives "2 h ago", and 90000 gives "1 day ago".
     */
    private static String age(long seconds) {
        if (seconds < 60) {
            return "Just now";
        }
        if (seconds < 3600) {
            return (seconds / 60) + " min ago";
        }
        if (seconds < 86400) {
            return (seconds / 3600) + " h ago";
        }
        long days = seconds / 86400;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    @Nullable
    private CBPanelData.PanelReport selectedReport() {
        // Matches on the stored id in the current snapshot. It returns null when nothing is
        // selected or that report has since been closed.
        return data.reports().stream()
                .filter(report -> selectedReport != null && report.id() == selectedReport)
                .findFirst()
                .orElse(null);
    }

    /**
     * Builds the Keys tab: two view buttons, the player search box, and one checkbox per key in
     * the shown grid.
     */
    private void initKeysTab() {
        // Two buttons choose which grid the tab shows.
        Button playerKeys = Button.builder(Component.literal("Player Keys"), e -> showStaffKeys(false))
                .bounds(left + W - 8 - 64 - 2 - 68, top + 6, 68, 16)
                .build();
        // The button of the grid already shown is greyed out, so each button only switches to the
        // other grid.
        playerKeys.active = staffKeys;
        addRenderableWidget(playerKeys);
        Button staffKeysButton = Button.builder(Component.literal("Staff Keys"), e -> showStaffKeys(true))
                .bounds(left + W - 8 - 64, top + 6, 64, 16)
                .build();
        staffKeysButton.active = !staffKeys;
        addRenderableWidget(staffKeysButton);

        // Player search, limited to 16 characters.
        EditBox search = new EditBox(font, left + KEYS_PLAYERS_X, top + 32, 68, ROW + 3, Component.literal("Search players"));
        search.setHint(Component.literal("Player...").withStyle(ChatFormatting.DARK_GRAY));
        search.setMaxLength(16);
        search.setValue(this.search);
        // Typing narrows the player list and scrolls it back to the top.
        search.setResponder(text -> {
            this.search = text;
            playerScroll = 0;
        });
        addRenderableWidget(search);

        // The checkboxes are made once per rebuild, so selecting a player goes through
        // rebuildWidgets to refresh their ticks and active states.
        CBPanelData.PanelPlayer selected = selectedPlayer();
        List<Key> keys = shownKeys();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i).id().toString();
            // A box is ticked when the selected player's key ids contain this key's id string.
            // Ticking sends SET_KEY with the player's UUID, the key id and the new state; the tick
            // shown afterwards comes from the next snapshot.
            PanelCheckbox box = new PanelCheckbox(
                    keyX(i), keyY(i) + 2, 11,
                    selected != null && selected.keys().contains(key),
                    Component.literal(keys.get(i).itemName()),
                    on -> send(new SBPanelAction(SBPanelAction.Action.SET_KEY, selected.id().toString(), key, on)));
            // Only the keys you may hand out can be ticked.
            box.active = selected != null && data.editableKeys().contains(key);
            addRenderableWidget(box);
        }
    }

    /**
     * Draws the filtered player list on the right and the key grid with icons, short names and a
     * hover tooltip on the left.
     */
    private void renderKeysTab(GuiGraphics g, int mouseX, int mouseY) {
        PanelDraw.label(g, font, "Keys", left + 8, top + 10);
        PanelDraw.hLine(g, left + 4, left + W - 4, top + 26);
        PanelDraw.vLine(g, left + KEYS_PLAYERS_X - 4, top + 30, top + H - 6);

        List<CBPanelData.PanelPlayer> players = filteredPlayers();
        for (int i = 0; i < PLAYER_ROWS && i + playerScroll < players.size(); i++) {
            CBPanelData.PanelPlayer player = players.get(i + playerScroll);
            int y = top + PLAYER_LIST_TOP + i * ROW;
            // equals is called on the listed id, so a null selection never matches.
            if (player.id().equals(selectedPlayer)) {
                PanelDraw.selectedRow(g, left + KEYS_PLAYERS_X - 1, y - 1, left + W - 6, ROW);
            }
            PanelDraw.colored(g, font, player.name(), left + KEYS_PLAYERS_X + 1,
                    y + 1, playerColor(player), 66);
        }

        CBPanelData.PanelPlayer selected = selectedPlayer();
        String prefix = staffKeys ? "Staff keys of " : "Player keys of ";
        String title = selected == null ? "Select a player" : prefix + selected.name();
        // The title names the grid being shown and the selected player, clipped to 166 pixels.
        PanelDraw.label(g, font, title, left + 8, top + 32, 166);
        PanelDraw.hLine(g, left + 4, left + KEYS_PLAYERS_X - 7, top + 43);

        // Each key with its item and short name; the hovered one gets a tooltip in its color.
        List<Key> keys = shownKeys();
        // The hover area of a key starts at its icon, 12 pixels in, and spans the rest of its
        // column, so the checkbox to its left does not raise the tooltip.
        Key hovered = null;
        for (int i = 0; i < keys.size(); i++) {
            Key key = keys.get(i);
            int x = keyX(i);
            int y = keyY(i);
            g.renderItem(new ItemStack(ItemSetup.KEYS.get(key).get()), x + 12, y - 1);
            PanelDraw.label(g, font, shortKeyName(key), x + 29, y + 4, KEY_COLUMN_W - 31);
            if (mouseX >= x + 12 && mouseX < x + KEY_COLUMN_W
                    && mouseY >= y && mouseY < y + KEY_GRID_ROW) {
                hovered = key;
            }
        }
        if (hovered != null) {
            // The tooltip is drawn after the loop so it stays above every icon, in the key's own
            // color.
            g.renderTooltip(font, Component.literal(hovered.itemName()).withColor(hovered.color()), mouseX, mouseY);
        }
    }

    /**
     * Switching grids only needs a rebuild, because the checkboxes read shownKeys.
     */
    private void showStaffKeys(boolean staffKeys) {
        this.staffKeys = staffKeys;
        rebuildWidgets();
    }

    /** The grid the Keys tab currently shows: Player Keys by default, or the Staff Keys. */
    private List<Key> shownKeys() {
        return staffKeys ? Keys.STAFF_KEYS : Keys.PLAYER_KEYS;
    }

    /**
     * The column comes from integer division by the rows per column. Index 10 gives column 1, so x
     * = left + 8 + 84.
     */
    private int keyX(int index) {
        return left + 8 + index / KEY_GRID_ROWS * KEY_COLUMN_W;
    }

    private int keyY(int index) {
        // The row comes from the remainder: index 10 gives row 2, so y = top + 46 + 30.
        return top + KEY_GRID_TOP + index % KEY_GRID_ROWS * KEY_GRID_ROW;
    }

    private static String shortKeyName(Key key) {
        String name = key.displayName();
        // Staff keys keep their full display name. Player keys lose their last seven characters,
        // the length of " Player".
        return key.isStaffKey() ? name : name.substring(0, name.length() - " Player".length());
    }

    private List<CBPanelData.PanelPlayer> filteredPlayers() {
        // An empty search matches every online player, because every name contains "".
        String query = search.toLowerCase(Locale.ROOT);
        return data.onlinePlayers().stream()
                .filter(player -> player.name().toLowerCase(Locale.ROOT).contains(query))
                .toList();
    }

    @Nullable
    private CBPanelData.PanelPlayer selectedPlayer() {
        return data.onlinePlayers().stream()
                .filter(player -> player.id().equals(selectedPlayer))
                .findFirst()
                .orElse(null);
    }

    private static Component keyComponent(Key key) {
        return Component.literal(key.itemName()).withColor(key.color());
    }

    private static ItemStack keyStack(Key key) {
        return new ItemStack(ItemSetup.KEYS.get(key).get());
    }

    /** How far a key grid can scroll, in rows. */
    private static int maxKeyScroll(int keys) {
        return Math.max(0, (keys + KEY_COLUMNS - 1) / KEY_COLUMNS - KEY_ROWS);
    }

    private static List<Key> otherKeys(KeyPicker picker, List<Key> chosen) {
        // Every key of the kind the picker shows (player or staff) that is not already chosen, so
        // the two grids never share a key.
        return Keys.all().stream()
                .filter(key -> key.isStaffKey() == picker.staff && !chosen.contains(key))
                .toList();
    }

    /**
     * The Player and Staff buttons pick which keys the other grid shows, and the +/- buttons move
     * the selected key between the grids. Blocked while a reason is given, which greys out +/-.
     */
    private void initKeyPicker(KeyPicker picker, List<Key> chosen, @Nullable Component blocked,
            Consumer<Key> add, Consumer<Key> remove, Function<Key, Component> addTip, Function<Key, Component> removeTip) {
        // Builds the picker's five buttons and first repairs its state against the current key
        // lists.
        List<Key> others = otherKeys(picker, chosen);
        // A selection survives only while its key is still in the grid it was picked from.
        if (picker.selectedChosen != null && !chosen.contains(picker.selectedChosen)) {
            picker.selectedChosen = null;
        }
        if (picker.selectedOther != null && !others.contains(picker.selectedOther)) {
            picker.selectedOther = null;
        }
        // Scroll offsets are clamped because the chosen list changes between snapshots.
        picker.chosenScroll = Mth.clamp(picker.chosenScroll, 0, maxKeyScroll(chosen.size()));
        picker.otherScroll = Mth.clamp(picker.otherScroll, 0, maxKeyScroll(others.size()));

        int x = left + OTHER_KEYS_X;
        Button player = Button.builder(Component.literal("Player"), e -> showStaffKeys(picker, false))
                .bounds(x, top + 31, 38, 14)
                .tooltip(Tooltip.create(Component.literal("Show the Player Keys on the left")))
                .build();
        player.active = picker.staff;
        addRenderableWidget(player);
        Button staff = Button.builder(Component.literal("Staff"), e -> showStaffKeys(picker, true))
                .bounds(x + 40, top + 31, 34, 14)
                .tooltip(Tooltip.create(Component.literal("Show the Staff Keys on the left")))
                .build();
        staff.active = !picker.staff;
        addRenderableWidget(staff);

        // The buttons sit above the chosen keys.
        Key toAdd = picker.selectedOther;
        Button addButton = Button.builder(Component.literal("+"), e -> {
                    // The selection is cleared before add runs. The key moves between grids only
                    // when the server sends a new snapshot.
                    picker.selectedOther = null;
                    add.accept(toAdd);
                }).bounds(left + CHOSEN_KEYS_X + 30, top + 31, 16, 14)
                .tooltip(Tooltip.create(blocked != null ? blocked
                        : toAdd == null ? Component.literal("Pick a key on the left") : addTip.apply(toAdd)))
                .build();
        // + needs no block reason and a selected key on the left; - below needs the same with a
        // key selected on the right.
        addButton.active = blocked == null && toAdd != null;
        addRenderableWidget(addButton);

        Key toRemove = picker.selectedChosen;
        Button removeButton = Button.builder(Component.literal("-"), e -> {
                    picker.selectedChosen = null;
                    remove.accept(toRemove);
                }).bounds(left + CHOSEN_KEYS_X + 48, top + 31, 16, 14)
                .tooltip(Tooltip.create(blocked != null ? blocked
                        : toRemove == null ? Component.literal("Pick a key on the right") : removeTip.apply(toRemove)))
                .build();
        removeButton.active = blocked == null && toRemove != null;
        addRenderableWidget(removeButton);
    }

    /**
     * Switching kind changes what the other grid holds, so its selection and scroll are reset
     * while the chosen grid is left as it is.
     */
    private void showStaffKeys(KeyPicker picker, boolean staff) {
        picker.staff = staff;
        picker.selectedOther = null;
        picker.otherScroll = 0;
        rebuildWidgets();
    }

    /**
     * Draws both grids of a picker with selection marks. Only one tooltip is drawn, the other
     * grid's taking priority.
     */
    private void renderKeyPicker(GuiGraphics g, KeyPicker picker, List<Key> chosen, int mouseX, int mouseY) {
        List<Key> others = otherKeys(picker, chosen);
        g.drawString(font, picker.staff ? "Staff Keys" : "Player Keys",
                left + OTHER_KEYS_X, top + KEYS_TOP - 13, 0x707070, false);

        // The chosen keys on the right, the rest on the left.
        int hovered = slotAt(mouseX, mouseY, CHOSEN_KEYS_X, KEYS_TOP, KEY_COLUMNS, KEY_ROWS,
                picker.chosenScroll, chosen.size());
        renderSlotGrid(g, CHOSEN_KEYS_X, KEYS_TOP, KEY_COLUMNS, KEY_ROWS, PanelScrollbar.VILLAGER,
                chosen.size(), picker.chosenScroll, maxKeyScroll(chosen.size()), hovered,
                index -> keyStack(chosen.get(index)), index -> chosen.get(index) == picker.selectedChosen,
                index -> false);

        hovered = slotAt(mouseX, mouseY, OTHER_KEYS_X, KEYS_TOP, KEY_COLUMNS, KEY_ROWS,
                picker.otherScroll, others.size());
        renderSlotGrid(g, OTHER_KEYS_X, KEYS_TOP, KEY_COLUMNS, KEY_ROWS, PanelScrollbar.VILLAGER,
                others.size(), picker.otherScroll, maxKeyScroll(others.size()), hovered,
                index -> keyStack(others.get(index)), index -> others.get(index) == picker.selectedOther,
                index -> false);

        // hovered now belongs to the other grid. When it misses, the chosen grid is tested again
        // for the tooltip.
        if (hovered >= 0) {
            g.renderTooltip(font, keyComponent(others.get(hovered)), mouseX, mouseY);
        } else {
            hovered = slotAt(mouseX, mouseY, CHOSEN_KEYS_X, KEYS_TOP, KEY_COLUMNS, KEY_ROWS,
                    picker.chosenScroll, chosen.size());
            if (hovered >= 0) {
                g.renderTooltip(font, keyComponent(chosen.get(hovered)), mouseX, mouseY);
            }
        }
    }

    /** Handles a click on a picker's grids. Returns whether the click hit one of them. */
    private boolean clickKeyPicker(KeyPicker picker, List<Key> chosen, double mouseX, double mouseY) {
        // Scrollbars are tested first; both are KEY_ROWS * 18 = 90 pixels tall and only start a
        // drag when their grid can scroll.
        List<Key> others = otherKeys(picker, chosen);
        if (startScrollDrag(mouseX, mouseY, PanelScrollbar.VILLAGER, left + slotScrollbarX(CHOSEN_KEYS_X, KEY_COLUMNS),
                top + KEYS_TOP, KEY_ROWS * 18, maxKeyScroll(chosen.size()), s -> picker.chosenScroll = s)
                || startScrollDrag(mouseX, mouseY, PanelScrollbar.VILLAGER, left + slotScrollbarX(OTHER_KEYS_X, KEY_COLUMNS),
                top + KEYS_TOP, KEY_ROWS * 18, maxKeyScroll(others.size()), s -> picker.otherScroll = s)) {
            return true;
        }
        int chosenSlot = slotAt(mouseX, mouseY, CHOSEN_KEYS_X, KEYS_TOP, KEY_COLUMNS, KEY_ROWS,
                picker.chosenScroll, chosen.size());
        int otherSlot = slotAt(mouseX, mouseY, OTHER_KEYS_X, KEYS_TOP, KEY_COLUMNS, KEY_ROWS,
                picker.otherScroll, others.size());
        // Clicks that hit neither grid fall through to the caller, which then returns false.
        if (chosenSlot < 0 && otherSlot < 0) {
            return false;
        }
        // The two grids do not overlap, so a click selects one key and clears the selection in the
        // other grid. The following rebuild updates which of + and - is active.
        picker.selectedChosen = chosenSlot >= 0 ? chosen.get(chosenSlot) : null;
        picker.selectedOther = otherSlot >= 0 ? others.get(otherSlot) : null;
        rebuildWidgets();
        playClickSound();
        return true;
    }

    /**
     * Scrolls by whole rows of the grid under the mouse. Anything left of the other-keys grid is
     * ignored.
     */
    private void scrollKeyPicker(KeyPicker picker, List<Key> chosen, double mouseX, int delta) {
        if (mouseX < left + OTHER_KEYS_X) {
            return;
        }
        // Left of the chosen grid scrolls the other keys.
        if (mouseX < left + CHOSEN_KEYS_X - 2){
            picker.otherScroll = Mth.clamp(picker.otherScroll + delta, 0, maxKeyScroll(otherKeys(picker, chosen).size()));
        }
        else
            picker.chosenScroll = Mth.clamp(picker.chosenScroll + delta, 0, maxKeyScroll(chosen.size()));
    }

    // Dimension Locks ----------------------------------------------------------------------------

    /** Draws the two-column frame of the lock tabs. */
    private void renderLockFrame(GuiGraphics g, String title) {
        // Shared by both lock tabs: a title, a rule under the header, and the column divider at
        // DIVIDER_X.
        PanelDraw.label(g, font, title, left + LEFT_X, top + 10);
        PanelDraw.hLine(g, left + 4, left + W - 4, top + 26);
        PanelDraw.vLine(g, left + DIVIDER_X, top + 30, top + H - 6);
    }

    private void infoLine(GuiGraphics g, String label, String value, int y) {
        // Draws "label: value" at the left column's x.
        PanelDraw.label(g, font, label + ": " + value, left + LEFT_X, y);
    }

    /** The dimension the tab manages. A missing one falls back to the current or the first dimension. */
    @Nullable
    private String dimLocksDimension() {
        // Falls back to the dimension the player is in, or else the first listed one, and null
        // only when the server lists no dimensions. Clearing borderRadius makes the radius box
        // refill for the dimension just picked.
        List<String> dimensions = data.dimensions();
        if (lockDimension == null || !dimensions.contains(lockDimension)) {
            String current = minecraft.level.dimension().location().toString();
            lockDimension = dimensions.contains(current) ? current : dimensions.isEmpty() ? null : dimensions.get(0);
            borderRadius = "";
        }
        return lockDimension;
    }

    @Nullable
    private CBPanelData.PanelBorder border(String dimension) {
        // The server's border entry for the dimension, or null when it has none.
        return data.borders().stream().filter(b -> b.dimension().equals(dimension)).findFirst().orElse(null);
    }

    /** The keys that may enter the dimension, skipping ids that name no key. */
    private List<Key> dimensionLockKeys(String dimension) {
        // Entries have the form "<dimension>=<key id>". Only entries that split into exactly two
        // parts and whose first part equals the dimension are used, and ids that fail to parse or
        // name no key are left out.
        List<Key> keys = new ArrayList<>();
        for (String entry : data.dimensionLocks()) {
            String[] parts = entry.split("=");
            ResourceLocation id = parts.length == 2 && parts[0].equals(dimension) ? ResourceLocation.tryParse(parts[1]) : null;
            Key key = id == null ? null : Keys.fromId(id);
            if (key != null) {
                keys.add(key);
            }
        }
        return keys;
    }

    @Nullable
    private CBPanelData.PanelDimension dimensionSettings(String dimension) {
        // The server's settings for the dimension, or null when none were sent. Callers then treat
        // gamemode as off and flight as not allowed.
        return data.dimensionSettings().stream().filter(s -> s.dimension().equals(dimension)).findFirst().orElse(null);
    }

    private void initDimLocksTab() {
        // With no dimensions at all the tab shows only its frame and no widgets.
        String dimension = dimLocksDimension();
        if (dimension == null) {
            return;
        }
        // Cycles through the dimensions.
        addRenderableWidget(CycleButton.<String>builder(id -> Component.literal(dimensionName(id)))
                .withValues(data.dimensions())
                .withInitialValue(dimension)
                .displayOnlyValue()
                .withTooltip(id -> Tooltip.create(Component.literal(id)))
                .create(left + W - 8 - 100, top + 6, 100, 16, Component.literal("Dimension"),
                        (b, id) -> {
                            lockDimension = id;
                            borderRadius = "";
                            dimPicker.reset();
                            rebuildWidgets();
                        }));

        CBPanelData.PanelDimension settings = dimensionSettings(dimension);
        int x = left + LEFT_X;

        boolean gamemodePermission = data.has(CBPanelData.PERM_GAMEMODE);
        // -1 stands for no forced gamemode. The values 0 to 3 are the vanilla gamemode ids that
        // GameType.byId maps to survival, creative, adventure and spectator.
        int gameMode = settings == null ? -1 : settings.gameMode();
        CycleButton<Integer> gamemodeButton = CycleButton.<Integer>builder(mode -> mode < 0
                        ? Component.literal("Off") : GameType.byId(mode).getShortDisplayName())
                .withValues(-1, 0, 1, 2, 3)
                .withInitialValue(gameMode)
                .displayOnlyValue()
                .withTooltip(mode -> Tooltip.create(Component.literal(
                        "The gamemode of everyone in this dimension, except inside area locks and for Mod+ on duty")))
                .create(x, top + 86, 72, 16, Component.literal("Gamemode"),
                        (b, mode) -> send(new SBPanelAction(SBPanelAction.Action.SET_DIMENSION_GAMEMODE, dimension,
                                mode < 0 ? "" : GameType.byId(mode).getName(), false)));
        // Without the permission the button still shows the current value but cannot change it.
        gamemodeButton.active = gamemodePermission;
        addRenderableWidget(gamemodeButton);

        // The fly toggle sends the opposite of the shown state, and its green or red label follows
        // the snapshot after the refresh.
        boolean allowFlight = settings != null && settings.allowFlight();
        Button fly = Button.builder(Component.literal("Fly")
                        .withStyle(allowFlight ? ChatFormatting.GREEN : ChatFormatting.RED),
                        e -> send(new SBPanelAction(SBPanelAction.Action.SET_DIMENSION_FLY, dimension, "", !allowFlight)))
                .bounds(x + LEFT_W - 26, top + 86, 26, 16)
                .tooltip(Tooltip.create(Component.literal("Whether players here may use /swpm fly")))
                .build();
        // Fly can only be changed while the dimension forces a gamemode.
        fly.active = gamemodePermission && gameMode >= 0;
        addRenderableWidget(fly);

        CBPanelData.PanelBorder border = border(dimension);
        // An empty radius field starts at the border's radius, or 1000 without a border.
        if (borderRadius.isEmpty()) {
            // Only fills an empty field, so text the player typed survives rebuilds caused by
            // refreshes.
            borderRadius = border == null ? "1000" : String.valueOf(border.radius());
        }
        boolean borderPermission = data.has(CBPanelData.PERM_AREA_BORDER);
        // Whether the player is in the shown dimension; this decides where Set and Here centre the
        // border.
        boolean here = minecraft.level.dimension().location().toString().equals(dimension);

        // The responder writes every edit back to borderRadius, and numberBox colours the text red
        // while it is not a number.
        EditBox radius = numberBox(x, top + 123, 58, borderRadius, v -> borderRadius = v, "Radius");
        radius.setTooltip(Tooltip.create(Component.literal("Border radius in blocks")));
        radius.setEditable(borderPermission);
        addRenderableWidget(radius);

        // With no border and the player in this dimension, Set centres the new border on the
        // player; otherwise setBorder keeps the existing centre or uses 0, 0. The three tooltip
        // texts follow the same cases.
        Button set = Button.builder(Component.literal("Set"),
                        e -> setBorder(dimension, border == null && here))
                .bounds(x + LEFT_W - 40, top + 123, 24, 14)
                .tooltip(Tooltip.create(Component.literal(border != null ? "Change the radius, keeping the center"
                        : here ? "Make a border centered on you" : "Make a border centered on 0, 0")))
                .build();
        set.active = borderPermission;
        addRenderableWidget(set);

        Button off = Button.builder(Component.literal("X"),
                        e -> send(new SBPanelAction(SBPanelAction.Action.REMOVE_BORDER, dimension, "", false)))
                .bounds(x + LEFT_W - 14, top + 123, 14, 14)
                .tooltip(Tooltip.create(Component.literal(border != null
                        ? "Remove the border, so the normal world border applies" : "There is no border")))
                .build();
        // X only applies when a border exists.
        off.active = borderPermission && border != null;
        addRenderableWidget(off);

        Button center = Button.builder(Component.literal("Here"), e -> setBorder(dimension, true))
                .bounds(x + LEFT_W - 30, top + 142, 30, 14)
                .tooltip(Tooltip.create(Component.literal("Center the border on you")))
                .build();
        // Here needs the player in the shown dimension, since it uses their position.
        center.active = borderPermission && here;
        addRenderableWidget(center);

        // A non-null reason greys out + and - and replaces their tooltips. The Overworld reason is
        // checked before the permission reason.
        Component keyBlocked = null;
        if (dimension.equals(OVERWORLD)) {
            keyBlocked = Component.literal("The Overworld can't be locked to keys. Anyone can enter it");
        } else if (!data.has(CBPanelData.PERM_DIMENSION_LOCKS)) {
            keyBlocked = Component.literal("Needs the Dimension Locks permission");
        }
        // Adding and removing send one packet each with the dimension and key id. The grids change
        // once the server's new lock list arrives.
        initKeyPicker(dimPicker, dimensionLockKeys(dimension), keyBlocked,
                key -> send(new SBPanelAction(SBPanelAction.Action.ADD_DIMENSION_LOCK, dimension, key.id().toString(), false)),
                key -> send(new SBPanelAction(SBPanelAction.Action.REMOVE_DIMENSION_LOCK, dimension, key.id().toString(), false)),
                key -> Component.literal("Let ").append(keyComponent(key)).append(" holders in"),
                key -> Component.literal("Stop letting ").append(keyComponent(key)).append(" holders in"));
    }

    /**
     * Sends "radius x z" as text. For example, radius "500" with the player at block 12, -40 and
     * here set gives "500 12 -40".
     */
    private void setBorder(String dimension, boolean here) {
        CBPanelData.PanelBorder border = border(dimension);
        String radius = borderRadius.trim();
        // A blank radius while re-centring an existing border keeps the border's current radius.
        if (here && radius.isEmpty() && border != null) {
            radius = String.valueOf(border.radius());
        }
        // Re-centring uses the player's block position; otherwise the existing centre, or 0, 0
        // when there is no border.
        double x = here ? minecraft.player.getBlockX() : border == null ? 0 : border.centerX();
        double z = here ? minecraft.player.getBlockZ() : border == null ? 0 : border.centerZ();
        send(new SBPanelAction(SBPanelAction.Action.SET_BORDER, dimension, radius + " " + format(x) + " " + format(z), false));
    }

    /** A box for a number, whose text turns red while it is not one. */
    private EditBox numberBox(int x, int y, int width, String value, Consumer<String> set, String label) {
        // Up to 12 characters. The initial colour is set from the starting text, and each edit
        // stores the text and recolours it.
        EditBox box = new EditBox(font, x, y, width, ROW + 3, Component.literal(label));
        box.setMaxLength(12);
        box.setValue(value);
        box.setTextColor(parse(value) != null ? 0xE0E0E0 : 0xFF5555);
        box.setResponder(text -> {
            set.accept(text);
            box.setTextColor(parse(text) != null ? 0xE0E0E0 : 0xFF5555);
        });
        return box;
    }

    /**
     * Draws the read-only dimension facts on the left and the key grids on the right.
     */
    private void renderDimLocksTab(GuiGraphics g, int mouseX, int mouseY) {
        renderLockFrame(g, "Dimension Locks");
        String dimension = dimLocksDimension();
        if (dimension == null) {
            return;
        }
        CBPanelData.PanelDimension settings = dimensionSettings(dimension);
        int x = left + LEFT_X;
        if (settings != null) {
            // The effective difficulty and PvP of the dimension.
            infoLine(g, "Difficulty", Difficulty.byId(settings.effectiveDifficulty()).getDisplayName().getString(), top + 32);
            infoLine(g, "PvP", (settings.pvp() && data.serverPvp()) ? "On" : "Off", top + 44);
        }
        g.drawString(font, "Change in config", x, top + 56, 0x707070, false);
        PanelDraw.hLine(g, left + 4, left + DIVIDER_X - 3, top + 69);

        PanelDraw.label(g, font, "Gamemode", x, top + 75);
        CBPanelData.PanelBorder border = border(dimension);
        infoLine(g, "Border", border == null ? "Off" : String.valueOf(border.radius()), top + 112);
        String center = border == null ? "No center" : format(border.centerX()) + ", " + format(border.centerZ());
        // The centre text is clipped to 66 pixels so it fits left of the Here button.
        PanelDraw.text(g, font, center, x, top + 145, 66, 0x707070, false);

        int keysX = left + CHOSEN_KEYS_X;
        g.drawString(font, "Can enter", keysX, top + KEYS_TOP - 13, 0x707070, false);
        List<Key> keys = dimensionLockKeys(dimension);
        if (keys.isEmpty()) {
            // "Anyone" is drawn just under the chosen grid (KEYS_TOP + 90 + 3) when no key gates
            // the dimension.
            PanelDraw.text(g, font, "Anyone", keysX, top + KEYS_TOP + KEY_ROWS * 18 + 3, 64, 0x707070, false);
        }
        renderKeyPicker(g, dimPicker, keys, mouseX, mouseY);
        // Hovering the "Can enter" heading shows an explanation wrapped at 200 pixels.
        if (mouseX >= keysX && mouseX < keysX + font.width("Can enter")
                && mouseY >= top + KEYS_TOP - 15 && mouseY < top + KEYS_TOP - 3) {
            g.renderTooltip(font, font.split(Component.literal("Only holders of these keys can enter. With no keys, anyone can. "
                    + "Admins and Mod+ on duty can always enter"), 200), mouseX, mouseY);
        }
    }

    // Area Locks --------------------------------------------------------------------------------

    private String currentDimension() {
        // The id of the dimension the client is in, used for new locks and for the outline and
        // selection checks.
        return minecraft.level.dimension().location().toString();
    }

    private boolean lockExists(String dimension, String id) {
        // An exact, case-sensitive match on both dimension and id.
        return data.areaLocks().stream()
                .anyMatch(lock -> lock.dimension().equals(dimension) && lock.id().equals(id));
    }

    private List<CBPanelData.PanelAreaLock> filteredAreaLocks() {
        // Keeps locks in the filter dimension whose id contains the trimmed query, ignoring case.
        // Ids that start with the query sort first, because false orders before true; then come
        // natural id order and finally the dimension. With the query "ca", "cave" lists before
        // "arcade". An empty query matches and prefixes everything, leaving only natural order.
        String query = areaSearch.trim().toLowerCase(Locale.ROOT);
        return data.areaLocks().stream()
                .filter(lock -> areaFilter == null || lock.dimension().equals(areaFilter))
                .filter(lock -> lock.id().toLowerCase(Locale.ROOT).contains(query))
                .sorted(Comparator.comparing(
                                (CBPanelData.PanelAreaLock lock) ->
                                        !lock.id().toLowerCase(Locale.ROOT).startsWith(query))
                        .thenComparing(CBPanelData.PanelAreaLock::id, SwpmScreen::compareNatural)
                        .thenComparing(CBPanelData.PanelAreaLock::dimension))
                .toList();
    }

    /** Orders text by the numbers inside it, so lock_2 lands before lock_10. */
    private static int compareNatural(String a, String b) {
        // Walks both strings together. A digit run in both at the same spot is compared as a whole
        // number, other characters one by one ignoring case; when one string runs out, the one
        // with characters left sorts later, so "lock" comes before "lock_1".
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            if (Character.isDigit(a.charAt(i)) && Character.isDigit(b.charAt(j))) {
                int startA = i;
                int startB = j;
                while (i < a.length() && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while (j < b.length() && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                // Strips leading zeros but keeps at least one character, so "007" becomes "7" and
                // "000" becomes "0".
                String numberA = a.substring(startA, i).replaceFirst("^0+(?=.)", "");
                String numberB = b.substring(startB, j).replaceFirst("^0+(?=.)", "");
                // A shorter number is smaller, and equal lengths compare digit by digit, so
                // numbers of any length work without parsing. "2" against "10" is decided by
                // length, and "07" against "7" is a tie that moves on to the next characters.
                int byLength = Integer.compare(numberA.length(), numberB.length());
                int byNumber = byLength != 0 ? byLength : numberA.compareTo(numberB);
                if (byNumber != 0) {
                    return byNumber;
                }
            } else {
                int result = Character.compare(Character.toLowerCase(a.charAt(i)), Character.toLowerCase(b.charAt(j)));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        // Compares what is left of each string: the one with more left sorts later, and equal
        // remainders give 0.
        return Integer.compare(a.length() - i, b.length() - j);
    }

    private static int maxAreaScroll(int locks) {
        // The list can scroll until its last lock sits in the last visible row; 12 locks over 9
        // rows give 3.
        return Math.max(0, locks - AREA_ROWS);
    }

    /** The first lock id that extends the query, for inline completion. */
    @Nullable
    private String areaCompletion() {
        // Takes the first lock, in the list's sorted order, whose id starts with the query
        // ignoring case and is strictly longer. An empty query gives no completion.
        String query = areaSearch.toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return null;
        }
        for (CBPanelData.PanelAreaLock lock : filteredAreaLocks()) {
            if (lock.id().length() > query.length() && lock.id().toLowerCase(Locale.ROOT).startsWith(query)) {
                return lock.id();
            }
        }
        return null;
    }

    /** Tab completes the search, and Enter opens the first match. */
    private boolean areaSearchKeyPressed(int keyCode) {
        // Handles only keys typed into the focused area search box. Everything else goes to the
        // default key handling.
        if (areaSearchBox == null || !areaSearchBox.isFocused()) {
            return false;
        }
        String completion = areaCompletion();
        if (keyCode == GLFW.GLFW_KEY_TAB && completion != null) {
            // setValue fires the search responder, which stores the completed text and scrolls the
            // list to the top.
            areaSearchBox.setValue(completion);
            return true;
        }
        // Keys other than Tab and Enter are left to the box itself.
        if (keyCode != GLFW.GLFW_KEY_ENTER && keyCode != GLFW.GLFW_KEY_KP_ENTER) {
            return false;
        }
        List<CBPanelData.PanelAreaLock> matches = filteredAreaLocks();
        // Enter with no matches is not consumed.
        if (matches.isEmpty()) {
            return false;
        }
        playClickSound();
        // Enter opens the first lock in the sorted list, the same one shown at the top.
        editLock(matches.get(0));
        return true;
    }

    private void editLock(CBPanelData.PanelAreaLock lock) {
        // The draft is a copy of the snapshot's lock, so edits stay local until Save. The rebuild
        // swaps the list widgets for the editor.
        draft = LockDraft.of(lock);
        rebuildWidgets();
    }

    private void closeLock() {
        // Drops the draft and any unsaved changes; the rebuild shows the list again.
        draft = null;
        rebuildWidgets();
    }

    private void newLock() {
        String dimension = currentDimension();
        // Starts numbering at the count of locks already in this dimension plus one and counts up
        // past taken ids. With lock_1 and lock_3 existing, 2 + 1 = 3 is taken, so the new lock is
        // lock_4.
        int number = (int) data.areaLocks().stream().filter(lock -> lock.dimension().equals(dimension)).count() + 1;
        while (lockExists(dimension, "lock_" + number)) {
            number++;
        }
        LockDraft lock = new LockDraft();
        lock.dimension = dimension;
        lock.id = "lock_" + number;
        // A box reaching five blocks around you.
        BlockPos at = minecraft.player.blockPosition();
        // Corners five blocks either way of the player's block. area adds one to the maximum, so
        // the box is 11 blocks on each side.
        double[] area = {at.getX() - 5, at.getY() - 5, at.getZ() - 5, at.getX() + 5, at.getY() + 5, at.getZ() + 5};
        for (int i = 0; i < 6; i++) {
            lock.coords[i] = format(area[i]);
        }
        draft = lock;
        rebuildWidgets();
    }

    private void saveLock() {
        LockDraft lock = this.draft;
        if (lock == null) {
            return;
        }
        // The id is sent trimmed, and isValidId judges the trimmed text as well.
        String id = lock.id.trim();
        boolean idValid = isValidId(lock.id);
        // Only a changed id or dimension is tested against existing locks, so saving an unchanged
        // lock does not collide with itself.
        boolean taken = idValid && (!lock.dimension.equals(lock.oldDimension) || !id.equals(lock.oldId))
                && lockExists(lock.dimension, id);
        boolean valid = idValid && !taken;
        // Each bad coordinate box is painted red. coordBoxes exists here, because Save is a widget
        // of the editor that fills it.
        for (int i = 0; i < 6; i++) {
            if (parse(lock.coords[i]) == null) {
                coordBoxes.get(i).setTextColor(0xFF5555);
                valid = false;
            }
        }
        if (!valid) {
            // The id box gets red text and a tooltip naming the problem: an existing lock of that
            // id in the dimension, or an empty or spaced id.
            if ((!idValid || taken) && lockIdBox != null) {
                lockIdBox.setTextColor(0xFF5555);
                lockIdBox.setTooltip(Tooltip.create(Component.literal(taken
                        ? "A lock called '" + id + "' already exists in " + dimensionName(lock.dimension)
                        : "A lock id needs at least one character and no spaces")));
            }
            return;
        }

        // Not null here, because every coordinate parsed above.
        AABB area = lock.area();
        // A new lock sends empty strings as its old dimension and id. The last argument tells the
        // server whether the lock came with a selector.
        send(new SBSaveLock(
                lock.oldDimension == null ? "" : lock.oldDimension,
                lock.oldId == null ? "" : lock.oldId,
                lock.dimension,
                id,
                lock.gameMode,
                lock.allowFlight,
                area.getMinPosition(),
                area.getMaxPosition(),
                lock.selector != null));
        // The editor stays open. setData closes it once the server's snapshot shows the saved
        // lock.
        pendingSave = lock;
    }

    private void removeLock() {
        LockDraft lock = this.draft;
        // A lock that was never saved has nothing to remove on the server, so Remove just closes
        // the editor.
        if (lock == null || lock.oldId == null) {
            closeLock();
            return;
        }
        // Asks first. Either answer reopens this screen, which re-runs init; after a confirmed
        // removal the draft is already cleared, so the list comes back.
        minecraft.setScreen(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                send(new SBPanelAction(SBPanelAction.Action.REMOVE_LOCK, lock.oldDimension, lock.oldId, false));
                this.draft = null;
            }
            minecraft.setScreen(this);
        }, Component.literal("Remove area lock?"),
                Component.literal("Remove the area lock '" + lock.oldId + "' in " + dimensionName(lock.oldDimension) + "?")));
    }

    private void initAreaLocksTab() {
        // The editor's box references are cleared on every rebuild, so they never point at widgets
        // of an old layout.
        coordBoxes.clear();
        lockIdBox = null;
        if (draft == null) {
            initAreaLockList();
        } else {
            initAreaLockEditor(draft);
        }
    }

    private void initAreaLockList() {
        // A filter on a dimension the server no longer lists reverts to all dimensions.
        if (areaFilter != null && !data.dimensions().contains(areaFilter)) {
            areaFilter = null;
        }
        List<String> filters = new ArrayList<>();
        // The empty string stands for "All dimensions" in the cycle values and maps back to a null
        // filter.
        filters.add("");
        filters.addAll(data.dimensions());
        addRenderableWidget(CycleButton.<String>builder(id -> Component.literal(
                        id.isEmpty() ? "All dimensions" : dimensionName(id)))
                .withValues(filters)
                .withInitialValue(areaFilter == null ? "" : areaFilter)
                .displayOnlyValue()
                .withTooltip(id -> Tooltip.create(Component.literal(
                        "Show the area locks in " + (id.isEmpty() ? "every dimension" : id))))
                .create(left + W - 8 - 100, top + 6, 100, 16, Component.literal("Dimension"),
                        (b, id) -> {
                            // No rebuild is needed, because the list is drawn from areaFilter each
                            // frame.
                            areaFilter = id.isEmpty() ? null : id;
                            areaScroll = 0;
                        }));
        EditBox search = new EditBox(font, left + 8, top + 31, W - 66, ROW + 3,
                Component.literal("Search area locks"));
        search.setHint(Component.literal("Search area locks...").withStyle(ChatFormatting.DARK_GRAY));
        search.setMaxLength(32);
        search.setValue(areaSearch);
        // Typing narrows the list and scrolls it back to the top.
        search.setResponder(text -> {
            areaSearch = text;
            areaScroll = 0;
        });
        // Stored so render can set the inline completion, keyPressed can handle Tab and Enter, and
        // setInitialFocus can focus it.
        areaSearchBox = addRenderableWidget(search);
        addRenderableWidget(Button.builder(Component.literal("New"), e -> newLock())
                .bounds(left + W - 8 - 48, top + 31, 48, 14)
                .tooltip(Tooltip.create(Component.literal("Make a new area lock around you")))
                .build());
    }

    /**
     * Builds the editor for one draft. Every widget writes into the draft, and nothing is sent
     * until Save or Remove.
     */
    private void initAreaLockEditor(LockDraft lock) {
        int x = left + 8;
        List<String> dimensions = new ArrayList<>(data.dimensions());
        // The list is a copy, so adding the draft's own dimension does not touch the snapshot's
        // list.
        if (!dimensions.contains(lock.dimension)) {
            // A lock in a dimension the server doesn't list still shows its own.
            dimensions.add(lock.dimension);
        }
        addRenderableWidget(CycleButton.<String>builder(id -> Component.literal(dimensionName(id)))
                .withValues(dimensions)
                .withInitialValue(lock.dimension)
                .displayOnlyValue()
                .withTooltip(id -> Tooltip.create(Component.literal("The dimension this area lock is in: " + id)))
                .create(left + W - 8 - 100, top + 6, 100, 16, Component.literal("Dimension"), (b, id) -> {
                    // Rebuilds so the selection button re-checks whether the player is in the
                    // lock's dimension.
                    lock.dimension = id;
                    rebuildWidgets();
                }));

        addRenderableWidget(Button.builder(Component.literal("Save"), e -> saveLock())
                .bounds(x, top + 122, LEFT_W, 16)
                .build());
        // A lock that was never saved gets Cancel; a saved one gets Remove and Back side by side.
        if (lock.oldId == null) {
            addRenderableWidget(Button.builder(Component.literal("Cancel"), e -> closeLock())
                    .bounds(x, top + 140, LEFT_W, 14)
                    .tooltip(Tooltip.create(Component.literal("Go back to the list without making this lock")))
                    .build());
        } else {
            addRenderableWidget(Button.builder(Component.literal("Remove"), e -> removeLock())
                    .bounds(x, top + 140, LEFT_W / 2 - 1, 14)
                    .build());
            addRenderableWidget(Button.builder(Component.literal("Back"), e -> closeLock())
                    .bounds(x + LEFT_W / 2 + 1, top + 140, LEFT_W / 2 - 1, 14)
                    .tooltip(Tooltip.create(Component.literal(
                            "Go back to the list. Changes that weren't saved are lost")))
                    .build());
        }

        boolean worldEdit = data.worldEdit();
        // The id box narrows to 70 pixels when the server reports selection support, leaving room
        // for the 28-pixel button at the column's right end.
        EditBox id = new EditBox(font, x, top + 31, worldEdit ? 70 : LEFT_W, ROW + 3, Component.literal("Lock id"));
        id.setMaxLength(32);
        id.setValue(lock.id);
        id.setHint(Component.literal("Lock id").withStyle(ChatFormatting.DARK_GRAY));
        id.setTooltip(Tooltip.create(Component.literal("Lock id")));
        // Recolours the id on every edit and resets the tooltip, clearing any error that saveLock
        // set.
        id.setResponder(text -> {
            lock.id = text;
            id.setTextColor(isValidId(text) ? 0xE0E0E0 : 0xFF5555);
            id.setTooltip(Tooltip.create(Component.literal("Lock id")));
        });
        lockIdBox = addRenderableWidget(id);
        // The selection button only sends a request. The corners arrive later through
        // useSelection.
        if (worldEdit) {
            boolean here = lock.dimension.equals(currentDimension());
            Button worldEditButton = Button.builder(Component.literal("W/E"),
                            e -> send(new SBPanelAction(SBPanelAction.Action.WORLDEDIT_SELECTION)))
                    .bounds(x + LEFT_W - 28, top + 31, 28, 14)
                    .tooltip(Tooltip.create(Component.literal(here
                            ? "Fill From and To with your WorldEdit selection"
                            : "Go to " + dimensionName(lock.dimension) + " to use your WorldEdit selection")))
                    .build();
            // Greyed out unless the player is in the lock's dimension.
            worldEditButton.active = here;
            addRenderableWidget(worldEditButton);
        }

        // Writes the chosen gamemode straight into the draft without a rebuild.
        addRenderableWidget(CycleButton.builder(GameType::getShortDisplayName)
                .withValues(GameType.values())
                .withInitialValue(lock.gameMode)
                .displayOnlyValue()
                .create(x, top + 48, 72, 16, Component.literal("Gamemode"),
                        (b, mode) -> lock.gameMode = mode));
        // Flips the draft's flag and relabels this button in place, so no rebuild is needed.
        addRenderableWidget(Button.builder(Component.literal("Fly")
                        .withStyle(lock.allowFlight ? ChatFormatting.GREEN : ChatFormatting.RED), b -> {
                    lock.allowFlight = !lock.allowFlight;
                    b.setMessage(Component.literal("Fly").withStyle(lock.allowFlight ? ChatFormatting.GREEN : ChatFormatting.RED));
                })
                .bounds(x + LEFT_W - 26, top + 48, 26, 16)
                .tooltip(Tooltip.create(Component.literal("Whether players in this area may use /swpm fly")))
                .build());

        // Six rows: coordinate indices 0 to 2 are From X, Y, Z and 3 to 5 are To X, Y, Z, each
        // with - and + buttons.
        for (int i = 0; i < 6; i++) {
            // A copy of i that the responder lambda can capture.
            int index = i;
            int row = coordRowY(i);
            EditBox box = new EditBox(font, left + COORD_BOX_X, row, COORD_BOX_W, ROW + 3,
                    Component.literal((i < 3 ? "From " : "To ") + AXES[i % 3]));
            box.setMaxLength(12);
            box.setValue(lock.coords[i]);
            // Each edit goes into the draft's coords and recolours the box, turning it red while
            // the text is not a number.
            box.setResponder(text -> {
                lock.coords[index] = text;
                box.setTextColor(parse(text) != null ? 0xE0E0E0 : 0xFF5555);
            });
            // Added in index order, so coordBoxes.get(i) is the box of coordinate i.
            coordBoxes.add(box);
            addRenderableWidget(Button.builder(Component.literal("-"), b -> nudgeCoord(box, -1))
                    .bounds(left + COORD_BOX_X - 16, row, 14, 14)
                    .tooltip(Tooltip.create(Component.literal("One block lower. Shift-click for 10")))
                    .build());
            addRenderableWidget(box);
            addRenderableWidget(Button.builder(Component.literal("+"), b -> nudgeCoord(box, 1))
                    .bounds(left + COORD_BOX_X + COORD_BOX_W + 2, row, 14, 14)
                    .tooltip(Tooltip.create(Component.literal("One block higher. Shift-click for 10")))
                    .build());
        }
    }

    /** The y of a coordinate row: the From rows on top, the To rows below. */
    private int coordRowY(int i) {
        // From rows start 43 below the top and To rows 106 below, 16 apart. Index 4 (To Y) lands
        // at top + 106 + 16.
        return top + (i < 3 ? 43 : 106) + (i % 3) * 16;
    }

    private void nudgeCoord(EditBox box, int direction) {
        // Text that is not a number is left alone. Otherwise setValue fires the box's responder,
        // which also updates the draft. "12" with shift and + becomes "22".
        Double value = parse(box.getValue());
        if (value != null) {
            box.setValue(format(value + direction * (hasShiftDown() ? 10 : 1)));
        }
    }

    /**
     * Shows the list when no draft is open; otherwise the editor's frame, who the lock applies to,
     * and the axis labels beside the coordinate boxes.
     */
    private void renderAreaLocksTab(GuiGraphics g, int mouseX, int mouseY) {
        LockDraft lock = this.draft;
        if (lock == null) {
            renderAreaLockList(g, mouseX, mouseY);
            return;
        }
        renderLockFrame(g, lock.oldId == null ? "New Area Lock" : "Edit Area Lock");

        int x = left + LEFT_X;
        // A non-empty selector marks a lock made by command, and the editor shows that selector
        // instead of the default audience.
        if (lock.selector != null) {
            // A lock made with a command applies to its selector.
            PanelDraw.label(g, font, "Made with a command", x, top + 70);
            PanelDraw.text(g, font, "Applies to " + lock.selector, x, top + 82, LEFT_W, 0x707070, false);
        } else {
            PanelDraw.label(g, font, "Applies to everyone", x, top + 70);
            PanelDraw.text(g, font, "but Mod+ on duty", x, top + 82, LEFT_W, 0x707070, false);
        }

        int labelX = left + RIGHT_X;
        PanelDraw.label(g, font, "From", labelX, top + 33);
        PanelDraw.label(g, font, "To", labelX, top + 96);
        PanelDraw.hLine(g, left + DIVIDER_X + 3, left + W - 4, top + 92);
        for (int i = 0; i < 6; i++) {
            g.drawString(font, AXES[i % 3], labelX, coordRowY(i) + 3, 0x707070, false);
        }
    }

    /**
     * Draws the headers, scrollbar and visible rows. The hovered row is highlighted and shows a
     * tooltip; there is no lasting selection, because a click opens the lock.
     */
    private void renderAreaLockList(GuiGraphics g, int mouseX, int mouseY) {
        PanelDraw.label(g, font, "Area Locks", left + 8, top + 10);
        PanelDraw.hLine(g, left + 4, left + W - 4, top + 26);
        // Column headers above the list.
        int headerY = top + AREA_LIST_TOP - ROW;
        g.drawString(font, "Name", left + 10, headerY, 0x707070, false);
        g.drawString(font, "Dimension", left + AREA_DIMENSION_X, headerY, 0x707070, false);
        g.drawString(font, "Gamemode", left + AREA_GAMEMODE_X, headerY, 0x707070, false);
        g.drawString(font, "Fly", left + AREA_FLY_X, headerY, 0x707070, false);
        PanelDraw.hLine(g, left + 8, left + AREA_SCROLLBAR_X - 2, top + AREA_LIST_TOP - 2);

        List<CBPanelData.PanelAreaLock> locks = filteredAreaLocks();
        int maxScroll = maxAreaScroll(locks.size());
        // Clamped every frame, because search and filter edits change the list length without a
        // rebuild.
        areaScroll = Mth.clamp(areaScroll, 0, maxScroll);
        PanelScrollbar.CREATIVE.render(g, left + AREA_SCROLLBAR_X, top + AREA_LIST_TOP, AREA_ROWS * ROW,
                areaScroll, maxScroll);

        if (locks.isEmpty()) {
            // Tells an empty server list apart from a search or filter that matches nothing.
            String empty = data.areaLocks().isEmpty() ? "No area locks yet. Press New to make one" : "No area locks match";
            g.drawString(font, empty, left + AREA_DIMENSION_X - 86, top + AREA_LIST_TOP + 3, 0x707070, false);
            return;
        }

        // The row under the mouse, counted from the top of the visible rows. The scroll offset is
        // added below to find the lock.
        int hovered = rowAt(mouseX, mouseY, left + 8, left + AREA_SCROLLBAR_X - 2, AREA_LIST_TOP, AREA_ROWS);
        for (int row = 0; row < AREA_ROWS && row + areaScroll < locks.size(); row++) {
            CBPanelData.PanelAreaLock lock = locks.get(row + areaScroll);
            int y = top + AREA_LIST_TOP + row * ROW;
            if (row == hovered) {
                PanelDraw.selectedRow(g, left + 8, y, left + AREA_SCROLLBAR_X - 2, ROW);
            }
            PanelDraw.label(g, font, lock.id(), left + 10, y + 2, AREA_DIMENSION_X - 14);
            PanelDraw.text(g, font, dimensionName(lock.dimension()), left + AREA_DIMENSION_X, y + 2, AREA_GAMEMODE_X - AREA_DIMENSION_X - 4, 0x707070, false);
            PanelDraw.label(g, font, GameType.byId(lock.gameMode()).getShortDisplayName().getString(), left + AREA_GAMEMODE_X, y + 2);
            g.drawString(font, lock.allowFlight() ? "On" : "Off", left + AREA_FLY_X, y + 2,
                    lock.allowFlight() ? 0x00AA00 : 0xAA0000, false);
        }
        // The tooltip is only drawn over a row that holds a lock, since the last rows can be
        // empty.
        if (hovered >= 0 && hovered + areaScroll < locks.size()) {
            CBPanelData.PanelAreaLock lock = locks.get(hovered + areaScroll);
            g.renderComponentTooltip(font, List.of(
                    Component.literal(lock.id()),
                    Component.literal(lock.dimension()).withStyle(ChatFormatting.GRAY),
                    Component.literal("From " + lock.min().toShortString() + " to "
                            + lock.max().toShortString()).withStyle(ChatFormatting.GRAY),
                    Component.literal("Click to edit").withStyle(ChatFormatting.YELLOW)), mouseX, mouseY);
        }
    }

    private boolean clickAreaLockList(double mouseX, double mouseY) {
        List<CBPanelData.PanelAreaLock> locks = filteredAreaLocks();
        // A press on the scrollbar starts a drag before any row is tested.
        if (startScrollDrag(mouseX, mouseY, PanelScrollbar.CREATIVE, left + AREA_SCROLLBAR_X,
                top + AREA_LIST_TOP, AREA_ROWS * ROW, maxAreaScroll(locks.size()), scroll -> areaScroll = scroll)) {
            return true;
        }
        int row = rowAt(mouseX, mouseY, left + 8, left + AREA_SCROLLBAR_X - 2, AREA_LIST_TOP, AREA_ROWS);
        // Rows past the end of the list are ignored.
        if (row < 0 || row + areaScroll >= locks.size()) {
            return false;
        }
        playClickSound();
        editLock(locks.get(row + areaScroll));
        return true;
    }

    /** A readable title from a dimension id's path, like "the_nether" to "The Nether". */
    private static String dimensionName(String dimension) {
        // Uses the path of a parseable id, or the whole text otherwise, and capitalises each word
        // split on "_" or "/". "minecraft:the_nether" becomes "The Nether".
        ResourceLocation id = ResourceLocation.tryParse(dimension);
        String path = id == null ? dimension : id.getPath();
        StringBuilder name = new StringBuilder();
        for (String word : path.split("[_/]")) {
            if (word.isEmpty()) {
                continue;
            }
            if (!name.isEmpty()) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    private static boolean isValidId(String id) {
        // Needs at least one visible character and no spaces after trimming; other characters are
        // not checked.
        String trimmed = id.trim();
        return !trimmed.isEmpty() && !trimmed.contains(" ");
    }

    @Nullable
    private static Double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(double value) {
        // Whole finite values print without a fraction: 12.0 gives "12" and 12.5 gives "12.5".
        return value == Math.floor(value) && !Double.isInfinite(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    // Blacklist ---------------------------------------------------------------------------------

    private void initBlacklistTab() {
        // The catalogue depends on the level's enabled features and is built once. The first
        // search runs right away so the grid is filled when the tab opens.
        if (itemSearch == null) {
            itemSearch = new ItemSearch(minecraft.level.enabledFeatures());
            updateSearchResults();
        }

        EditBox search = new EditBox(font, left + SEARCH_X, top + 33, gridWidth(), ROW + 3, Component.literal("Search items"));
        search.setHint(Component.literal("Search items...").withStyle(ChatFormatting.DARK_GRAY));
        search.setMaxLength(128);
        search.setValue(blacklistSearch);
        // Each edit resets the grid scroll, the highlighted suggestion and the hidden flag, then
        // searches again.
        search.setResponder(text -> {
            blacklistSearch = text;
            searchScroll = 0;
            suggestionIndex = 0;
            suggestionsHidden = false;
            updateSearchResults();
        });
        blacklistSearchBox = addRenderableWidget(search);

        // Add and Remove split the blacklist grid's width with a 2-pixel gap between them.
        int buttonWidth = (gridWidth() - 2) / 2;
        blacklistAddButton = addRenderableWidget(Button.builder(Component.literal("Add"), b -> addSelected())
                .bounds(left + BLACKLIST_X, top + 32, buttonWidth, 16)
                .build());
        blacklistRemoveButton = addRenderableWidget(Button.builder(Component.literal("Remove"), b -> removeSelected())
                .bounds(left + BLACKLIST_X + gridWidth() - buttonWidth, top + 32, buttonWidth, 16)
                .build());
        // Needed here, because the update run by updateSearchResults above happens before these
        // buttons exist and returns early.
        updateBlacklistButtons();
    }

    /** The width of an item grid with its scrollbar. */
    private static int gridWidth() {
        // Five 18-pixel slots, a 2-pixel gap and the scrollbar's width.
        return GRID_COLUMNS * 18 + 2 + PanelScrollbar.CREATIVE.width();
    }

    private void updateSearchResults() {
        // ItemSearch.resolve decides whether the typed text names one result. If it does, that
        // result becomes the selection; if not, the selection is cleared, so typing also drops a
        // selection made by clicking.
        searchResults = itemSearch.search(blacklistSearch);
        ItemSearch.Entry match = ItemSearch.resolve(blacklistSearch, searchResults);
        selectedResult = match == null ? null : match.id();
        updateBlacklistButtons();
    }

    private void updateBlacklistButtons() {
        // Returns early while the buttons don't exist, as on other tabs or before the Blacklist
        // tab has built them.
        if (blacklistAddButton == null || blacklistRemoveButton == null) {
            return;
        }
        boolean canEdit = data.has(CBPanelData.PERM_BLACKLIST);
        // The server's list decides whether the picked item is already blacklisted.
        boolean alreadyListed = selectedResult != null && data.blacklist().contains(selectedResult);

        // Add needs the edit permission, a picked item and one not listed yet. Each tooltip case
        // below says which condition failed.
        blacklistAddButton.active = canEdit && selectedResult != null && !alreadyListed;
        Component addTooltip;
        if (!canEdit) {
            addTooltip = Component.literal("You can view the blacklist, but not change it");
        } else if (selectedResult == null) {
            addTooltip = Component.literal("Pick an item on the left, or type its name or id");
        } else if (alreadyListed) {
            addTooltip = itemName(selectedResult).copy().append(" is already blacklisted");
        } else {
            addTooltip = Component.literal("Blacklist ").append(itemName(selectedResult));
        }
        blacklistAddButton.setTooltip(Tooltip.create(addTooltip));

        // Remove needs the edit permission and a picked blacklisted item.
        blacklistRemoveButton.active = canEdit && selectedBlacklisted != null;
        blacklistRemoveButton.setTooltip(Tooltip.create(!canEdit
                ? Component.literal("You can view the blacklist, but not change it")
                : selectedBlacklisted == null
                ? Component.literal("Pick a blacklisted item on the right")
                : Component.literal("Remove ").append(itemName(selectedBlacklisted)).append(" from the blacklist")));
    }

    private void addSelected() {
        // The grid changes once the server refreshes, and setData then scrolls the blacklist to
        // the bottom to show the new item.
        if (selectedResult != null) {
            send(new SBPanelAction(SBPanelAction.Action.BLACKLIST_ADD, selectedResult, "", false));
        }
    }

    private void removeSelected() {
        // Clearing the selection right away stops a second click from sending the same removal
        // again before the refresh.
        if (selectedBlacklisted != null) {
            send(new SBPanelAction(SBPanelAction.Action.BLACKLIST_REMOVE, selectedBlacklisted, "", false));
            // Clear the selection of the removed item.
            selectedBlacklisted = null;
            updateBlacklistButtons();
        }
    }

    /**
     * Draws both grids, then the dropdown over them, then one tooltip over everything.
     */
    private void renderBlacklistTab(GuiGraphics g, int mouseX, int mouseY) {
        PanelDraw.label(g, font, "Item Blacklist", left + 8, top + 10);
        List<String> blacklist = data.blacklist();
        String count = blacklist.size() == 1 ? "1 item" : blacklist.size() + " items";
        g.drawString(font, count, left + W - 8 - font.width(count), top + 10, 0x707070, false);
        PanelDraw.hLine(g, left + 4, left + W - 4, top + 26);
        PanelDraw.vLine(g, left + BLACKLIST_DIVIDER_X, top + 30, top + H - 6);

        // The hover must not reach through open suggestions, which are drawn over the grids.
        List<String> suggestions = shownSuggestions();
        boolean overSuggestions = suggestionAt(mouseX, mouseY, suggestions) >= 0;
        // While the mouse is over an open suggestion, neither grid counts as hovered.
        int hoveredResult = overSuggestions ? -1
                : slotAt(mouseX, mouseY, SEARCH_X, searchScroll, searchResults.size());
        renderSlotGrid(g, SEARCH_X, searchResults.size(), searchScroll, maxSearchScroll(), hoveredResult,
                index -> searchResults.get(index).stack(),
                index -> searchResults.get(index).id().equals(selectedResult),
                index -> blacklist.contains(searchResults.get(index).id()));

        int hoveredBlacklist = overSuggestions ? -1
                : slotAt(mouseX, mouseY, BLACKLIST_X, blacklistScroll, blacklist.size());
        renderSlotGrid(g, BLACKLIST_X, blacklist.size(), blacklistScroll, maxBlacklistScroll(), hoveredBlacklist,
                index -> itemStack(blacklist.get(index)),
                index -> blacklist.get(index).equals(selectedBlacklisted),
                index -> false);

        // Drawn after both grids, because the dropdown overlaps them.
        renderSuggestions(g, mouseX, mouseY, suggestions);

        // Tooltips last, above everything else.
        if (hoveredResult >= 0) {
            ItemSearch.Entry entry = searchResults.get(hoveredResult);
            // The tooltip shows the item's name, its id in grey, and a gold note when it is
            // already listed.
            List<Component> lines = new ArrayList<>(List.of(entry.stack().getHoverName(),
                    Component.literal(entry.id()).withStyle(ChatFormatting.GRAY)));
            if (blacklist.contains(entry.id())) {
                lines.add(Component.literal("Already blacklisted").withStyle(ChatFormatting.GOLD));
            }
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        } else if (hoveredBlacklist >= 0) {
            String id = blacklist.get(hoveredBlacklist);
            // The blacklist may hold ids of items that don't exist, so the id is shown too.
            g.renderComponentTooltip(font, List.of(itemName(id),
                    Component.literal(id).withStyle(ChatFormatting.GRAY)), mouseX, mouseY);
        }
    }

    /** The Blacklist's 5x6 item grids. */
    private void renderSlotGrid(GuiGraphics g, int gridX, int count, int scroll, int maxScroll,
                                int hovered, IntFunction<ItemStack> item, IntPredicate selected, IntPredicate crossed) {
        // The Blacklist grids share their top, size and scrollbar style and differ only in x,
        // contents and marks.
        renderSlotGrid(g, gridX, GRID_TOP, GRID_COLUMNS, GRID_ROWS, PanelScrollbar.CREATIVE,
                count, scroll, maxScroll, hovered, item, selected, crossed);
    }

    private void renderSlotGrid(GuiGraphics g, int gridX, int gridY, int columns, int rows,
            @Nullable PanelScrollbar scrollbar, int count, int scroll, int maxScroll, int hovered,
            IntFunction<ItemStack> item, IntPredicate selected, IntPredicate crossed) {
        // Every slot frame is drawn even when empty. Scroll counts rows, so each slot's item index
        // is i + scroll * columns; with 5 columns and scroll 2, the first slot shows item 10.
        for (int i = 0; i < columns * rows; i++) {
            int x = left + gridX + (i % columns) * 18;
            int y = top + gridY + (i / columns) * 18;
            PanelDraw.slot(g, x, y);
            int index = i + scroll * columns;
            if (index >= count) {
                continue;
            }
            if (selected.test(index)) {
                PanelDraw.selectedSlot(g, x, y);
            }
            g.renderItem(item.apply(index), x + 1, y + 1);
            // The grey cross-out is drawn before the white hover overlay, so a hovered crossed
            // item still lights up.
            if (crossed.test(index)) {
                g.fill(RenderType.guiOverlay(), x + 1, y + 1, x + 17, y + 17, 0xB08B8B8B);
            }
            if (index == hovered) {
                g.fill(RenderType.guiOverlay(), x + 1, y + 1, x + 17, y + 17, 0x80FFFFFF);
            }
        }
        // Passing null draws a grid without a scrollbar.
        if (scrollbar != null) {
            scrollbar.render(g, left + slotScrollbarX(gridX, columns), top + gridY,
                    rows * 18, scroll, maxScroll);
        }
    }

    private static int scrollbarX(int gridX) {
        // Uses the Blacklist grid's column count.
        return slotScrollbarX(gridX, GRID_COLUMNS);
    }

    private static int slotScrollbarX(int gridX, int columns) {
        // The scrollbar sits 2 pixels right of the last column. For the search grid, 8 + 5 * 18 +
        // 2 = 100 pixels from the panel's left.
        return gridX + columns * 18 + 2;
    }

    private int slotAt(double mouseX, double mouseY, int gridX, int scroll, int count) {
        // The Blacklist form of slotAt, with that grid's top, columns and rows.
        return slotAt(mouseX, mouseY, gridX, GRID_TOP, GRID_COLUMNS, GRID_ROWS, scroll, count);
    }

    private int slotAt(double mouseX, double mouseY, int gridX, int gridY, int columns, int rows,
            int scroll, int count) {
        // floor keeps positions left of or above the grid negative, so they are rejected. A mouse
        // 30 pixels right of and 40 below the grid's corner, with scroll 1, hits (2 + 1) * 5 + 1 =
        // 16; an index past count returns -1.
        int column = Mth.floor((mouseX - left - gridX) / 18);
        int row = Mth.floor((mouseY - top - gridY) / 18);
        if (column < 0 || column >= columns || row < 0 || row >= rows) {
            return -1;
        }
        int index = (row + scroll) * columns + column;
        return index < count ? index : -1;
    }

    /** The ids the dropdown offers: the first search results for what is typed. */
    private List<String> shownSuggestions() {
        // Nothing is offered unless the search box is focused, the list wasn't dismissed, and
        // there is typed text.
        if (blacklistSearchBox == null || !blacklistSearchBox.isFocused()
                || suggestionsHidden || blacklistSearch.isBlank()) {
            return List.of();
        }
        List<String> suggestions = searchResults.stream().limit(SUGGESTIONS)
                .map(ItemSearch.Entry::id).toList();
        // Listing exactly what is already typed is not a suggestion.
        return suggestions.size() == 1 && suggestions.get(0).equals(blacklistSearch.trim()) ? List.of() : suggestions;
    }

    /**
     * Keeps the index inside the current list after it shrinks. Every caller checks first that the
     * list is not empty.
     */
    private int selectedSuggestion(List<String> suggestions) {
        return Mth.clamp(suggestionIndex, 0, suggestions.size() - 1);
    }

    private int suggestionsWidth(List<String> suggestions) {
        // As wide as the widest suggestion plus 2, at least the search box's width, at most the
        // panel's width less 12.
        int width = 0;
        for (String suggestion : suggestions) {
            width = Math.max(width, font.width(suggestion) + 2);
        }
        return Math.min(Math.max(width, blacklistSearchBox.getWidth()), W - 12);
    }

    private int suggestionAt(double mouseX, double mouseY, List<String> suggestions) {
        if (suggestions.isEmpty()) {
            return -1;
        }
        // The dropdown hangs one pixel below the search box, as renderSuggestions draws it.
        int x = blacklistSearchBox.getX();
        int y = blacklistSearchBox.getBottom() + 1;
        if (mouseX < x || mouseX >= x + suggestionsWidth(suggestions) || mouseY < y) {
            return -1;
        }
        int row = Mth.floor((mouseY - y) / SUGGESTION_ROW);
        // Rows past the last suggestion miss, so there is no bottom bound to check.
        return row < suggestions.size() ? row : -1;
    }

    private void renderSuggestions(GuiGraphics g, int mouseX, int mouseY, List<String> suggestions) {
        // Hovering moves the keyboard selection, but only when the mouse actually moved since the
        // last frame.
        int hovered = suggestionAt(mouseX, mouseY, suggestions);
        // Only real mouse movement selects a suggestion.
        if (hovered >= 0 && (mouseX != lastMouseX || mouseY != lastMouseY)) {
            suggestionIndex = hovered;
        }
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        if (suggestions.isEmpty()) {
            return;
        }
        int x = blacklistSearchBox.getX();
        int y = blacklistSearchBox.getBottom() + 1;
        int width = suggestionsWidth(suggestions);
        int selected = selectedSuggestion(suggestions);
        // The dropdown is lifted 300 in depth so it draws over the item icons of the grids; the
        // pose is restored afterwards.
        g.pose().pushPose();
        g.pose().translate(0, 0, 300);
        for (int i = 0; i < suggestions.size(); i++) {
            int rowY = y + i * SUGGESTION_ROW;
            g.fill(x, rowY, x + width, rowY + SUGGESTION_ROW, 0xD0000000);
            PanelDraw.text(g, font, suggestions.get(i), x + 1, rowY + 2, width - 2,
                    i == selected ? 0xFFFF00 : 0xAAAAAA, true);
        }
        g.pose().popPose();
    }

    /** The grey completion shown after the typed text, for the selected suggestion. */
    @Nullable
    private String inlineSuggestion() {
        // Offers the rest of the selected id after the typed text, first against the full id and
        // then against the part after the colon. Typing "dia" with the suggestion
        // "minecraft:diamond" fails the full id, matches "diamond", and shows "mond".
        List<String> suggestions = shownSuggestions();
        if (suggestions.isEmpty()) {
            return null;
        }
        String typed = blacklistSearch.toLowerCase(Locale.ROOT);
        String suggestion = suggestions.get(selectedSuggestion(suggestions));
        String item = suggestion.substring(suggestion.indexOf(':') + 1);
        if (suggestion.startsWith(typed)) {
            return suggestion.substring(typed.length());
        }
        return item.startsWith(typed) ? item.substring(typed.length()) : null;
    }

    /**
     * setValue fires the responder, which clears suggestionsHidden. Setting the flag only
     * afterwards is what keeps the dropdown closed.
     */
    private void acceptSuggestion(String id) {
        blacklistSearchBox.setValue(id);
        // The now exact id is not worth suggesting again.
        suggestionsHidden = true;
    }

    /** Up/Down pick a suggestion, Esc hides them, Tab completes, Enter completes or, once exact, blacklists. */
    private boolean blacklistKeyPressed(int keyCode) {
        // Works only while the search box is focused, and the suggestion keys only while the
        // dropdown has entries, so Esc otherwise still closes the screen.
        if (blacklistSearchBox == null || !blacklistSearchBox.isFocused()) {
            return false;
        }
        boolean enter = keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER;
        List<String> suggestions = shownSuggestions();
        if (!suggestions.isEmpty()) {
            int selected = selectedSuggestion(suggestions);
            switch (keyCode) {
                case GLFW.GLFW_KEY_ESCAPE -> {
                    suggestionsHidden = true;
                    return true;
                }
                case GLFW.GLFW_KEY_TAB -> {
                    acceptSuggestion(suggestions.get(selected));
                    return true;
                }
                case GLFW.GLFW_KEY_DOWN -> {
                    // Down and Up wrap around: with 8 suggestions, Down from 7 gives 0 and Up from
                    // 0 gives (0 + 8 - 1) % 8 = 7.
                    suggestionIndex = (selected + 1) % suggestions.size();
                    return true;
                }
                case GLFW.GLFW_KEY_UP -> {
                    suggestionIndex = (selected + suggestions.size() - 1) % suggestions.size();
                    return true;
                }
            }
            // Enter first completes the text to the selected id. Because that hides the dropdown,
            // the next Enter falls through to Add once the exact id has been resolved as the
            // selection.
            if (enter && !suggestions.get(selected).equals(blacklistSearch.trim())) {
                // Matches the inline completion: finish the word, then decide again.
                acceptSuggestion(suggestions.get(selected));
                return true;
            }
        }
        // Enter adds only when the Add button is active, so it follows the same permission and
        // duplicate rules.
        if (enter && blacklistAddButton != null && blacklistAddButton.active) {
            playClickSound();
            addSelected();
            return true;
        }
        return false;
    }

    private int maxSearchScroll() {
        return maxGridScroll(searchResults.size());
    }

    private int maxBlacklistScroll() {
        return maxGridScroll(data.blacklist().size());
    }

    /**
     * Rows of five rounded up, less the six visible. 33 items make 7 rows, so the grid scrolls by
     * 1.
     */
    private static int maxGridScroll(int items) {
        return Math.max(0, (items + GRID_COLUMNS - 1) / GRID_COLUMNS - GRID_ROWS);
    }

    private boolean startScrollDrag(double mouseX, double mouseY, PanelScrollbar bar,
                                    int x, int y, int height, int maxScroll, IntConsumer set) {
        // Only a scrollable list whose scrollbar is under the mouse starts a drag.
        if (maxScroll <= 0 || !bar.isOver(mouseX, mouseY, x, y, height)) {
            return false;
        }
        // The stored callback turns a mouse y into an offset over this bar's height. It is applied
        // once now, so a click on the track jumps straight there.
        scrollDrag = dragY -> set.accept(bar.scrollAt(dragY, y, height, maxScroll));
        scrollDrag.accept(mouseY);
        return true;
    }

    private static ItemStack itemStack(String id) {
        // Ids that fail to parse, or that name no registered item, become a barrier stack.
        ResourceLocation key = ResourceLocation.tryParse(id);
        if (key == null) {
            return new ItemStack(Items.BARRIER);
        }
        return BuiltInRegistries.ITEM.getOptional(key).map(ItemStack::new).orElseGet(() -> new ItemStack(Items.BARRIER));
    }

    private static Component itemName(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        // Unknown ids show as their raw text, registered ones by the item's hover name.
        return key == null || !BuiltInRegistries.ITEM.containsKey(key)
                ? Component.literal(id)
                : itemStack(id).getHoverName();
    }

    @Override
    protected void setInitialFocus() {
        // Focuses whichever search box the current tab made, so typing goes into it when the
        // screen opens.
        if (blacklistSearchBox != null) {
            setInitialFocus(blacklistSearchBox);
        } else if (areaSearchBox != null) {
            setInitialFocus(areaSearchBox);
        } else {
            super.setInitialFocus();
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Inactive tabs go down before the panel, so the panel covers their bottom edge, while the
        // active tab goes last and joins the panel. The flag x == left marks the tab flush with
        // the panel's left edge.
        super.renderBackground(g, mouseX, mouseY, partialTick);
        // Inactive tabs first, then the panel, then the active tab over it.
        int x = left;
        // Stays at left when the current tab isn't on this page, so the active tab is then drawn
        // over the first slot.
        int activeX = x;
        for (Tab tab : pageTabs()) {
            int w = tabWidth(tab);
            if (tab == this.tab) {
                activeX = x;
            } else {
                PanelDraw.tab(g, x, top, w, TAB_H, false, x == left);
                g.drawString(font, tab.title, x + 6, top - TAB_H + 5, 0xE0E0E0);
            }
            x += w + TAB_GAP;
        }
        PanelDraw.panel(g, left, top, W, H);

        PanelDraw.tab(g, activeX, top, tabWidth(tab), TAB_H, true, activeX == left);
        PanelDraw.label(g, font, tab.title, activeX + 6, top - TAB_H + 4);
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // The world behind the panel is left unblurred on the Area Locks tab.
        if (!showsLockArea()) {
            super.renderBlurredBackground(partialTick);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Inline completions for the search boxes.
        if (blacklistSearchBox != null) {
            // Completions are recomputed every frame, because the text, list and selection can
            // change between frames.
            blacklistSearchBox.setSuggestion(inlineSuggestion());
        }
        if (areaSearchBox != null) {
            String completion = areaCompletion();
            // The completion starts with the typed text ignoring case and is longer, so only its
            // remaining tail is shown. Typing "Lo" with the completion "lock_3" shows "ck_3".
            areaSearchBox.setSuggestion(completion == null ? null : completion.substring(areaSearch.length()));
        }
        super.render(g, mouseX, mouseY, partialTick);
        int pages = tabPages().size();
        if (pages > 1) {
            // The "page / pages" counter is shown above the tab strip only when the tabs span more
            // than one page.
            g.drawCenteredString(font, (tabPage + 1) + " / " + pages, left + W / 2, top - TAB_H - 14, 0xFFFFFF);
        }
        // Tab contents are drawn after super.render, so they appear on top of the widgets.
        switch (tab) {
            case PLAYER -> renderPlayerTab(g);
            case STAFF -> renderStaffTab(g);
            case REPORTS -> renderReportsTab(g);
            case KEYS -> renderKeysTab(g, mouseX, mouseY);
            case AREA_LOCKS -> renderAreaLocksTab(g, mouseX, mouseY);
            case DIM_LOCKS -> renderDimLocksTab(g, mouseX, mouseY);
            case BLACKLIST -> renderBlacklistTab(g, mouseX, mouseY);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The tab handlers run before the default handling so they can take Enter, Tab, arrows and
        // Esc first.
        if (tab == Tab.BLACKLIST && blacklistKeyPressed(keyCode)) {
            return true;
        }
        if (tab == Tab.AREA_LOCKS && areaSearchKeyPressed(keyCode)) {
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first. The custom hit tests below only see clicks that no widget
        // took.
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        // Only the left button selects rows, slots and tabs.
        if (button != 0) {
            return false;
        }
        // Walks the tab strip with the same widths and gaps as renderBackground. A click on the
        // current tab is consumed without a rebuild.
        if (mouseY >= top - TAB_H && mouseY < top) {
            int x = left;
            for (Tab tab : pageTabs()) {
                int w = tabWidth(tab);
                if (mouseX >= x && mouseX < x + w) {
                    if (tab != this.tab) {
                        this.tab = tab;
                        rebuildWidgets();
                        playClickSound();
                    }
                    return true;
                }
                x += w + TAB_GAP;
            }
            return false;
        }
        switch (tab) {
            case REPORTS -> {
                CBPanelData.PanelReport selected = selectedReport();
                // On a selected report, the message scrollbar is tested before the inbox rows.
                if (selected != null && startScrollDrag(mouseX, mouseY, PanelScrollbar.VILLAGER,
                        reportScrollbarX(), top + REPORT_SCROLLBAR_TOP, REPORT_SCROLLBAR_H,
                        maxReportMessageScroll(selected), scroll -> reportMessageScroll = scroll)) {
                    return true;
                }
                // Passes REPORT_LIST_TOP - 1, the same y offset the highlight uses.
                int row = rowAt(mouseX, mouseY, left + 5, left + REPORT_DIVIDER_X - 1, REPORT_LIST_TOP - 1,
                        REPORT_ROWS);
                List<CBPanelData.PanelReport> reports = data.reports();
                if (row < 0 || row + reportScroll >= reports.size()) {
                    return false;
                }
                // The report's id is kept, not its row. The message scroll resets, and the rebuild
                // refreshes the action buttons.
                selectedReport = reports.get(row + reportScroll).id();
                reportMessageScroll = 0;
                rebuildWidgets();
                playClickSound();
                return true;
            }
            case KEYS -> {
                // The player rows span from the list's left edge to six pixels short of the
                // panel's right edge.
                int row = rowAt(mouseX, mouseY, left + KEYS_PLAYERS_X - 1, left + W - 6, PLAYER_LIST_TOP - 1, PLAYER_ROWS);
                List<CBPanelData.PanelPlayer> players = filteredPlayers();
                if (row < 0 || row + playerScroll >= players.size()) {
                    return false;
                }
                // Selecting a player rebuilds the checkboxes, which read that player's keys.
                selectedPlayer = players.get(row + playerScroll).id();
                rebuildWidgets();
                playClickSound();
                return true;
            }
            case AREA_LOCKS -> {
                // While an editor is open, every click belongs to its widgets alone.
                // Clicks on the list only count while no editor is open.
                return draft == null && clickAreaLockList(mouseX, mouseY);
            }
            case DIM_LOCKS -> {
                String dimension = dimLocksDimension();
                // Clicks only reach the key grids while a dimension exists.
                return dimension != null && clickKeyPicker(dimPicker, dimensionLockKeys(dimension), mouseX, mouseY);
            }
            case BLACKLIST -> {
                // An open dropdown overlaps the grids, so its rows are hit first. A click outside
                // of it closes it.
                List<String> suggestions = shownSuggestions();
                int suggestion = suggestionAt(mouseX, mouseY, suggestions);
                if (suggestion >= 0) {
                    acceptSuggestion(suggestions.get(suggestion));
                    return true;
                }
                // Any other click closes the dropdown, even one that then hits a grid.
                suggestionsHidden = true;

                if (startScrollDrag(mouseX, mouseY, PanelScrollbar.CREATIVE, left + scrollbarX(SEARCH_X),
                        top + GRID_TOP, GRID_ROWS * 18, maxSearchScroll(), scroll -> searchScroll = scroll)
                        || startScrollDrag(mouseX, mouseY, PanelScrollbar.CREATIVE, left + scrollbarX(BLACKLIST_X),
                        top + GRID_TOP, GRID_ROWS * 18, maxBlacklistScroll(), scroll -> blacklistScroll = scroll)) {
                    return true;
                }

                // A search slot becomes the pick to add, and a blacklist slot below becomes the
                // pick to remove; neither clears the other.
                int result = slotAt(mouseX, mouseY, SEARCH_X, searchScroll, searchResults.size());
                if (result >= 0) {
                    selectedResult = searchResults.get(result).id();
                    updateBlacklistButtons();
                    playClickSound();
                    return true;
                }
                List<String> blacklist = data.blacklist();
                int item = slotAt(mouseX, mouseY, BLACKLIST_X, blacklistScroll, blacklist.size());
                if (item >= 0) {
                    selectedBlacklisted = blacklist.get(item);
                    updateBlacklistButtons();
                    playClickSound();
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // While a drag is active every mouse movement goes to that scrollbar, wherever the pointer
        // goes.
        if (scrollDrag != null) {
            scrollDrag.accept(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Ends any scrollbar drag on release of any button.
        scrollDrag = null;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    private int rowAt(double mouseX, double mouseY, int rowLeft, int rowRight, int rowsTop, int rows) {
        // The x range is half-open and rowsTop is relative to the panel top. With rowsTop 61, a
        // mouse 80 pixels below the top gives floor(19 / 11) = row 1.
        if (mouseX < rowLeft || mouseX >= rowRight) {
            return -1;
        }
        int row = Mth.floor((mouseY - top - rowsTop) / ROW);
        return row >= 0 && row < rows ? row : -1;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One row per scroll event, whatever its amount.
        int direction = scrollY > 0 ? -1 : scrollY < 0 ? 1 : 0;
        // The player tab splits at its frame divider.
        boolean leftSide = mouseX < left + 128;
        switch (tab) {
            case PLAYER -> {
                if (leftSide) {
                    dutyScroll = scroll(dutyScroll, direction, data.onDutyPlayers().size(), PLAYER_ROWS);
                } else {
                    myKeysScroll = scroll(myKeysScroll, direction, data.myKeys().size(), PLAYER_ROWS);
                }
            }
            case KEYS -> {
                // Only the player list scrolls; the key grid never does.
                if (mouseX >= left + KEYS_PLAYERS_X - 4) {
                    playerScroll = scroll(playerScroll, direction, filteredPlayers().size(), PLAYER_ROWS);
                }
            }
            case REPORTS -> {
                CBPanelData.PanelReport selected = selectedReport();
                if (mouseX < left + REPORT_DIVIDER_X) {
                    reportScroll = scroll(reportScroll, direction, data.reports().size(), REPORT_ROWS);
                } else if (selected != null) {
                    reportMessageScroll = Mth.clamp(reportMessageScroll + direction, 0,
                            maxReportMessageScroll(selected));
                }
            }
            case BLACKLIST -> {
                // The divider decides which grid scrolls.
                if (mouseX < left + BLACKLIST_DIVIDER_X) {
                    searchScroll = Mth.clamp(searchScroll + direction, 0, maxSearchScroll());
                } else {
                    blacklistScroll = Mth.clamp(blacklistScroll + direction, 0, maxBlacklistScroll());
                }
            }
            case AREA_LOCKS -> {
                // The editor has nothing to scroll, so wheel events do nothing while it is open.
                if (draft == null) {
                    areaScroll = Mth.clamp(areaScroll + direction, 0, maxAreaScroll(filteredAreaLocks().size()));
                }
            }
            case DIM_LOCKS -> {
                String dimension = dimLocksDimension();
                if (dimension != null) {
                    scrollKeyPicker(dimPicker, dimensionLockKeys(dimension), mouseX, direction);
                }
            }
            default -> {
            }
        }
        // Always reports the event as handled, even on tabs with nothing to scroll.
        return true;
    }

    private static int scroll(int current, int direction, int items, int rows) {
        // The offset stays between 0 and items - rows. With 15 items and 10 rows it can reach 5;
        // with fewer items than rows it stays 0.
        return Mth.clamp(current + direction, 0, Math.max(0, items - rows));
    }

    private void playClickSound() {
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
    }

    private static void send(CustomPacketPayload payload) {
        // Every change in this screen goes to the server through this one method.
        PacketDistributor.sendToServer(payload);
    }

    private static Component onOff(String prefix, boolean on) {
        // Builds "prefix" followed by ON in green or OFF in red.
        return Component.literal(prefix)
                .append(Component.literal(on ? "ON" : "OFF")
                        .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED));
    }

    private static List<Key> toKeys(List<String> ids) {
        // Ids that don't parse or name no key are left out, so the list can be shorter than the
        // input.
        List<Key> keys = new ArrayList<>();
        for (String id : ids) {
            ResourceLocation key = ResourceLocation.tryParse(id);
            Key known = key == null ? null : Keys.fromId(key);
            if (known != null) {
                keys.add(known);
            }
        }
        return keys;
    }

    private static String keyName(Key key) {
        return key.displayName();
    }

    private static int keyColor(Key key) {
        return key.color();
    }

    /** A player's color, taken from their highest key, or white without one. */
    private static int playerColor(CBPanelData.PanelPlayer player) {
        // Takes the key with the highest level; on a tie the first one found wins, because only a
        // strictly greater level replaces it.
        Key top = null;
        for (Key key : toKeys(player.keys())) {
            if (top == null || key.level() > top.level()) {
                top = key;
            }
        }
        return top == null ? 0xFFFFFF : keyColor(top);
    }

    /**
     * The title is used both as the tab's label and, through tabWidth, for its width.
     */
    private enum Tab {
        PLAYER("Player"),
        STAFF("Staff"),
        REPORTS("Reports"),
        KEYS("Keys"),
        AREA_LOCKS("AreaLocks"),
        DIM_LOCKS("DimLocks"),
        BLACKLIST("Blacklist");

        private final String title;

        Tab(String title) {
            this.title = title;
        }
    }

    /** The two key grids a tab shows, with their own selection and scroll positions. */
    private static final class KeyPicker {
        @Nullable
        private Key selectedChosen;
        @Nullable
        private Key selectedOther;
        private int chosenScroll;
        private int otherScroll;
        /** False shows the Player Keys in the other grid, true the Staff Keys. */
        private boolean staff;

        /**
         * The Player or Staff view is kept, so switching dimension keeps the chosen kind.
         */
        private void reset() {
            selectedChosen = null;
            selectedOther = null;
            chosenScroll = 0;
            otherScroll = 0;
        }
    }

    /** The editor state of one area lock. */
    private static final class LockDraft {

        /**
         * Both are null for a lock that was never saved. saveLock and removeLock send them to name
         * the stored lock, even when the draft's dimension or id has changed.
         */
        @Nullable
        private String oldDimension;
        @Nullable
        private String oldId;
        private String dimension = "";
        private String id = "";
        /**
         * New locks start in adventure mode; LockDraft.of replaces this with the stored gamemode.
         */
        private GameType gameMode = GameType.ADVENTURE;
        private boolean allowFlight;
        /** From XYZ and To XYZ, as the boxes hold them, in either order. */
        private final String[] coords = {"0", "0", "0", "0", "0", "0"};
        /** The selector of a lock made with a command, or null. */
        @Nullable
        private String selector;

        private static LockDraft of(CBPanelData.PanelAreaLock lock) {
            // Copies every field of the snapshot's lock, so editing the draft never touches the
            // snapshot.
            LockDraft draft = new LockDraft();
            draft.oldDimension = lock.dimension();
            draft.dimension = lock.dimension();
            draft.oldId = lock.id();
            draft.id = lock.id();
            draft.gameMode = GameType.byId(lock.gameMode());
            draft.allowFlight = lock.allowFlight();
            // The snapshot uses an empty string for a lock without a selector, stored here as
            // null.
            draft.selector = lock.selector().isEmpty() ? null : lock.selector();
            int[] values = {lock.min().getX(), lock.min().getY(), lock.min().getZ(), lock.max().getX(),
                    lock.max().getY(), lock.max().getZ()};
            for (int i = 0; i < 6; i++) {
                draft.coords[i] = String.valueOf(values[i]);
            }
            return draft;
        }

        /** The block area the coordinates span, or null while one is not a number. */
        @Nullable
        private AABB area() {
            // Returns null as soon as one box is not a number. Otherwise each axis runs from the
            // smaller to the larger corner plus one, so both corner blocks are inside: From X 10
            // and To X 5 give 5 to 11, six blocks wide.
            double[] corners = new double[6];
            for (int i = 0; i < 6; i++) {
                Double number = SwpmScreen.parse(coords[i]);
                if (number == null) {
                    return null;
                }
                corners[i] = number;
            }
            return new AABB(Math.min(corners[0], corners[3]), Math.min(corners[1], corners[4]), Math.min(corners[2], corners[5]),
                    Math.max(corners[0], corners[3]) + 1, Math.max(corners[1], corners[4]) + 1, Math.max(corners[2], corners[5]) + 1);
        }
    }
}
