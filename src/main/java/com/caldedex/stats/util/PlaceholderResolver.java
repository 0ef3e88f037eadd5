/*
 * Expands placeholder tokens in a text for one player: fixed tokens for name, UUID and kill/death
 * ratio, then each %statistic_NAME% token, then PlaceholderAPI when that plugin is enabled, and
 * last the kill streak tokens read from StatsManager. Statistics come from the player's Bukkit
 * Statistic counters, with aliases and formatting for playtime and damage, and names that cannot
 * be resolved stay as written. PlaceholderAPI is reached by reflection, so this class has no
 * compile-time dependency on it.
 */
package com.caldedex.stats.util;

import com.caldedex.stats.stats.StatsManager;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderResolver {
    private static final Pattern STATISTIC_PATTERN = Pattern.compile("%statistic_([A-Za-z0-9_]+)%");
    private final JavaPlugin plugin;
    private final StatsManager statsManager;

    public PlaceholderResolver(JavaPlugin plugin, StatsManager statsManager) {
        this.plugin = plugin;
        this.statsManager = statsManager;
    }

    public String resolve(Player player, String text) {
        if (text == null) {
            // A null text yields an empty string instead of an exception, but the player must be
            // non-null for any other text.
            return "";
        }
        String output = text;
        output = output.replace("%player%", player.getName());
        output = output.replace("%player_name%", player.getName());
        output = output.replace("%uuid%", player.getUniqueId().toString());
        output = output.replace("%kdratio%", getRatio(player));
        output = output.replace("%kdratio_ratio_color%", getRatioColor(player));
        Matcher matcher = STATISTIC_PATTERN.matcher(output);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String replacement = getStatistic(player, matcher.group(1));
            // Unknown statistics are left untouched
            if (replacement == null) {
                replacement = matcher.group();
            }
            // quoteReplacement stops a $ or backslash in a value from being read as a group
            // reference by appendReplacement.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buffer);
        output = buffer.toString();
        // PlaceholderAPI runs after the built-in tokens, so it only sees what they left, and
        // before the streak tokens below.
        if (plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            output = applyPlaceholderApi(player, output);
        }
        output = output.replace("%killstreak%", String.valueOf(statsManager.getKillstreak(player)));
        output = output.replace("%killstreakbest%", String.valueOf(statsManager.getBestKillstreak(player)));
        return output;
    }

    private String applyPlaceholderApi(Player player, String text) {
        try {
            Class<?> placeholderApi = Class.forName("me.clip.placeholderapi.PlaceholderAPI");
            return (String) placeholderApi.getMethod("setPlaceholders", Player.class, String.class).invoke(null, player, text);
        } catch (ReflectiveOperationException exception) {
            plugin.getLogger().warning("PlaceholderAPI was detected but could not be used: " + exception.getMessage());
            return text;
        }
    }

    private String getStatistic(Player player, String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        if (upper.equals("PLAYER_KILLS") || upper.equals("KILLS")) {
            return String.valueOf(player.getStatistic(Statistic.PLAYER_KILLS));
        }
        if (upper.equals("DEATHS")) {
            return String.valueOf(player.getStatistic(Statistic.DEATHS));
        }
        if (upper.equals("TIME_PLAYED") || upper.equals("PLAY_ONE_MINUTE")) {
            return formatPlaytime(player.getStatistic(Statistic.PLAY_ONE_MINUTE));
        }
        // Damage statistics are stored in tenths
        if (upper.equals("DAMAGE_DEALT")) {
            // Example: 123 stored tenths give 12.3, and 120 give 12, because formatDecimal drops
            // trailing zeros.
            return formatDecimal(player.getStatistic(Statistic.DAMAGE_DEALT) / 10.0);
        }
        if (upper.equals("DAMAGE_TAKEN")) {
            return formatDecimal(player.getStatistic(Statistic.DAMAGE_TAKEN) / 10.0);
        }
        try {
            // Any other name is matched case-insensitively against the Statistic enum, and a name
            // not in it throws IllegalArgumentException, so null tells resolve to keep the token.
            return String.valueOf(player.getStatistic(Statistic.valueOf(upper)));
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    private String getRatio(Player player) {
        // Deaths are clamped to at least 1 to avoid division by zero: 5 kills and 0 deaths give
        // 5.00, and 3 kills and 2 deaths give 1.50.
        double ratio = player.getStatistic(Statistic.PLAYER_KILLS) / (double) Math.max(1, player.getStatistic(Statistic.DEATHS));
        return new DecimalFormat("0.00").format(ratio);
    }

    private String getRatioColor(Player player) {
        // Uses the same clamped ratio as getRatio, so 3 kills and 2 deaths (1.5) yield the yellow
        // code.
        double ratio = player.getStatistic(Statistic.PLAYER_KILLS) / (double) Math.max(1, player.getStatistic(Statistic.DEATHS));
        // Ratios of 2.0 and up show green, 1.0 up to 2.0 yellow, and anything lower red.
        return ChatColor.translateAlternateColorCodes('&', ratio >= 2.0D ? "&a" : ratio >= 1.0D ? "&e" : "&c");
    }

    private String formatPlaytime(int ticks) {
        // 1200 ticks per minute
        long minutes = ticks / 1200L;
        // Example: 1,800,000 ticks is 1500 minutes, giving 1 day, 1 hour and 0 minutes, formatted
        // as 1d 1h 0m.
        long days = minutes / 1440L;
        long hours = (minutes % 1440L) / 60L;
        long remainingMinutes = minutes % 60L;
        return "{days}d {hours}h {minutes}m".replace("{days}", String.valueOf(days))
                .replace("{hours}", String.valueOf(hours))
                .replace("{minutes}", String.valueOf(remainingMinutes));
    }

    private String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
