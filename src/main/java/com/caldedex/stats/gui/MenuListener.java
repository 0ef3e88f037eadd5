/*
 * Passes each inventory click, drag and close event the server fires straight to the matching
 * MenuManager handler and adds no checks of its own, so deciding whether an event concerns a menu,
 * cancelling it and forgetting closed views all happen in the manager.
 */
package com.caldedex.stats.gui;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

/**
 * Hands the server's inventory events to the menu manager.
 */
public final class MenuListener implements Listener {
    private final MenuManager menuManager;

    public MenuListener(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        this.menuManager.handleClick(event);
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        this.menuManager.handleDrag(event);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        this.menuManager.handleClose(event);
    }
}
