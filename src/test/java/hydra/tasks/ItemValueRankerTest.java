package hydra.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.HostStart;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.Test;

class ItemValueRankerTest {
    private final Client client = HostStart.arena();
    private final ItemValueRanker ranker = new ItemValueRanker(null, null);

    private TileItem ground(int id, String name, int quantity, int dx, boolean stackable) {
        TileItem item = new TileItem(id, name, quantity, new WorldPoint(HostStart.PLAYER_TILE.getX() + dx, HostStart.PLAYER_TILE.getY(), 0));
        item.setStackable(stackable);
        client.getTileItems().add(item);
        return item;
    }

    private Item held(int id, String name, int quantity) {
        Item item = new Item(id, name);
        item.setQuantity(quantity);
        client.getInventory().add(item);
        return item;
    }

    @Test
    void ranksLootByValueThenDistance() {
        Static.setClient(client);
        ground(1, "Junk", 1000, 0, false);
        TileItem knives = ground(22804, "Dragon knife", 500, 3, true);
        ground(22804, "Dragon knife", 500, 5, true);
        ground(2363, "Runite bar", 100, 1, true);
        TileItem leather = ground(22983, "Hydra leather", 1, 2, false);
        assertEquals(leather, ranker.findBestGroundItem().orElseThrow());
        assertEquals(0, ranker.getItemValue(client.getTileItems().get(0)));

        assertTrue(ranker.findBestStackableGroundItem().isEmpty());
        Item heldKnives = held(22804, "Dragon knife", 10);
        assertEquals(knives, ranker.findBestStackableGroundItem().orElseThrow());

        held(22988, "Hydra tail", 1);
        held(0, "", 1);
        assertEquals(heldKnives, ranker.findWorstInventoryItem().orElseThrow());
        assertTrue(ranker.isLowerValue(heldKnives, leather));
        assertFalse(ranker.isLowerValue(heldKnives, ground(2363, "Runite bar", 1, 0, false)));
    }
}
