/*
 * Keeps each player's current and best kill streak in memory, keyed by UUID, and mirrors both to
 * data.yml in the plugin's data folder. The constructor loads the saved values before it registers
 * the instance for death events, so the maps are filled before any event arrives. Each death
 * resets the victim's streak, credits the killer and rewrites the file, while the getters read the
 * maps and report 0 for players never seen.
 */
package com.caldedex.stats.stats;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class StatsManager implements Listener {
    private final JavaPlugin plugin;
    private final File file;
    private final YamlConfiguration data;
    /**
     * Current streaks drop to 0 on death, while best streaks only grow, through Math.max in
     * onPlayerDeath.
     */
    private final Map<UUID, Integer> currentStreaks = new HashMap<>();
    private final Map<UUID, Integer> bestStreaks = new HashMap<>();

    public StatsManager(JavaPlugin plugin) {
        this.plugin = plugin;
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }
        this.file = new File(plugin.getDataFolder(), "data.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
        load();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public int getKillstreak(Player player) {
        return currentStreaks.getOrDefault(player.getUniqueId(), 0);
    }

    public int getBestKillstreak(Player player) {
        return bestStreaks.getOrDefault(player.getUniqueId(), 0);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player dead = event.getEntity();
        // The victim is reset even when there is no killer, for example after a fall or a mob
        // kill.
        currentStreaks.put(dead.getUniqueId(), 0);
        Player killer = dead.getKiller();
        // Suicides do not count towards a streak
        if (killer != null && !killer.getUniqueId().equals(dead.getUniqueId())) {
            UUID id = killer.getUniqueId();
            // Example: a killer at 2 with best 2 moves to 3 with best 3, and one at 1 with best 5
            // moves to 2 and keeps best 5.
            int next = currentStreaks.getOrDefault(id, 0) + 1;
            currentStreaks.put(id, next);
            bestStreaks.put(id, Math.max(next, bestStreaks.getOrDefault(id, 0)));
        }
        save();
    }

    public void save() {
        // Clearing the section first makes the file hold exactly the entries present in the maps.
        data.set("players", null);
        for (UUID id : currentStreaks.keySet()) {
            data.set("players." + id + ".killstreak", currentStreaks.getOrDefault(id, 0));
            data.set("players." + id + ".best-killstreak", bestStreaks.getOrDefault(id, 0));
        }
        for (UUID id : bestStreaks.keySet()) {
            data.set("players." + id + ".best-killstreak", bestStreaks.getOrDefault(id, 0));
        }
        try {
            data.save(file);
        } catch (IOException exception) {
            // A failed write is only logged, the in-memory streaks stay intact, and the next save
            // writes the full set again.
            plugin.getLogger().warning("Could not save data.yml: " + exception.getMessage());
        }
    }

    private void load() {
        if (data.getConfigurationSection("players") == null) {
            return;
        }
        // Entries missing either field load as 0, and keys that are not UUIDs are logged and
        // skipped without stopping the rest.
        for (String key : data.getConfigurationSection("players").getKeys(false)) {
            try {
                UUID id = UUID.fromString(key);
                currentStreaks.put(id, data.getInt("players." + key + ".killstreak", 0));
                bestStreaks.put(id, data.getInt("players." + key + ".best-killstreak", 0));
            } catch (IllegalArgumentException exception) {
                plugin.getLogger().warning("Ignoring invalid player UUID in data.yml: " + key);
            }
        }
    }
}
