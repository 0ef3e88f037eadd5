// Stand-in for Bukkit's static entry point, not the real API: hands on to the running stand-in server.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    // The owner is an InventoryHolder in the real API; menus pass none.
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }
}
