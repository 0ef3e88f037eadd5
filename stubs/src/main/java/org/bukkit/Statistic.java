// Stand-in for Bukkit's Statistic, not the real API: the statistics the plugin names and a few more.
package org.bukkit;

public enum Statistic {
    PLAYER_KILLS, DEATHS, PLAY_ONE_MINUTE, DAMAGE_DEALT, DAMAGE_TAKEN, MOB_KILLS, JUMP, WALK_ONE_CM
}
