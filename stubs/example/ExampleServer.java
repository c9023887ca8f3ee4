// Stand-in for a Bukkit server: plays the server for the plug-in. Arguments: ROOMS [PROFESSION:LEVEL ...]
package example;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;

import com.talsavo.magnetroom.RoomGenerator;

public class ExampleServer {

    public static JavaPlugin enablePlugin() throws Exception {
        try (InputStream in = ExampleServer.class.getResourceAsStream("/plugin.yml")) {
            String main = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .filter(line -> line.startsWith("main:")).findFirst().orElseThrow().substring(5).trim();
            // Only the main: line of plugin.yml is read, and the class is built with its
            // no-argument constructor and has onEnable called directly, whereas a Bukkit server
            // also reads the rest of the file and calls onLoad first.
            JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
            plugin.onEnable();
            return plugin;
        }
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enablePlugin();
        World world = new World();
        for (int chunkX = 0; RoomGenerator.lodestones.size() < Integer.parseInt(args[0]); chunkX++) {
            Bukkit.getPluginManager().callEvent(new ChunkPopulateEvent(new Chunk(world, chunkX, 0)));
        }
        for (Location lodestone : RoomGenerator.lodestones) {
            System.out.println("Room, lodestone at " + position(lodestone));
            for (int[] corner : new int[][] {{2, 2}, {-2, 2}, {2, -2}, {-2, -2}}) {
                Block block = world.getBlockAt(lodestone.getBlockX() + corner[0], lodestone.getBlockY(),
                        lodestone.getBlockZ() + corner[1]);
                Inventory inv = ((Chest) block.getState()).getInventory();
                String items = "  chest:";
                for (int slot = 0; slot < inv.getSize(); slot++) {
                    if (inv.getItem(slot) != null) items += " " + describe(inv.getItem(slot)) + ",";
                }
                System.out.println(items);
            }
        }

        ItemStack offered = null;
        for (int i = 1; i < args.length; i++) {
            String[] villager = args[i].split(":");
            MerchantRecipe ordinary = new MerchantRecipe(new ItemStack(Material.EMERALD), 16);
            ordinary.addIngredient(new ItemStack(Material.COAL, 15));
            VillagerAcquireTradeEvent event = new VillagerAcquireTradeEvent(
                    new Villager(Villager.Profession.valueOf(villager[0]), Integer.parseInt(villager[1])), ordinary);
            Bukkit.getPluginManager().callEvent(event);
            ItemStack result = event.getRecipe().getResult();
            String trade = describe(result);
            if (result.getItemMeta().getDisplayName() != null) trade += " named " + result.getItemMeta().getDisplayName();
            if (result.getItemMeta() instanceof CompassMeta meta && meta.getLodestone() != null) {
                trade += " pointing at " + position(meta.getLodestone());
                offered = result;
            }
            System.out.println(args[i] + " trades " + trade + " for " + describe(event.getRecipe().getIngredients().get(0)));
        }

        Location first = RoomGenerator.lodestones.get(0);
        Block lodestone = world.getBlockAt(first.getBlockX(), first.getBlockY(), first.getBlockZ());
        if (offered == null) System.out.println("No compass was offered.");
        else useOn("the offered compass", offered, lodestone);
        useOn("a plain compass", new ItemStack(Material.COMPASS), lodestone);
        plugin.onDisable();
    }

    private static void useOn(String what, ItemStack item, Block lodestone) {
        PlayerInteractEvent event = new PlayerInteractEvent(item, lodestone);
        Bukkit.getPluginManager().callEvent(event);
        System.out.println("Using " + what + " on the lodestone: " + (event.isCancelled() ? "cancelled" : "let through"));
    }

    private static String describe(ItemStack item) {
        return item.getAmount() + " " + item.getType() + (item.getEnchantments().isEmpty() ? "" : " " + item.getEnchantments());
    }

    private static String position(Location location) {
        return location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ();
    }
}
