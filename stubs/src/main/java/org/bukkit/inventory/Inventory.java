// Stand-in for Bukkit's Inventory, not the real API: a titled row of item slots.
package org.bukkit.inventory;

/**
 * setItem keeps the very stack passed in, unlike Bukkit, which stores a copy of it.
 */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return this.items.length;
    }

    public String getTitle() {
        return this.title;
    }

    public ItemStack getItem(int slot) {
        return this.items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        this.items[slot] = item;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("'" + this.title + "' (" + this.items.length + " slots)");
        for (int slot = 0; slot < this.items.length; slot++) {
            if (this.items[slot] != null) {
                text.append("\n  slot ").append(slot).append(": ").append(this.items[slot]);
            }
        }
        return text.toString();
    }
}
