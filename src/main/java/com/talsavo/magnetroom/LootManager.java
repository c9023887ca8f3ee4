/*
 * Loads a weighted item table from a JSON resource on the classpath and uses it to add random
 * items to inventories. load parses the first pool, turns each item entry into a material, weight
 * and count range, and stores the finished table in static state only if at least one entry
 * survives. fillChest reads that shared table, and each roll picks one entry by weight through
 * roll and adds a stack of random size within the entry's range.
 */
package com.talsavo.magnetroom;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class LootManager {
    private static final Random rnd = new Random();
    /**
     * Null until load succeeds; a load that throws leaves the previous table in place, since the
     * assignment comes last.
     */
    private static Table table;

    private static class Entry { Material material; int weight; int min; int max; }
    private static class Table { int rolls; List<Entry> entries = new ArrayList<>(); int totalWeight = 0; }

    public static void load(Plugin plugin, String resourcePath) throws Exception {
        // Load from classpath resource
        try (InputStream in = LootManager.class.getResourceAsStream(resourcePath)) {
            if (in == null) throw new IllegalStateException("Resource not found: " + resourcePath);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();

            Table t = new Table();
            // Default roll count, used when the first pool has no "rolls" key.
            t.rolls = 2;
            JsonArray pools = json.getAsJsonArray("pools");
            if (pools == null || pools.size() == 0) throw new IllegalStateException("No pools in loot json");

            // Only the first pool is read; any later pools are ignored.
            JsonObject pool = pools.get(0).getAsJsonObject();
            if (pool.has("rolls")) t.rolls = pool.get("rolls").getAsInt();
            JsonArray entries = pool.getAsJsonArray("entries");
            for (JsonElement e : entries) {
                JsonObject obj = e.getAsJsonObject();
                // Entries whose type is not "item", or whose name matches no material, are skipped
                // without error.
                if (!"item".equals(obj.get("type").getAsString())) continue;
                String name = obj.get("name").getAsString(); // "minecraft:dirt"
                Material mat = Material.matchMaterial(name.replace("minecraft:", ""));
                if (mat == null) continue;
                int weight = obj.has("weight") ? obj.get("weight").getAsInt() : 1;
                int min = 1, max = 1;
                if (obj.has("functions")) {
                    for (JsonElement f : obj.getAsJsonArray("functions")) {
                        JsonObject fobj = f.getAsJsonObject();
                        if ("set_count".equals(fobj.get("function").getAsString())) {
                            JsonElement count = fobj.get("count");
                            // "count" may be a single number (min and max equal) or an object with
                            // min and max; if several set_count functions appear, the last one
                            // wins.
                            min = count.isJsonPrimitive() ? count.getAsInt() : count.getAsJsonObject().get("min").getAsInt();
                            max = count.isJsonPrimitive() ? count.getAsInt() : count.getAsJsonObject().get("max").getAsInt();
                        }
                    }
                }
                Entry entry = new Entry();
                // Clamps keep the roll math valid: weight at least 1, min at least 1, max at least
                // min; for example count {min:0,max:3} becomes 1..3.
                entry.material = mat; entry.weight = Math.max(1, weight); entry.min = Math.max(1, min); entry.max = Math.max(entry.min, max);
                t.entries.add(entry);
                t.totalWeight += entry.weight;
            }
            if (t.entries.isEmpty()) throw new IllegalStateException("No valid entries in loot json");
            table = t;
        }
    }

    public static void fillChest(Inventory inv, Random random) {
        if (table == null) return; // not loaded
        for (int i = 0; i < table.rolls; i++) {
            Entry e = roll(table, random);
            // Uniform count in min..max inclusive, e.g. min 2, max 5 gives nextInt(4)+2, so 2 to
            // 5.
            int count = (e.min == e.max) ? e.min : random.nextInt(e.max - e.min + 1) + e.min;
            inv.addItem(new ItemStack(e.material, count));
        }
    }

    private static Entry roll(Table t, Random random) {
        // Ticket is in 1..totalWeight and the first entry whose running sum reaches it wins; with
        // weights 3 and 1, tickets 1-3 pick the first and 4 picks the second.
        int ticket = random.nextInt(t.totalWeight) + 1;
        int sum = 0;
        for (Entry e : t.entries) {
            sum += e.weight;
            if (ticket <= sum) return e;
        }
        return t.entries.get(t.entries.size() - 1);
    }
}
