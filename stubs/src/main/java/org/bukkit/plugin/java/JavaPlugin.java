// Stand-in for Bukkit's JavaPlugin, not the real API: a plugin as the stand-in server sets it up.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private Server server;
    private String name;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private YamlConfiguration config;

    // Called by the server before onEnable, with the names of the commands plugin.yml declares.
    public final void init(Server server, String name, File dataFolder, ClassLoader classLoader, Iterable<String> commandNames) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.logger = Logger.getLogger(name);
        commandNames.forEach(command -> this.commands.put(command.toLowerCase(Locale.ROOT), new Command()));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return this.name;
    }

    public Server getServer() {
        return this.server;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public Logger getLogger() {
        return this.logger;
    }

    // Null for a command plugin.yml does not declare.
    public Command getCommand(String name) {
        return this.commands.get(name.toLowerCase(Locale.ROOT));
    }

    public YamlConfiguration getConfig() {
        if (this.config == null) {
            reloadConfig();
        }
        return this.config;
    }

    public void reloadConfig() {
        this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
    }

    // Copies the jar's config.yml only when the data folder has none.
    public void saveDefaultConfig() {
        File file = new File(this.dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        this.dataFolder.mkdirs();
        try (InputStream in = this.classLoader.getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException exception) {
            this.logger.warning("Could not save config.yml: " + exception.getMessage());
        }
    }
}
