/*
 * Checks placeholder values shown in a slot name: statistics looked up by name or alias in any
 * case, their formats, the kill/death ratio and its colour, and PlaceholderAPI expansion only when
 * that plugin is enabled.
 */
package com.caldedex.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.bukkit.Statistic;
import org.junit.jupiter.api.Test;

final class PlaceholderResolverTest extends ServerFixture {
    @Test
    void statisticsByNameInAnyCaseWithAliasesAndFormats() throws IOException {
        this.alex.setStatistic(Statistic.PLAYER_KILLS, 2);
        this.alex.setStatistic(Statistic.PLAY_ONE_MINUTE, 1_800_000);
        this.alex.setStatistic(Statistic.DAMAGE_DEALT, 55);
        this.alex.setStatistic(Statistic.DAMAGE_TAKEN, 50);
        // 1,800,000 ticks / 20 = 90,000 s = 1d 1h 0m; damage 55 gives 5.5 and 50 gives 5, so a
        // whole result drops its decimal; an unknown name stays as written.
        assertEquals("2 2 1d 1h 0m 1d 1h 0m 5.5 5 %statistic_nope%",
                name("%statistic_Kills% %statistic_player_kills% %statistic_TIME_PLAYED% %statistic_play_one_minute% %statistic_damage_dealt% %statistic_damage_taken% %statistic_nope%"));
    }

    @Test
    void ratioCountsNoDeathsAsOneAndPicksItsColour() throws IOException {
        this.alex.setStatistic(Statistic.PLAYER_KILLS, 7);
        assertEquals("7.00 §a", name("%kdratio% %kdratio_ratio_color%"));
        this.alex.setStatistic(Statistic.DEATHS, 5);
        // 7 / 5 = 1.40 is yellow, and 7 / 8 = 0.875 rounds to 0.88 and is red.
        assertEquals("1.40 §e", name("%kdratio% %kdratio_ratio_color%"));
        this.alex.setStatistic(Statistic.DEATHS, 8);
        assertEquals("0.88 §c", name("%kdratio% %kdratio_ratio_color%"));
    }

    @Test
    void placeholderApiExpandsOnlyWhenEnabled() throws IOException {
        assertEquals("%server_online%", name("%server_online%"));
        start(true);
        assertEquals("2", name("%server_online%"));
    }
}
