// Stand-in for Bukkit's Material, not the real API: the materials the plugin and its bundled config name.
package org.bukkit;

import java.util.Locale;

public enum Material {
    PAPER, PLAYER_HEAD, BARRIER;

    // Accepts any case, a "minecraft:" prefix and spaces or hyphens for underscores; null when unknown.
    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[ -]", "_");
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }
}
