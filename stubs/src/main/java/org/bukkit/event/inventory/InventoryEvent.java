// Stand-in for Bukkit's InventoryEvent, not the real API: an event on a player's open view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryEvent {
    private final InventoryView view;

    public InventoryEvent(InventoryView view) {
        this.view = view;
    }

    public InventoryView getView() {
        return this.view;
    }

    public Inventory getInventory() {
        return this.view.getTopInventory();
    }
}
