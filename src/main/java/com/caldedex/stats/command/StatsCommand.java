/*
 * Opens the "stats" menu for a player sender, who is both viewer and target, and replies with the
 * player-only message to any other sender such as the console.
 */
package com.caldedex.stats.command;

import com.caldedex.stats.StatsPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class StatsCommand implements CommandExecutor {
    private final StatsPlugin plugin;

    public StatsCommand(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(this.plugin.message("player-only"));
            return true;
        }
        Player player = (Player) sender;
        this.plugin.openMenu("stats", player, player);
        // Returning true in both branches stops Bukkit from echoing the command's usage text.
        return true;
    }
}
