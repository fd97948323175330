package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Entering hydra room", priority = 5, blocking = true)
public class EnterHydraRoomTask extends Task
{
    private final HydraHandler state;

    @Inject
    public EnterHydraRoomTask(HydraHandler state)
    {
        this.state = state;
    }

    public static final int MAX_REGION_X = 133 + 132 - 252 + 135 ^ 169 + 178 - 216 + 52;


    @Override
    public boolean run()
    {
        if (!state.isInArena())
        {
            return (intConstants[0] != 0);
        }
        if (RegionPoint.fromWorld(Players.getLocal().getWorldLocation()).getX() > intConstants[1])
        {
            return (intConstants[0] != 0);
        }
        TileObject door = TileObjects.getNearest(strings[intConstants[0]]);
        if (door == null)
        {
            return (intConstants[0] != 0);
        }
        door.interact(strings[intConstants[2]]);

        return intConstants[2] != 0;
    }

    static private int[] intConstants;
    static private String[] strings;

    // Decodes a Base64 string whose characters are XOR-ed with the repeating key
    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = intConstants[0];
        for (char c : string.toCharArray()) {
            stringBuilder.append((char)(c ^ cArray[n++ % cArray.length]));
        }
        return String.valueOf(stringBuilder);
    }
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = 0;
        intConstants[1] = 35;
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
    }
    private static void initStrings() {
        strings = new String[intConstants[3]];
        strings[intConstants[0]] = xorDecode("", "");
        strings[intConstants[2]] = xorDecode("", "");
    }
    static {
        initIntConstants();
        initStrings();
    }
}
