// Stand-in for Bukkit's SkullMeta, not the real API: the meta of a player head and whose head it is.
package org.bukkit.inventory.meta;

import org.bukkit.entity.Player;

public class SkullMeta extends ItemMeta {
    private Player owningPlayer;

    public Player getOwningPlayer() {
        return this.owningPlayer;
    }

    public boolean setOwningPlayer(Player owningPlayer) {
        this.owningPlayer = owningPlayer;
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + (this.owningPlayer == null ? "" : " head of " + this.owningPlayer.getName());
    }
}
