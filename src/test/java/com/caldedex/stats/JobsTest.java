/*
 * Runs the plugin end to end: files on start and stop, the stats and reload commands, the bundled
 * menu, placeholders, click, drag and close handling, and saved killstreaks. Each test starts from
 * a fresh folder with Alex and Steve online, and server.die(victim, killer) counts a death for the
 * victim and a kill for the killer.
 */
package com.caldedex.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

final class JobsTest extends ServerFixture {
    @Test
    void startWritesTheBundledConfigAndStopSavesData() throws IOException {
        assertTrue(Files.exists(file("config.yml")));
        // data.yml appears only once the plugin is disabled at stop.
        assertFalse(Files.exists(file("data.yml")));
        this.server.stop();
        assertTrue(Files.exists(file("data.yml")));
    }

    @Test
    void statsOpensTheOwnMenuForPlayersOnly() {
        this.server.dispatchCommand(this.alex, "stats");
        assertEquals("§x§5§5§A§A§F§FYour stats", this.alex.getOpenInventory().getTopInventory().getTitle());
        this.server.dispatchCommand(this.server.getConsoleSender(), "stats");
        // The console gets the error instead of a menu.
        assertEquals(List.of("§cOnly players can open the stats menu."), this.server.getConsoleSender().getMessages());
    }

    @Test
    void reloadShowsTheEditsInTheNextMenu() throws IOException {
        // The new file drops the bundled slots and title, and the reload reply turns &a into §a.
        Files.writeString(file("config.yml"), "messages:\n  reloaded: '&aDone'\nmenus:\n  stats:\n    title: Edited\n");
        this.server.dispatchCommand(this.alex, "configurablestatsreload");
        assertEquals(List.of("§aDone"), this.alex.getMessages());
        this.server.dispatchCommand(this.alex, "stats");
        assertEquals("Edited", this.alex.getOpenInventory().getTopInventory().getTitle());
    }

    @Test
    void menuShowsTheBundledHeadAndCloseButton() {
        this.alex.setStatistic(Statistic.PLAYER_KILLS, 3);
        this.server.dispatchCommand(this.alex, "stats");
        Inventory menu = this.alex.getOpenInventory().getTopInventory();
        SkullMeta head = (SkullMeta) menu.getItem(13).getItemMeta();
        assertEquals(this.alex, head.getOwningPlayer());
        assertEquals("§eAlex", head.getDisplayName());
        // The three kills set through setStatistic show up in the bundled lore line.
        assertEquals("§f§7Kills: §f3", head.getLore().get(0));
        assertEquals(Material.BARRIER, menu.getItem(22).getType());
    }

    @Test
    void placeholdersResolveForTheViewedPlayer() throws IOException {
        this.alex.setStatistic(Statistic.JUMP, 4);
        // Alex kills Steve once, so one kill over no deaths, which counts as one, gives 1.00 in
        // yellow, with streak and best both at 1.
        this.server.die(this.steve, this.alex);
        assertEquals("Alex Alex " + this.alex.getUniqueId() + " 1.00 §e 4 1 1",
                name("%player% %player_name% %uuid% %kdratio% %kdratio_ratio_color% %statistic_jump% %killstreak% %killstreakbest%"));
    }

    @Test
    void clicksAreCancelledAndRunTheirActions() throws IOException {
        stats("    slots: {a: {slot: 0, action: 'open:second'}}\n  second:\n    title: Second\n    slots: {a: {slot: 0, action: open_stats}, b: {slot: 1, action: close}}\n");
        assertTrue(this.server.click(this.alex, 0).isCancelled());
        assertEquals("Second", this.alex.getOpenInventory().getTopInventory().getTitle());
        this.server.click(this.alex, 0);
        // This stats section sets no title, so its key shows as the title.
        assertEquals("stats", this.alex.getOpenInventory().getTopInventory().getTitle());
        this.server.click(this.alex, 0);
        assertTrue(this.server.click(this.alex, 1).isCancelled());
        // Close leaves Alex with no view at all.
        assertNull(this.alex.getOpenInventory());
    }

    @Test
    void dragsIntoTheMenuAreCancelled() {
        this.server.dispatchCommand(this.alex, "stats");
        // Slot 5 is in the menu, so that drag is cancelled, while 30 and 31 both lie below it in
        // Alex's inventory, so that drag goes through.
        assertTrue(this.server.drag(this.alex, Set.of(30, 5)).isCancelled());
        assertFalse(this.server.drag(this.alex, Set.of(30, 31)).isCancelled());
    }

    @Test
    void closedMenusAreForgotten() {
        this.server.dispatchCommand(this.alex, "stats");
        InventoryView view = this.alex.getOpenInventory();
        this.alex.closeInventory();
        InventoryClickEvent click = new InventoryClickEvent(view, 22);
        this.server.getPluginManager().callEvent(click);
        // The view was dropped on close, so a late click on it is left alone.
        assertFalse(click.isCancelled());
    }

    @Test
    void killstreaksAreSavedAtEachDeathAndReadBack() throws IOException {
        this.server.die(this.steve, this.alex);
        this.server.die(this.steve, this.alex);
        this.server.die(this.alex, this.steve);
        // start(false) builds a new server and plugin without stopping the old one, so the best of
        // 2 can only come from data.yml written at the deaths, and one more kill then gives streak
        // 1 with best 2.
        start(false);
        this.server.die(this.steve, this.alex);
        assertEquals("1 2", name("%killstreak% %killstreakbest%"));
    }
}
