// Stand-in for Bukkit's Player, not the real API: a name, a UUID, statistics, a killer and the open view.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender {
    private final UUID id;
    private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    private Player killer;
    private InventoryView view;

    public Player(String name, UUID id) {
        super(name);
        this.id = id;
    }

    public UUID getUniqueId() {
        return this.id;
    }

    public int getStatistic(Statistic statistic) {
        return this.statistics.getOrDefault(statistic, 0);
    }

    public void setStatistic(Statistic statistic, int value) {
        this.statistics.put(statistic, value);
    }

    public Player getKiller() {
        return this.killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /**
     * This is null when no menu is open, where Bukkit always gives a view, at least the player's
     * own inventory.
     */
    public InventoryView getOpenInventory() {
        return this.view;
    }

    // As on the server, a view still open is closed first.
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        this.view = new InventoryView(inventory, this);
        System.out.println(getName() + " sees " + inventory);
        return this.view;
    }

    public void closeInventory() {
        if (this.view == null) {
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this.view));
        this.view = null;
        System.out.println(getName() + " closed the view");
    }
}
