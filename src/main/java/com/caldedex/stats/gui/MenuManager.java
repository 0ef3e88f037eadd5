/*
 * Tracks open menus by their inventory. open builds a fresh ConfigurableMenu, registers it, fills
 * its items and shows it to the viewer. Click and drag events go to the menu whose inventory is
 * the top inventory of the event's view, and events for other inventories are ignored. A close
 * event removes the mapping, so a closed menu gets no more events.
 */
package com.caldedex.stats.gui;

import com.caldedex.stats.StatsPlugin;
import com.caldedex.stats.util.PlaceholderResolver;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;

public final class MenuManager {
    private final StatsPlugin plugin;
    private final PlaceholderResolver placeholderResolver;
    private final Map<Inventory, ConfigurableMenu> activeMenus = new HashMap<>();

    public MenuManager(StatsPlugin plugin, PlaceholderResolver placeholderResolver) {
        this.plugin = plugin;
        this.placeholderResolver = placeholderResolver;
    }

    public void open(String menuId, Player viewer, Player target) {
        ConfigurableMenu menu = new ConfigurableMenu(this.plugin, this, this.placeholderResolver, menuId, target);
        // The menu is registered and decorated before the inventory is shown, so the viewer sees
        // filled slots and clicks are routed from the start.
        this.activeMenus.put(menu.getInventory(), menu);
        menu.decorate(viewer);
        viewer.openInventory(menu.getInventory());
    }

    public void handleClick(InventoryClickEvent event) {
        // Only the top inventory is looked up, so clicks in the player's own inventory still reach
        // the menu, which cancels them.
        ConfigurableMenu menu = this.activeMenus.get(event.getView().getTopInventory());
        if (menu != null) menu.handleClick(event);
    }

    public void handleClose(InventoryCloseEvent event) {
        // Removing on close keeps the map from holding menus that are no longer shown.
        this.activeMenus.remove(event.getInventory());
    }

    public void handleDrag(InventoryDragEvent event) {
        ConfigurableMenu menu = this.activeMenus.get(event.getView().getTopInventory());
        if (menu != null) menu.handleDrag(event);
    }

    public StatsPlugin getPlugin() { return this.plugin; }
}
