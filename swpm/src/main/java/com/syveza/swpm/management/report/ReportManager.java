/*
 * Handles player reports and the staff actions on them, all through static methods. file checks
 * visibility, self-reporting and the cooldown, stamps the in-memory cooldown map, then takes an id
 * from the ReportList attached to the overworld, stores the report, logs it and alerts every
 * online handler. The staff actions first look the report up through find, which tells staff when
 * the report is gone. markHandled then removes and logs it, while the teleports log the staff
 * member's starting place before moving them.
 */
package com.syveza.swpm.management.report;

import com.syveza.swpm.key.Keys;
import com.syveza.swpm.log.LogType;
import com.syveza.swpm.log.SwpmLog;
import com.syveza.swpm.management.vanish.VanishManager;
import com.syveza.swpm.registry.AttachmentSetup;
import com.syveza.swpm.registry.CapabilitySetup;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Files reports, notifies staff, tracks per-reporter cooldowns and lets staff act on reports. */
public final class ReportManager {

    /** How long a player has to wait between filing two reports. */
    private static final long COOLDOWN_MILLIS = 60_000;

    private static final SimpleCommandExceptionType ERROR_SELF =
            new SimpleCommandExceptionType(Component.literal("You can't report yourself."));
    private static final DynamicCommandExceptionType ERROR_COOLDOWN =
            new DynamicCommandExceptionType(seconds ->
                    Component.literal("You can report again in " + seconds + "s."));

    /** Reporter -> last report time (ms). Kept in memory only. */
    private static final Map<UUID, Long> LAST_REPORT = new HashMap<>();

    private ReportManager() {}

    /**
     * Every dimension shares one list, because it is always read from the overworld's attachment.
     */
    public static ReportList of(MinecraftServer server) {
        return server.overworld().getData(AttachmentSetup.REPORTS);
    }

    /** True if the player is allowed to handle reports. */
    public static boolean canHandle(ServerPlayer player) {
        // Either check is enough: a singleplayer op, or a player whose on-duty permission level is
        // at least Keys.MOD.
        return Keys.isSingleplayerOp(player)
                || player.getCapability(CapabilitySetup.KEY_PERMISSIONS).isOnDutyAtLeast(Keys.MOD);
    }

    /** Wipes the per-player cooldowns. */
    public static void clearCooldowns() {
        LAST_REPORT.clear();
    }

    /**
     * Files a report against a player, logs it and notifies staff who can handle it.
     */
    public static int file(ServerPlayer reporter, ServerPlayer target, String message) throws CommandSyntaxException {
        // This runs before the self check, so a target the reporter can't see gives the same error
        // as a player who doesn't exist.
        if (!VanishManager.canSee(reporter, target)) {
            throw EntityArgument.NO_PLAYERS_FOUND.create();
        }
        if (reporter.getUUID().equals(target.getUUID())) {
            throw ERROR_SELF.create();
        }

        long now = System.currentTimeMillis();
        Long lastReport = LAST_REPORT.get(reporter.getUUID());
        // Worked example: the last report was 20,000 ms ago, so 40,000 ms remain, and (40000 +
        // 999) / 1000 = 40 s. Rounding up means 100 ms left shows as 1 s, never 0.
        if (lastReport != null && now - lastReport < COOLDOWN_MILLIS) {
            throw ERROR_COOLDOWN.create((COOLDOWN_MILLIS - (now - lastReport) + 999) / 1000);
        }
        // The time is stored only after both checks pass, so a rejected attempt doesn't restart
        // the cooldown. It is stored before the report is built.
        LAST_REPORT.put(reporter.getUUID(), now);

        ReportList reports = of(reporter.server);
        // The id is used up here even before the report is added. Names are saved now so later
        // messages and logs need neither player online.
        Report report = new Report(reports.nextId(),
                reporter.getUUID(), reporter.getGameProfile().getName(),
                target.getUUID(), target.getGameProfile().getName(),
                message, now, reporter.level().dimension(), reporter.blockPosition());
        reports.add(report);
        SwpmLog.write(LogType.REPORTS, SwpmLog.name(reporter) + " reported " + SwpmLog.name(target)
                + " (report #" + report.id() + "): " + message, reporter, target);

        // The handlers are collected once and used twice: for the alert, and for the no-staff note
        // sent to the reporter.
        List<ServerPlayer> handlers = reporter.server.getPlayerList().getPlayers().stream()
                .filter(ReportManager::canHandle)
                .toList();
        for (ServerPlayer handler : handlers) {
            handler.sendSystemMessage(Component.literal("A report has been submitted. Please advise.")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }

        reporter.sendSystemMessage(Component.literal("Your report about "
                        + target.getGameProfile().getName() + " has been sent to staff."
                        + (handlers.isEmpty() ? " No staff are on duty right now; they'll see it when they are." : ""))
                .withStyle(ChatFormatting.GREEN));
        // Brigadier treats the returned value as the command's success count.
        return 1;
    }

    /** Reminds a player who can handle reports about the ones still open. */
    public static void remindOpenReports(ServerPlayer player) {
        // Counts the open reports first; the message uses the singular for exactly one report and
        // the plural otherwise.
        int open = of(player.server).open().size();
        if (open > 0 && canHandle(player)) {
            player.sendSystemMessage(Component.literal((open == 1
                            ? "There is 1 open report." : "There are " + open + " open reports.") + " Please advise.")
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
        }
    }

    /** Removes a report from the open list once it has been dealt with. */
    public static void markHandled(ServerPlayer staff, int reportId) {
        // find has already told staff the report isn't open, so returning without a message here
        // is enough.
        Report report = find(staff, reportId);
        if (report == null) {
            return;
        }
        // remove returns false if the report left the list after find saw it, for example when two
        // staff mark it at once. This stops it being logged twice.
        if (!of(staff.server).remove(report)) {
            return;
        }
        SwpmLog.write(SwpmLog.with(LogType.REPORTS, SwpmLog.actionTypes(staff)),
                SwpmLog.name(staff) + " marked report #" + reportId + " handled ("
                        + report.reporterName() + " reported " + report.targetName()
                        + ": " + report.message() + ")", staff);
        staff.sendSystemMessage(Component.literal("Report #" + reportId + " marked handled.")
                .withStyle(ChatFormatting.GREEN));
    }

    /** Teleports staff to the reported player. */
    public static void teleportToTarget(ServerPlayer staff, int reportId) {
        Report report = find(staff, reportId);
        if (report == null) {
            return;
        }
        // Looks the player up by stored UUID, so the teleport goes to where they are now, not
        // where the report was filed.
        teleportToPlayer(staff, report.target(), reportId);
    }

    /** Teleports staff to the reporter. */
    public static void teleportToReporter(ServerPlayer staff, int reportId) {
        Report report = find(staff, reportId);
        if (report == null) {
            return;
        }
        teleportToPlayer(staff, report.reporter(), reportId);
    }

    /** Teleports staff to where the report was filed. No player needs to be online. */
    public static void teleportToSpot(ServerPlayer staff, int reportId) {
        Report report = find(staff, reportId);
        if (report == null) {
            return;
        }
        // getLevel gives null for a dimension key the server doesn't have, so the saved key is
        // checked before teleporting.
        ServerLevel level = staff.server.getLevel(report.dimension());
        if (level == null) {
            staff.sendSystemMessage(Component.literal("The dimension of report #" + reportId + " doesn't exist anymore.")
                    .withStyle(ChatFormatting.RED));
            return;
        }
        // Adding 0.5 to X and Z puts staff in the middle of the block; Y stays at the block's
        // bottom edge.
        teleport(staff, level, report.pos().getX() + 0.5, report.pos().getY(),
                report.pos().getZ() + 0.5, "where report #" + reportId + " was filed");
    }

    private static void teleportToPlayer(ServerPlayer staff, UUID targetId, int reportId) {
        // getPlayer returns null when no online player has this UUID.
        ServerPlayer target = staff.server.getPlayerList().getPlayer(targetId);
        // A player the staff member can't see is treated as offline.
        if (target == null || !VanishManager.canSee(staff, target)) {
            staff.sendSystemMessage(Component.literal("That player isn't online.").withStyle(ChatFormatting.RED));
            return;
        }
        teleport(staff, target.serverLevel(), target.getX(), target.getY(), target.getZ(),
                SwpmLog.name(target) + " (report #" + reportId + ")");
    }

    /** The report if it is still open, otherwise null after telling staff so. */
    @Nullable
    private static Report find(ServerPlayer staff, int reportId) {
        // Only open reports can be found, so a report that was marked handled reads the same as an
        // unknown id.
        Report report = of(staff.server).get(reportId);
        if (report == null) {
            staff.sendSystemMessage(Component.literal("Report #" + reportId + " isn't open anymore.")
                    .withStyle(ChatFormatting.RED));
        }
        return report;
    }

    private static void teleport(ServerPlayer staff, ServerLevel level, double x, double y, double z, String what) {
        // The starting place is taken before the move, so the log shows where staff came from.
        String from = SwpmLog.place(staff.serverLevel(), staff.blockPosition());
        // The staff member keeps their own facing, since the yaw and pitch passed are their own.
        staff.teleportTo(level, x, y, z, staff.getYRot(), staff.getXRot());
        SwpmLog.write(SwpmLog.with(LogType.REPORTS, SwpmLog.actionTypes(staff)),
                SwpmLog.name(staff) + " teleported to " + what + " from " + from, staff);
    }
}
