package com.caldedex.stats.command;

import com.caldedex.stats.StatsPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class ReloadCommand implements CommandExecutor {
    private final StatsPlugin plugin;

    public ReloadCommand(StatsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Menus read the config when they open, so the next one shows the edits.
        this.plugin.reloadPluginConfig();
        sender.sendMessage(this.plugin.message("reloaded"));
        return true;
    }
}
