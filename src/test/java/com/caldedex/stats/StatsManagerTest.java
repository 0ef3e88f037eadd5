/*
 * Checks killstreak bookkeeping: dying by one's own hand resets the streak while the best is kept,
 * and data.yml entries whose key is not a UUID are ignored on load and gone after the next save.
 */
package com.caldedex.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

final class StatsManagerTest extends ServerFixture {
    @Test
    void suicidesEndTheStreakAndTheBestOnlyRises() throws IOException {
        for (int i = 0; i < 3; i++) {
            this.server.die(this.steve, this.alex);
        }
        this.server.die(this.alex, this.steve);
        this.server.die(this.steve, this.alex);
        // Alex reached 3, lost it to Steve, rebuilt 1, then killed himself, leaving streak 0 and
        // best still 3.
        this.server.die(this.alex, this.alex);
        assertEquals("0 3", name("%killstreak% %killstreakbest%"));
    }

    @Test
    void keysThatAreNoUuidAreSkippedAndDroppedAtTheNextSave() throws IOException {
        Files.writeString(file("data.yml"), "players:\n  nobody:\n    killstreak: 4\n  " + this.alex.getUniqueId() + ":\n    best-killstreak: 5\n");
        start(false);
        this.server.die(this.steve, this.alex);
        assertEquals("1 5", name("%killstreak% %killstreakbest%"));
        assertFalse(Files.readString(file("data.yml")).contains("nobody"));
    }
}
