/*
 * Bukkit plugin entry point that saves the default config if absent, then builds the stats
 * manager, the placeholder resolver and the menu manager. It registers a menu listener and binds
 * executors for the stats and reload commands. On disable it saves stats, but only if the manager
 * was created. It also offers helpers that other classes use to open menus and to read
 * color-translated messages.
 */
package com.caldedex.stats;

import com.caldedex.stats.command.ReloadCommand;
import com.caldedex.stats.command.StatsCommand;
import com.caldedex.stats.gui.MenuListener;
import com.caldedex.stats.gui.MenuManager;
import com.caldedex.stats.stats.StatsManager;
import com.caldedex.stats.util.PlaceholderResolver;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class StatsPlugin extends JavaPlugin {
    private StatsManager statsManager;
    private PlaceholderResolver placeholderResolver;
    private MenuManager menuManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Construction order matters: the resolver takes the stats manager and the menu manager
        // takes the resolver.
        this.statsManager = new StatsManager(this);
        this.placeholderResolver = new PlaceholderResolver(this, this.statsManager);
        this.menuManager = new MenuManager(this, this.placeholderResolver);
        Bukkit.getPluginManager().registerEvents(new MenuListener(this.menuManager), this);
        // getCommand returns null when the command is not declared in plugin.yml, so binding is
        // skipped rather than throwing.
        if (getCommand("stats") != null) {
            getCommand("stats").setExecutor(new StatsCommand(this));
        }
        if (getCommand("configurablestatsreload") != null) {
            getCommand("configurablestatsreload").setExecutor(new ReloadCommand(this));
        }
    }

    @Override
    public void onDisable() {
        // The manager is null if onEnable failed before creating it.
        if (this.statsManager != null) {
            this.statsManager.save();
        }
    }

    public void openMenu(String menuId, Player viewer, Player target) {
        this.menuManager.open(menuId, viewer, target);
    }

    public void reloadPluginConfig() {
        // Menus read the config each time they are built, so reloaded values apply from the next
        // menu opened.
        reloadConfig();
    }

    public String message(String key) {
        // A missing key yields an empty string, and & codes become section-sign colors.
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages." + key, ""));
    }
}
