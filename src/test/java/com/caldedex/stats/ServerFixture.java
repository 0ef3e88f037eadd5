package com.caldedex.stats;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder with the plugin from the class path, loaded as from
 * plugins/, and lets two players join.
 */
abstract class ServerFixture {
    @TempDir
    Path folder;
    Server server;
    StatsPlugin plugin;
    Player alex;
    Player steve;

    @BeforeEach
    void start() {
        start(false);
    }

    void start(boolean placeholderApi) {
        this.server = new Server(this.folder.toFile(), placeholderApi);
        this.plugin = (StatsPlugin) this.server.load(getClass().getClassLoader());
        this.alex = this.server.join("Alex");
        this.steve = this.server.join("Steve");
    }

    Path file(String name) {
        return this.folder.resolve("plugins/ConfigurableStats/" + name);
    }

    // Writes menus.stats as a server owner would, reloads it and opens it for Alex.
    Inventory stats(String menu) throws IOException {
        Files.writeString(file("config.yml"), "messages:\n  reloaded: reloaded\nmenus:\n  stats:\n" + menu);
        this.server.dispatchCommand(this.server.getConsoleSender(), "configurablestatsreload");
        this.server.dispatchCommand(this.alex, "stats");
        return this.alex.getOpenInventory().getTopInventory();
    }

    // The name of a slot showing the text, as Alex sees it in his own menu.
    String name(String text) throws IOException {
        return stats("    slots: {a: {slot: 0, name: '" + text + "'}}\n").getItem(0).getItemMeta().getDisplayName();
    }
}
