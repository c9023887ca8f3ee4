/*
 * Checks LootManager's table loading and chest filling against JSON tables, filling a 27-slot
 * inventory with either a real or a rigged Random. fill collects the occupied slots in slot order,
 * so positions in its list follow slot order. The loaded table is static and shared between tests,
 * so each test loads its own file before filling.
 */
package com.talsavo.magnetroom;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LootManagerTest {

    private static List<ItemStack> fill(Random random) {
        Inventory inv = new Inventory(27);
        LootManager.fillChest(inv, random);
        List<ItemStack> items = new ArrayList<>();
        for (int slot = 0; slot < inv.getSize(); slot++) {
            if (inv.getItem(slot) != null) items.add(inv.getItem(slot));
        }
        return items;
    }

    /** Every nextInt gives the value. */
    private static Random fixed(int value) {
        // Only nextInt(int) is rigged, and the value comes back even when it is not below the
        // bound; other Random methods stay random.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }

    @Test
    void weightsPickEntriesAndDefaultsApply() throws Exception {
        LootManager.load(null, "/loot/weights.json");
        // Weights 3, 0 and -2 count as 3, 1 and 1: tickets 1-3, 4 and 5.
        Material[] picked = {Material.COAL, Material.DIAMOND, Material.EMERALD};
        for (int i = 0; i < 3; i++) {
            // Value v lands on ticket v + 1 in the numbering above: 2 is coal's last ticket, 3 is
            // diamond and 4 is emerald, so weights 0 and -2 still win a draw.
            List<ItemStack> items = fill(fixed(2 + i));
            assertEquals(2, items.size(), "rolls default to 2");
            assertEquals(picked[i], items.get(1).getType());
            assertEquals(1, items.get(1).getAmount(), "no set_count gives 1");
        }
    }

    @Test
    void countsRollsAndSkippedEntries() throws Exception {
        LootManager.load(null, "/loot/counts.json");
        Random random = new Random();
        Set<Integer> ironCounts = new HashSet<>();
        // Unseeded, so runs differ; 300 fills make a missing iron count very unlikely, and the
        // exact set check fails on either a missing or a stray count.
        for (int i = 0; i < 300; i++) {
            List<ItemStack> items = fill(random);
            assertEquals(3, items.size(), "rolls read from the pool");
            for (ItemStack item : items) {
                if (item.getType() == Material.IRON_INGOT) ironCounts.add(item.getAmount());
                else assertEquals(Material.GOLD_INGOT, item.getType(), "skipped entry");
                if (item.getType() == Material.GOLD_INGOT) assertEquals(3, item.getAmount(), "min 3 max 1, or a plain 3, gives 3");
            }
        }
        assertEquals(Set.of(2, 3, 4), ironCounts);
    }

    @Test
    void failedLoadsThrowAndKeepThePreviousTable() throws Exception {
        LootManager.load(null, "/loot/weights.json");
        assertThrows(IllegalStateException.class, () -> LootManager.load(null, "/loot/missing.json"));
        assertThrows(IllegalStateException.class, () -> LootManager.load(null, "/loot/nopools.json"));
        assertThrows(IllegalStateException.class, () -> LootManager.load(null, "/loot/noentries.json"));
        // fixed(0) takes the first ticket, which is coal in weights.json, so coal here proves the
        // three failed loads left that table active.
        assertEquals(Material.COAL, fill(fixed(0)).get(0).getType());
    }
}
