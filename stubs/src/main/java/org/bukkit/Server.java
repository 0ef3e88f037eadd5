// Stand-in for the Minecraft server, not the real one: it loads the jars in plugins/, then plays the lines
// typed on standard input (players joining, running commands, clicking, dragging, closing and dying)
// until "stop" or the end of input, and prints what a person would see.
package org.bukkit;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    // PlaceholderAPI is reported enabled only when asked for, as if its plugin were installed.
    public Server(File folder, boolean placeholderApi) {
        this.folder = folder;
        if (placeholderApi) {
            this.pluginManager.setEnabled("PlaceholderAPI");
        }
        // Every new Server replaces the static one, where Bukkit's setServer refuses a second
        // server; the fixture relies on this to start again.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."), Arrays.asList(args).contains("PlaceholderAPI"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.handle(line.trim());
            } catch (RuntimeException exception) {
                System.out.println("Error: " + exception);
            }
        }
        server.stop();
    }

    // Reads plugin.yml through the loader, creates the main class in plugins/<name>/ and enables it.
    public JavaPlugin load(ClassLoader loader) {
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), UTF_8)) {
            YamlConfiguration description = YamlConfiguration.loadConfiguration(reader);
            String name = description.getString("name", null);
            ConfigurationSection commands = description.getConfigurationSection("commands");
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main", null)).getDeclaredConstructor().newInstance();
            plugin.init(this, name, new File(new File(this.folder, "plugins"), name), loader, commands == null ? Set.of() : commands.getKeys(false));
            this.plugins.add(plugin);
            this.pluginManager.setEnabled(name);
            plugin.onEnable();
            System.out.println("Enabled " + name);
            return plugin;
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load a plugin: " + exception, exception);
        }
    }

    public void stop() {
        // Plugins are disabled in load order here, while Bukkit's plugin manager disables them
        // from the last loaded to the first.
        for (JavaPlugin plugin : this.plugins) {
            plugin.onDisable();
            System.out.println("Disabled " + plugin.getName());
        }
    }

    public void handle(String line) {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            dispatchCommand(this.console, line.substring(1));
            return;
        }
        if (words[0].equals("join") && words.length == 2) {
            join(words[1]);
            return;
        }
        Player player = this.players.get(words[0]);
        if (player == null || words.length < 2) {
            System.out.println("Unknown player or line: " + line);
        } else if (words[1].startsWith("/")) {
            dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("stat")) {
            player.setStatistic(Statistic.valueOf(words[2].toUpperCase(Locale.ROOT)), Integer.parseInt(words[3]));
        } else if (words[1].equals("dies")) {
            die(player, words.length > 2 ? this.players.get(words[2]) : null);
        } else if (player.getOpenInventory() == null) {
            System.out.println(player.getName() + " has no view open");
        } else if (words[1].equals("close")) {
            player.closeInventory();
        } else if (words[1].equals("click")) {
            report(click(player, Integer.parseInt(words[2])));
        } else if (words[1].equals("drag")) {
            Set<Integer> slots = new LinkedHashSet<>();
            Arrays.stream(words, 2, words.length).forEach(slot -> slots.add(Integer.parseInt(slot)));
            report(drag(player, slots));
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    private static void report(InventoryInteractEvent event) {
        System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " went through"));
    }

    // Offline-mode UUID from the name, so saved data matches across restarts.
    public Player join(String name) {
        Player player = new Player(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)));
        this.players.put(name, player);
        System.out.println(name + " joined the game");
        return player;
    }

    public InventoryClickEvent click(Player player, int rawSlot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
        this.pluginManager.callEvent(event);
        return event;
    }

    public InventoryDragEvent drag(Player player, Set<Integer> rawSlots) {
        InventoryDragEvent event = new InventoryDragEvent(player.getOpenInventory(), rawSlots);
        this.pluginManager.callEvent(event);
        return event;
    }

    // Counts the death and the kill as the server does, then tells the plugins.
    public void die(Player player, Player killer) {
        player.setStatistic(Statistic.DEATHS, player.getStatistic(Statistic.DEATHS) + 1);
        if (killer != null) {
            killer.setStatistic(Statistic.PLAYER_KILLS, killer.getStatistic(Statistic.PLAYER_KILLS) + 1);
        }
        player.setKiller(killer);
        System.out.println(player.getName() + " died" + (killer == null ? "" : ", killed by " + killer.getName()));
        this.pluginManager.callEvent(new PlayerDeathEvent(player));
    }

    // The command line comes without its leading slash.
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (JavaPlugin plugin : this.plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public CommandSender getConsoleSender() {
        return this.console;
    }

    /**
     * The live values of the player map come back and no player ever leaves it, while Bukkit
     * returns an unmodifiable view of the players online.
     */
    public Collection<Player> getOnlinePlayers() {
        return this.players.values();
    }
}
