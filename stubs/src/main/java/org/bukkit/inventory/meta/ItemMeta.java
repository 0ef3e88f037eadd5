// Stand-in for Bukkit's ItemMeta, not the real API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * getLore returns the stored list itself, which clones share, unlike Bukkit, which returns a copy.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new AssertionError(exception);
        }
    }

    @Override
    public String toString() {
        return (this.displayName == null ? "" : " name " + this.displayName) + (this.lore == null ? "" : " lore " + this.lore);
    }
}
