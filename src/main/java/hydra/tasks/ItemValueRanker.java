/*
 * Ranks items on the ground and in the inventory by quantity times a per-name value from a static
 * name-to-value table. The static initializer fills an int table first, then a string table
 * decoded from it, then the value table, and all three are shared by every instance. The three
 * finders filter to names present in the value table, then pick a max or min by that product.
 * Ground picks break ties by nearness to the local player.
 */
package hydra.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class ItemValueRanker {

    /**
     * Items whose names are not keys here are ignored by every finder.
     */
    private static final HashMap<String, Integer> itemValues;

    private final SquireAlchemicalHydraConfig config;

    /**
     * Index 0 holds the name skipped by findWorstInventoryItem, and indices 1 to 5 become
     * excludedNames.
     */
    private static String[] stringTable;

    private static int[] intConstants;

    /**
     * Entries 0, 1 and 3 come from xorDecode and entries 2, 4 and 5 from decryptDes, which returns
     * null on any failure, so those entries can be null.
     */
    private static void initStringTable() {
        stringTable = new String[6];
        stringTable[0] = xorDecode("", "");
        stringTable[1] = xorDecode("", "");
        stringTable[2] = decryptDes("", "");
        stringTable[3] = xorDecode("", "");
        stringTable[4] = decryptDes("", "");
        stringTable[5] = decryptDes("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = -1;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 8;
    }

    public static final List<String> excludedNames;

    static {
        // The ints must be set first, because xorDecode reads intConstants[0] and decryptDes reads
        // indices 3 and 8 while the string table is built.
        initIntConstants();
        initStringTable();
        // Arrays.asList gives a fixed-size list, so adding or removing names throws.
        excludedNames = Arrays.asList(
            stringTable[1],
            stringTable[2],
            stringTable[3],
            stringTable[4],
            stringTable[5]
        );
        itemValues = new ItemValueMap();
    }

    @Inject
    public ItemValueRanker(SquireAlchemicalHydraConfig config, HydraHandler context) {
        this.config = config;
    }

    /* --------- find best stackable ground item already held in the inventory ----------- */
    public Optional<TileItem> findBestStackableGroundItem() {
        // Only named tile items with a table entry are considered.
        List<TileItem> tileItems = TileItems.getAll(i -> i.getName() != null && itemValues.containsKey(i.getName()));
        // Keeps stackable items whose id is already in the inventory. The score is quantity times
        // value, for example 10 at value 3 scores 30. On a tied score, the negated distance makes
        // the nearer item win the max.
        return tileItems.stream()
                .filter(tileItem -> tileItem.isStackable() && Inventory.contains(tileItem.getId()))
                .max(Comparator.comparingInt((TileItem i) -> i.getQuantity() * itemValues.getOrDefault(i.getName(), -1))
                        .thenComparingDouble(i -> -i
                                .getWorldLocation()
                                .distanceToHypotenuse(Players.getLocal()
                                        .getWorldLocation())));
    }

    /* ---------------- find worst valued inventory item (excluding one item name) ----------------- */
    public Optional<Item> findWorstInventoryItem() {
        // The lowest quantity times value wins, for example 3 items worth 4 (12) over 1 worth 20
        // (20).
        return Inventory.getAll(i -> i.getName() != null && itemValues.containsKey(i.getName()))
                .stream()
                .filter(i -> !i.getName()
                        .equals(stringTable[0]))
                .min(Comparator.comparingInt(i -> itemValues.get(i.getName()) * i.getQuantity()));
    }

    /* ---------------- find best valued ground item ---------------- */
    public Optional<TileItem> findBestGroundItem() {
        // Same ranking as findBestStackableGroundItem, without the stackable or inventory filter.
        List<TileItem> gitems = TileItems.getAll(i -> i.getName() != null && itemValues.containsKey(i.getName()));
        return gitems.stream()
                .max(Comparator.comparingInt((TileItem i) -> i.getQuantity() * itemValues.getOrDefault(i.getName(), -1))
                        .thenComparingDouble(i -> -i
                                .getWorldLocation()
                                .distanceToHypotenuse(Players.getLocal()
                                        .getWorldLocation())));
    }

    /* ---------------- static DES decrypt + xor/b64 decode ---------------- */

    private static String decryptDes(String enc, String key) {
        try {
            // The key bytes are hashed and the digest is cut to 8 bytes, the DES key length.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any exception, such as bad Base64 or padding, is printed and yields null.
            e.printStackTrace();
            return null;
        }
    }

    public int getItemValue(TileItem tItem) {
        // Names missing from the table score 0.
        return itemValues.getOrDefault(tItem.getName(), intConstants[0]);
    }

    public boolean isLowerValue(Item invItem, TileItem gItem) {
        // Both names must be table keys, since get returns null for a missing one and unboxing it
        // throws.
        return itemValues.get(invItem.getName()) * invItem.getQuantity() < itemValues.get(gItem.getName()) * gItem.getQuantity();
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at the index modulo the key
     * length, so with a 3-char key the fourth char uses key[0].
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = intConstants[0];
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIdx++ % keyChars.length]));
        }
        return String.valueOf(decoded);
    }

}
