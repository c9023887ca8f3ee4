/*
 * Drives the whole plug-in through ExampleServer: each test enables it fresh, fires chunk
 * population until a room appears, then checks the built room and its chests, the cartographer
 * compass trade and the lodestone guard. Rooms are spotted through RoomGenerator's static
 * lodestone list, and trades by identity against one shared ORDINARY recipe that a listener either
 * keeps or replaces. Registered listeners, the lodestone list and COMPASS_KEY are all static, so
 * enable resets all three before each test.
 */
package com.talsavo.magnetroom;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Villager.Profession;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import example.ExampleServer;

class MagnetRoomsPluginTest {
    /**
     * Every trade offers this same object, so assertSame and != tell a kept trade from one a
     * listener replaced.
     */
    private static final MerchantRecipe ORDINARY = new MerchantRecipe(new ItemStack(Material.EMERALD), 16);
    /**
     * This is RoomGenerator's static list itself, so rooms from earlier tests would stay in it
     * without the clear in enable.
     */
    private final List<Location> lodestones = RoomGenerator.lodestones;
    private final World world = new World();
    private JavaPlugin plugin;
    /**
     * JUnit builds a new instance for each test method by default, so chunkX starts at 0 and the
     * world is empty in every test.
     */
    private int chunkX;

    @BeforeEach
    void enable() throws Exception {
        // Without this, listeners from the previous test's plug-in would still receive every event
        // fired here.
        Bukkit.getPluginManager().clearPlugins();
        lodestones.clear();
        // Cleared so that enableSetsCompassKey proves onEnable assigns the key rather than finding
        // one left by an earlier test.
        MagnetRoomsPlugin.COMPASS_KEY = null;
        plugin = ExampleServer.enablePlugin();
    }

    /** Returns the lodestone of the next room built. */
    private Block populateUntilRoom() {
        // Compared by reference, not by size: once the list is capped at 2000, a new room leaves
        // the size unchanged but changes the last element.
        Location last = lodestones.isEmpty() ? null : lodestones.get(lodestones.size() - 1);
        for (int i = 0; i < 5000; i++) {
            Bukkit.getPluginManager().callEvent(new ChunkPopulateEvent(new Chunk(world, chunkX++, 3)));
            Location newest = lodestones.isEmpty() ? null : lodestones.get(lodestones.size() - 1);
            if (newest != last) return world.getBlockAt(newest.getBlockX(), newest.getBlockY(), newest.getBlockZ());
        }
        return fail("no room in 5000 chunks");
    }

    private MerchantRecipe trade(Profession profession, int level) {
        VillagerAcquireTradeEvent event = new VillagerAcquireTradeEvent(new Villager(profession, level), ORDINARY);
        Bukkit.getPluginManager().callEvent(event);
        return event.getRecipe();
    }

    /**
     * A single master cartographer trade need not turn into the compass, so this retries and
     * returns the first recipe a listener swapped in.
     */
    private MerchantRecipe buyCompass() {
        for (int i = 0; i < 100; i++) {
            MerchantRecipe recipe = trade(Profession.CARTOGRAPHER, 5);
            if (recipe != ORDINARY) return recipe;
        }
        return fail("no compass offered in 100 trades");
    }

    private boolean cancelled(ItemStack item, Block block) {
        PlayerInteractEvent event = new PlayerInteractEvent(item, block);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void enableSetsCompassKey() {
        assertEquals(new NamespacedKey(plugin, "magnet_compass"), MagnetRoomsPlugin.COMPASS_KEY);
    }

    @Test
    void roomsAreBuiltClosedFilledAndRecordedUpTo2000() {
        // Filling the list to 2000 makes the next room exceed the cap: before it the list is [L0 …
        // L1999], after it [L1 … L1999, new], so the oldest entry is dropped.
        for (int i = 0; i < 2000; i++) lodestones.add(new Location(world, i, 21, 0));
        List<ItemStack> items = new ArrayList<>();
        // Rooms until one holds a sword: about half of them do.
        for (int room = 0; room < 30 && items.stream().noneMatch(item -> item.getType() == Material.IRON_SWORD); room++) {
            Location second = lodestones.get(1), lodestone = populateUntilRoom().getLocation();
            assertSame(second, lodestones.get(0));
            assertSame(lodestone, lodestones.get(1999));
            assertEquals(2000, lodestones.size());
            int x = lodestone.getBlockX(), z = lodestone.getBlockZ();
            assertEquals(21, lodestone.getBlockY());
            // Checks the 7 by 7 by 5 box around the lodestone: floor at y 20, roof at 24 and walls
            // at offset 3; inside, the lodestone sits at the centre of y 21 with a soul lantern
            // above it, chests stand at the four (±2, ±2) corners of y 21, and everything else is
            // air.
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    for (int y = 20; y <= 24; y++) {
                        Block block = world.getBlockAt(x + dx, y, z + dz);
                        boolean centre = dx == 0 && dz == 0, corner = Math.abs(dx) == 2 && Math.abs(dz) == 2;
                        Material expected = y == 20 || y == 24 || Math.abs(dx) == 3 || Math.abs(dz) == 3 ? Material.DEEPSLATE_BRICKS
                                : centre && y == 21 ? Material.LODESTONE : centre && y == 22 ? Material.SOUL_LANTERN
                                : corner && y == 21 ? Material.CHEST : Material.AIR;
                        assertEquals(expected, block.getType(), dx + "," + y + "," + dz);
                        // Only chest positions go on to the content checks; each chest must hold
                        // at least one item, and any iron sword must have exactly one enchantment.
                        if (expected != Material.CHEST) continue;
                        int before = items.size();
                        for (int slot = 0; slot < 27; slot++) {
                            ItemStack item = ((Chest) block.getState()).getInventory().getItem(slot);
                            if (item == null) continue;
                            items.add(item);
                            if (item.getType() == Material.IRON_SWORD) assertEquals(1, item.getEnchantments().size(), "sword");
                        }
                        assertTrue(items.size() > before, "empty chest");
                    }
                }
            }
        }
        assertTrue(items.stream().map(ItemStack::getType).anyMatch(
                List.of(Material.AMETHYST_SHARD, Material.COPPER_INGOT, Material.LAPIS_LAZULI)::contains), "no loot table item");
    }

    @Test
    void onlyAMasterCartographerIsSoldOneCompassToARoom() {
        // With no room recorded yet, even a master cartographer keeps the ordinary trade in all 30
        // tries.
        for (int i = 0; i < 30; i++) assertSame(ORDINARY, trade(Profession.CARTOGRAPHER, 5), "no room recorded");
        populateUntilRoom();
        for (int i = 0; i < 30; i++) {
            // A librarian at level 5 and a cartographer at level 4 both fail, showing the offer
            // needs the profession and level 5 together.
            assertSame(ORDINARY, trade(Profession.LIBRARIAN, 5), "librarian");
            assertSame(ORDINARY, trade(Profession.CARTOGRAPHER, 4), "level 4");
        }
        MerchantRecipe offer = buyCompass();
        assertEquals(Material.COMPASS, offer.getResult().getType());
        CompassMeta meta = (CompassMeta) offer.getResult().getItemMeta();
        // Location defines no equals, so contains matches only the very Location object recorded
        // for a room.
        assertTrue(lodestones.contains(meta.getLodestone()) && meta.isLodestoneTracked());
        assertEquals("§6Treasure Hunter's Compass", meta.getDisplayName());
        assertTrue(meta.getPersistentDataContainer().has(MagnetRoomsPlugin.COMPASS_KEY, PersistentDataType.BYTE));
        assertEquals(9999, offer.getMaxUses());
        ItemStack price = offer.getIngredients().get(0);
        assertEquals(Material.EMERALD, price.getType());
        assertTrue(price.getAmount() >= 19 && price.getAmount() <= 25, "price " + price.getAmount());
        // Once the only room's compass has been sold, thirty more master trades all stay ordinary.
        for (int i = 0; i < 30; i++) assertSame(ORDINARY, trade(Profession.CARTOGRAPHER, 5), "second compass");
    }

    @Test
    void guardCancelsOnlyTheTradedCompassOnALodestone() {
        Block lodestone = populateUntilRoom();
        ItemStack compass = buyCompass().getResult();
        assertTrue(cancelled(compass, lodestone));
        assertFalse(cancelled(new ItemStack(Material.COMPASS), lodestone), "plain compass");
        // This is a position never built on, which World gives as stone, so the tagged compass is
        // not cancelled there.
        assertFalse(cancelled(compass, world.getBlockAt(0, 200, 0)), "other block");
        assertFalse(cancelled(null, lodestone), "no item");
    }
}
