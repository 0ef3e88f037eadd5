/*
 * Builds one chest-style menu from the config section menus.<id>, with the row count clamped to
 * 1–6 and a colored title. Slot entries become SlotDefinition records keyed by slot number.
 * decorate fills those slots with items whose material, name and lore pass through the placeholder
 * resolver for the target player. handleClick cancels each click it receives and runs the slot's
 * action: close, open another menu for the same target, or dispatch a command as the viewer.
 * handleDrag blocks drags that touch the menu. Each instance owns its inventory, and MenuManager
 * finds the menu through that inventory.
 */
package com.caldedex.stats.gui;

import com.caldedex.stats.StatsPlugin;
import com.caldedex.stats.util.PlaceholderResolver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public final class ConfigurableMenu {
    /**
     * Group 1 captures the <#RRGGBB> form and group 2 the &#RRGGBB form; exactly one is set in
     * each match.
     */
    private static final Pattern HEX_COLOR_PATTERN = Pattern.compile("<#([A-Fa-f0-9]{6})>|&#([A-Fa-f0-9]{6})");
    private final StatsPlugin plugin;
    private final MenuManager menuManager;
    private final PlaceholderResolver placeholderResolver;
    private final String menuId;
    private final Player target;
    private final Inventory inventory;
    /**
     * Keyed by slot number, so when two config entries share a slot, the one read last replaces
     * the earlier one.
     */
    private final Map<Integer, SlotDefinition> slots = new HashMap<>();

    public ConfigurableMenu(StatsPlugin plugin, MenuManager menuManager, PlaceholderResolver placeholderResolver, String menuId, Player target) {
        this.plugin = plugin;
        this.menuManager = menuManager;
        this.placeholderResolver = placeholderResolver;
        this.menuId = menuId;
        this.target = target;
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("menus." + menuId);
        // A missing section gives 3 rows; otherwise rows 8 becomes 6 and rows 0 becomes 1, and the
        // size is rows times 9.
        int rows = section == null ? 3 : Math.max(1, Math.min(6, section.getInt("rows", 3)));
        this.inventory = Bukkit.createInventory(null, rows * 9, color(section == null ? menuId : section.getString("title", menuId)));
        // Must run after the inventory exists, because slot numbers are checked against its size.
        loadSlots(section);
    }

    public Inventory getInventory() { return this.inventory; }

    /**
     * Items are built for the target, so placeholders show the target's values.
     */
    public void decorate(Player viewer) {
        for (SlotDefinition slot : this.slots.values()) {
            ItemStack item = createItem(slot, this.target);
            if (item != null) this.inventory.setItem(slot.slot, item);
        }
    }

    public void handleClick(InventoryClickEvent event) {
        // Cancelling before any other check keeps items from moving even on unmapped slots or in
        // the player's own inventory.
        event.setCancelled(true);
        // Raw slots at or above the menu size belong to the player's inventory, and negative raw
        // slots are clicks outside the window.
        if (event.getRawSlot() < 0 || event.getRawSlot() >= this.inventory.getSize()) return;
        SlotDefinition slot = this.slots.get(event.getRawSlot());
        if (slot == null) return;
        Player viewer = (Player) event.getWhoClicked();
        // "close" and "open_stats" match in any case, but the "open:" and "command:" prefixes are
        // case-sensitive; any other action does nothing.
        String action = slot.action == null ? "none" : slot.action.trim();
        if (action.equalsIgnoreCase("close")) {
            viewer.closeInventory();
            return;
        }
        if (action.startsWith("open:")) {
            // For example "open: rewards" opens menu "rewards" and keeps the same target.
            String menu = action.substring("open:".length()).trim();
            if (!menu.isEmpty()) this.menuManager.open(menu, viewer, this.target);
            return;
        }
        if (action.equalsIgnoreCase("open_stats")) {
            this.menuManager.open("stats", viewer, this.target);
            return;
        }
        // A bare "command" runs the slot's command field, while "command:spawn" runs the text
        // after the colon.
        if (action.equalsIgnoreCase("command") || action.startsWith("command:")) {
            String command = action.equalsIgnoreCase("command") ? slot.command : action.substring("command:".length());
            // Placeholders resolve against the target and a leading slash is dropped, so "/spawn"
            // becomes "spawn". The command runs as the viewer, under the viewer's permissions.
            command = this.placeholderResolver.resolve(this.target, command).trim();
            if (command.startsWith("/")) command = command.substring(1);
            if (!command.isEmpty()) this.plugin.getServer().dispatchCommand(viewer, command);
        }
    }

    public void handleDrag(InventoryDragEvent event) {
        for (Integer rawSlot : event.getRawSlots()) {
            // Raw slots below the menu size are in the menu; touching any one cancels the whole
            // drag, and drags only within the player's inventory are allowed.
            if (rawSlot < this.inventory.getSize()) {
                event.setCancelled(true);
                return;
            }
        }
    }

    private void loadSlots(ConfigurationSection section) {
        if (section == null) return;
        ConfigurationSection slots = section.getConfigurationSection("slots");
        if (slots == null) return;
        for (String key : slots.getKeys(false)) {
            ConfigurationSection slotSection = slots.getConfigurationSection(key);
            if (slotSection == null) continue;
            int slot = slotSection.getInt("slot", -1);
            if (slot < 0 || slot >= this.inventory.getSize()) continue;
            // The material comes from "material", then "type", then "PAPER".
            this.slots.put(slot, new SlotDefinition(slot, slotSection.getString("material", slotSection.getString("type", "PAPER")), slotSection.getString("head", ""), slotSection.getString("name", ""), slotSection.getStringList("lore"), slotSection.getString("action", "none"), slotSection.getString("command", "")));
        }
    }

    private ItemStack createItem(SlotDefinition slot, Player player) {
        String rawMaterial = this.placeholderResolver.resolve(player, slot.material).trim();
        // The material text may contain placeholders. The special names player_head(ofplayer) and
        // player_head(of_player) select a player head, and unknown names fall back to paper.
        boolean playerHeadSelected = rawMaterial.equalsIgnoreCase("player_head(ofplayer)") || rawMaterial.equalsIgnoreCase("player_head(of_player)");
        String normalizedMaterial = playerHeadSelected ? "PLAYER_HEAD" : rawMaterial;
        Material material = Material.matchMaterial(normalizedMaterial);
        if (material == null) material = Material.PAPER;
        ItemStack item = new ItemStack(material);
        // The skull owner is set to the target. If the meta is not a SkullMeta, the item is
        // returned at once without amount, name or lore.
        if (!slot.head.isEmpty() || material == Material.PLAYER_HEAD || playerHeadSelected) {
            ItemMeta rawMeta = item.getItemMeta();
            if (!(rawMeta instanceof SkullMeta)) return item;
            SkullMeta meta = (SkullMeta) rawMeta;
            meta.setOwningPlayer(player);
            item.setItemMeta(meta);
        }
        // Find the config key of the first slot entry using this slot number, to read its amount
        String slotKey = null;
        ConfigurationSection slots = this.plugin.getConfig().getConfigurationSection("menus." + this.menuId + ".slots");
        if (slots != null) {
            for (String key : slots.getKeys(false)) {
                ConfigurationSection slotSection = slots.getConfigurationSection(key);
                if (slotSection != null && slotSection.getInt("slot", -1) == slot.slot) {
                    slotKey = key;
                    break;
                }
            }
        }
        // Amount is not stored in SlotDefinition, so it is read from the live config and clamped,
        // e.g. 100 → 64, 0 → 1, missing → 1.
        item.setAmount(slotKey == null ? 1 : Math.max(1, Math.min(64, this.plugin.getConfig().getInt("menus." + this.menuId + ".slots." + slotKey + ".amount", 1))));
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        if (!slot.name.isEmpty()) meta.setDisplayName(color(this.placeholderResolver.resolve(player, slot.name)));
        // Each lore line is prefixed with &f so it defaults to white. Placeholders resolve before
        // coloring, so & codes inside resolved values are also translated.
        if (!slot.lore.isEmpty()) meta.setLore(slot.lore.stream().map(line -> color("&f" + this.placeholderResolver.resolve(player, line))).collect(Collectors.toList()));
        item.setItemMeta(meta);
        return item;
    }

    // Converts <#RRGGBB> and &#RRGGBB into the §x§R§R§G§G§B§B hex form, then applies & color codes
    private String color(String text) {
        // Turning § into & first lets both notations pass through the same hex and code handling.
        String input = text == null ? "" : text.replace('§', '&');
        Matcher matcher = HEX_COLOR_PATTERN.matcher(input);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // For example <#FF8800> becomes §x§F§F§8§8§0§0.
            String hex = matcher.group(1) == null ? matcher.group(2) : matcher.group(1);
            StringBuilder replacement = new StringBuilder("§x");
            for (char part : hex.toCharArray()) replacement.append('§').append(part);
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement.toString()));
        }
        matcher.appendTail(buffer);
        // Hex codes are already in § form here, so only the remaining & codes are translated.
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    /**
     * Holder of one slot's settings. The constructor normalizes input: a blank material becomes
     * PAPER, a null lore becomes an empty list, a null action becomes "none", and other null
     * strings become "".
     */
    public static final class SlotDefinition {
        public final int slot; public final String material; public final String head; public final String name; public final List<String> lore; public final String action; public final String command;
        public SlotDefinition(int slot, String material, String head, String name, List<String> lore, String action, String command) {
            this.slot = slot; this.material = material == null || material.isBlank() ? "PAPER" : material; this.head = head == null ? "" : head; this.name = name == null ? "" : name; this.lore = lore == null ? Collections.emptyList() : lore; this.action = action == null ? "none" : action; this.command = command == null ? "" : command;
        }
    }
}
