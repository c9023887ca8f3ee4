/*
 * Builds a small underground room with a lodestone, a lantern and four filled chests in about one
 * of every hundred newly populated chunks. Each room's lodestone location is appended to a shared
 * static list that TradeAdder draws from, capped so the oldest entries are dropped. Each chest is
 * filled in two passes: independent chance rolls in fillChestRandomly, which scatter stacks across
 * slots through putItemRandomly, and then LootManager's table rolls, all using this listener's one
 * Random.
 */
package com.talsavo.magnetroom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class RoomGenerator implements Listener {
    private final Random random = new Random();

    /**
     * Shared with TradeAdder; holds at most MAX_LODESTONES locations, oldest first.
     */
    public static final List<Location> lodestones = new ArrayList<>();

    @EventHandler
    public void onChunkPopulate(ChunkPopulateEvent event) {
        World world = event.getWorld();
        // Passes only when nextInt(100) returns 0, a 1-in-100 chance per populated chunk.
        if (random.nextInt(100) != 0) return;

        // Chunk coordinate times 16 plus 0..15 gives a block inside the chunk, e.g. chunk x 3
        // gives block x 48 to 63.
        int x = (event.getChunk().getX() << 4) + random.nextInt(16);
        int z = (event.getChunk().getZ() << 4) + random.nextInt(16);
        int y = 20;

        // Build room 7x7x5
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                for (int dy = 0; dy < 5; dy++) {
                    Block block = world.getBlockAt(x + dx, y + dy, z + dz);
                    // Floor (dy 0), ceiling (dy 4) and the outer ring of walls are bricks; the
                    // rest is cleared, leaving a 5x3x5 hollow inside.
                    if (dy == 0 || dy == 4 || dx == -3 || dx == 3 || dz == -3 || dz == 3) {
                        block.setType(Material.DEEPSLATE_BRICKS);
                    } else {
                        block.setType(Material.AIR);
                    }
                }
            }
        }

        // Lodestone in the center
        Block lodestone = world.getBlockAt(x, y + 1, z);
        lodestone.setType(Material.LODESTONE);

        final int MAX_LODESTONES = 2000;
        // Added to the list in every room, before the cap is applied.
        lodestones.add(lodestone.getLocation());

        if (lodestones.size() > MAX_LODESTONES) {
            // Removes from the front so the newest 2000 locations are kept.
            while (lodestones.size() > MAX_LODESTONES) {
                lodestones.remove(0);
            }
        }

        // Soul lantern above lodestone
        Block lantern = world.getBlockAt(x, y + 2, z);
        lantern.setType(Material.SOUL_LANTERN);

        // 4 chests around 4 corners
        int[][] chestOffsets = {
                { 2,  2}, {-2,  2}, { 2, -2}, {-2, -2}
        };
        for (int[] o : chestOffsets) {
            Block chestBlock = world.getBlockAt(x + o[0], y + 1, z + o[1]);
            // Offsets of 2 put the chests one block inside the walls at dx and dz 3, on the floor
            // level beside the lodestone.
            chestBlock.setType(Material.CHEST);
            if (chestBlock.getState() instanceof Chest chest) {
                Inventory inv = chest.getInventory();
                fillChestRandomly(inv);
                // Runs after the random fill, so table items are added into whatever space is
                // left.
                LootManager.fillChest(inv, random);
            }
        }
    }

    /**
     * Each item line has its own independent chance, so a chest may receive anything from none of
     * these items to many of them; golden apples have two separate chances.
     */
    private void fillChestRandomly(Inventory inv) {
        // Cobweb
        if (random.nextDouble() < 0.95) {
            putItemRandomly(inv, new ItemStack(Material.COBWEB, 13 + random.nextInt(5))); // 13-17
        }
        // Gold (randomly)
        if (random.nextDouble() < 0.55) {
            putItemRandomly(inv, new ItemStack(Material.GOLD_INGOT, 3 + random.nextInt(9))); // 3-11
        }
        if (random.nextDouble() < 0.5) {
            putItemRandomly(inv, new ItemStack(Material.GOLDEN_APPLE, 1 + random.nextInt(2))); // 1-2
        }
        // Diamonds
        if (random.nextDouble() < 0.2) {
            putItemRandomly(inv, new ItemStack(Material.DIAMOND, 1 + random.nextInt(7))); // 1-7
        }
        // Netherite scrap
        if (random.nextDouble() < 0.02) {
            putItemRandomly(inv, new ItemStack(Material.NETHERITE_SCRAP, 1));
        }
        // Random music disc
        if (random.nextDouble() < 0.08) {
            Material[] discs = {
                    Material.MUSIC_DISC_OTHERSIDE,
                    Material.MUSIC_DISC_CAT,
                    Material.MUSIC_DISC_13,
                    Material.MUSIC_DISC_WAIT,
                    Material.MUSIC_DISC_MELLOHI
            };
            putItemRandomly(inv, new ItemStack(discs[random.nextInt(discs.length)]));
        }
        // Sword with random enchant
        if (random.nextDouble() < 0.15) {
            ItemStack sword = new ItemStack(Material.IRON_SWORD, 1);
            addRandomEnchant(sword);
            putItemRandomly(inv, sword);
        }
        // Golden apple (random chance)
        if (random.nextDouble() < 0.15) {
            putItemRandomly(inv, new ItemStack(Material.GOLDEN_APPLE, 1));
        }
        // Mob head (rare)
        if (random.nextDouble() < 0.025) {
            Material[] heads = {
                    Material.CREEPER_HEAD,
                    Material.ZOMBIE_HEAD,
                    Material.SKELETON_SKULL
            };
            putItemRandomly(inv, new ItemStack(heads[random.nextInt(heads.length)], 1));
        }
        // Coal
        if (random.nextDouble() < 0.75) {
            putItemRandomly(inv, new ItemStack(Material.COAL, 5 + random.nextInt(5))); // 5-9
        }
        // Iron ingot
        if (random.nextDouble() < 0.15) {
            putItemRandomly(inv, new ItemStack(Material.IRON_INGOT, 4 + random.nextInt(5))); // 4-8
        }
        // Chainmail
        if (random.nextDouble() < 0.12) putItemRandomly(inv, new ItemStack(Material.CHAINMAIL_BOOTS, 1));
        if (random.nextDouble() < 0.12) putItemRandomly(inv, new ItemStack(Material.CHAINMAIL_LEGGINGS, 1));
        if (random.nextDouble() < 0.12) putItemRandomly(inv, new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1));
        if (random.nextDouble() < 0.12) putItemRandomly(inv, new ItemStack(Material.CHAINMAIL_HELMET, 1));

        // Food and misc
        if (random.nextDouble() < 0.15) putItemRandomly(inv, new ItemStack(Material.POISONOUS_POTATO, 1 + random.nextInt(5)));
        if (random.nextDouble() < 0.15) putItemRandomly(inv, new ItemStack(Material.COOKIE, 1 + random.nextInt(5)));
        if (random.nextDouble() < 0.17) putItemRandomly(inv, new ItemStack(Material.EXPERIENCE_BOTTLE, 1 + random.nextInt(5)));
        if (random.nextDouble() < 0.10) putItemRandomly(inv, new ItemStack(Material.ENDER_PEARL, 1 + random.nextInt(3)));
        if (random.nextDouble() < 0.15) putItemRandomly(inv, new ItemStack(Material.GLOW_BERRIES, 1 + random.nextInt(5)));
    }

    /** Puts item stack split randomly into chest slots, preferring empty ones */
    private void putItemRandomly(Inventory inv, ItemStack item) {
        int totalAmount = item.getAmount();
        Material type = item.getType();
        while (totalAmount > 0) {
            // A single split never exceeds what remains or the material's max stack size; for 17
            // cobwebs the first split is 1 to 17, and an item with max stack 1, such as a sword,
            // always splits into stacks of 1.
            int maxStack = Math.min(totalAmount, type.getMaxStackSize());
            int stackSize = 1 + random.nextInt(maxStack);
            totalAmount -= stackSize;
            ItemStack splitStack = new ItemStack(type, stackSize);
            // Copies the source item's enchantments onto each split so the enchanted sword keeps
            // its enchant.
            splitStack.addEnchantments(item.getEnchantments());
            // Find random empty slot (up to 20 retries)
            int slot = random.nextInt(inv.getSize());
            int tries = 0;
            // After 20 failed retries the last picked slot is used even if occupied, and setItem
            // replaces what was there.
            while (inv.getItem(slot) != null && tries < 20) {
                slot = random.nextInt(inv.getSize());
                tries++;
            }
            inv.setItem(slot, splitStack);
        }
    }

    /** Applies a random enchantment to an item */
    private void addRandomEnchant(ItemStack item) {
        // Looked up by name; unknown names are skipped
        String[] possible = {"SHARPNESS", "FIRE_ASPECT", "LOOT_BONUS_MOBS", "DURABILITY"};
        String chosenName = possible[random.nextInt(possible.length)];
        Enchantment chosen = Enchantment.getByName(chosenName);
        if (chosen != null) {
            // Level is uniform from 1 to the enchantment's max level, e.g. max 5 gives 1 to 5.
            int level = 1 + random.nextInt(chosen.getMaxLevel());
            item.addEnchantment(chosen, level);
        }
    }

    /** Returns a random enchanted book with level from 1 to the enchantment's max level */
    private ItemStack getRandomEnchantedBook() {
        Enchantment[] possible = {
                Enchantment.FROST_WALKER,
                Enchantment.MENDING,
                Enchantment.BINDING_CURSE,
                Enchantment.VANISHING_CURSE
        };
        Enchantment chosen = possible[random.nextInt(possible.length)];
        int level = 1 + random.nextInt(chosen.getMaxLevel());
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        // The stored enchantment is added with the level restriction ignored.
        meta.addStoredEnchant(chosen, level, true);
        book.setItemMeta(meta);
        return book;
    }
}
