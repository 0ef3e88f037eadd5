/*
 * Checks how a menu section in config.yml becomes an inventory: rows set the size, the title gets
 * its colour codes translated, and slot entries pick a material and an amount. Most tests go
 * through the fixture's stats helper, which writes the section, reloads it and opens it for Alex.
 * The last two check clicks, which are cancelled everywhere, ignore a blank open, and run commands
 * filled in for the viewed player but sent by the viewer.
 */
package com.caldedex.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

final class ConfigurableMenuTest extends ServerFixture {
    @Test
    void rowsAreClamped() throws IOException {
        // Rows are held between one and six, so 8 gives 6 × 9 = 54 slots and 0 gives 1 × 9 = 9.
        assertEquals(54, stats("    rows: 8\n").getSize());
        assertEquals(9, stats("    rows: 0\n").getSize());
    }

    @Test
    void titleTakesBothHexFormsAndColourCodes() throws IOException {
        // Both <#FF8800> and &#00ff00 become §x runs that keep the digits' case, &l becomes §l,
        // and the § code already in the text stays as it is.
        assertEquals("§l§x§F§F§8§8§0§0A§x§0§0§f§f§0§0B§r", stats("    title: '&l<#FF8800>A&#00ff00B§r'\n").getTitle());
    }

    @Test
    void slotsPickMaterialAndAmount() throws IOException {
        // Slot 0 is given twice, and stone is unknown to Material.matchMaterial here, so it ends
        // as paper, as does the entry with no material.
        Inventory menu = stats("    slots:\n      a: {slot: 0, type: paper, amount: 100}\n      b: {slot: 0, material: player_head, type: paper}\n"
                + "      c: {slot: 1, type: barrier, amount: 0}\n      d: {slot: 2, material: stone}\n      e: {slot: 3}\n      f: {slot: 27}\n");
        ItemStack first = menu.getItem(0);
        assertEquals(Material.PLAYER_HEAD, first.getType());
        assertEquals(64, first.getAmount());
        assertEquals(Material.BARRIER, menu.getItem(1).getType());
        assertEquals(1, menu.getItem(1).getAmount());
        assertEquals(Material.PAPER, menu.getItem(2).getType());
        assertEquals(Material.PAPER, menu.getItem(3).getType());
    }

    @Test
    void headAndNameShowTheViewedPlayer() {
        this.plugin.openMenu("stats", this.steve, this.alex);
        SkullMeta head = (SkullMeta) this.steve.getOpenInventory().getTopInventory().getItem(13).getItemMeta();
        assertSame(this.alex, head.getOwningPlayer());
        assertEquals("§eAlex", head.getDisplayName());
    }

    @Test
    void clicksBelowTheMenuOrOnABlankOpenDoNothing() throws IOException {
        Inventory menu = stats("    slots: {a: {slot: 0, action: 'open: '}}\n");
        // Raw slot 40 lies below the menu in Alex's own inventory, yet the click is still
        // cancelled.
        assertTrue(this.server.click(this.alex, 40).isCancelled());
        assertTrue(this.server.click(this.alex, 0).isCancelled());
        assertSame(menu, this.alex.getOpenInventory().getTopInventory());
    }

    @Test
    void commandsResolveForTheViewedPlayerAndRunAsTheViewer() throws IOException {
        stats("    slots: {a: {slot: 0, action: command, command: ' /configurablestatsreload'}, b: {slot: 1, action: 'command:%player%'}}\n");
        this.plugin.openMenu("stats", this.steve, this.alex);
        this.server.click(this.steve, 0);
        this.server.click(this.steve, 1);
        // The first command runs despite its leading space, while %player% filled in as Alex turns
        // the second into an unknown command, and both replies reach Steve, the viewer.
        assertEquals(List.of("reloaded", "Unknown command: Alex"), this.steve.getMessages());
    }
}
