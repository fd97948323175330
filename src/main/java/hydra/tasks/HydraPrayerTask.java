package hydra.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Handling Hydra prayers", priority = Integer.MAX_VALUE)
public class HydraPrayerTask extends Task {
    private final HydraHandler context;
    private static int[] intConstants;
    private final SquireAlchemicalHydraConfig config;
    private final Client client;

    public boolean run() {
        AlchemicalHydra hydra = context.getHydra();
        if (!(hydra == null || hydra.getActor() == null) && context.isInArena()) {
            List<Prayer> allowedPrayers = List.of(hydra.getPrayer(), config.getOffensivePrayer().getPrayer());
            Prayer[] values = Prayer.values();
            int length = values.length;
            int i = intConstants[0];
            while (i < length) {
                Prayer prayer = values[i];
                if (Prayers.isEnabled(prayer) && !allowedPrayers.contains(prayer)) {
                    Prayers.toggle(prayer);
                }
                i++;
                "".length();
                if (2 <= (0x4A ^ 0x52) - (33 + 76 - 20) + (0x6 ^ 0x3)) {
                    return (0xE % 25 - (10 ^ 4) + (0x64 ^ 0x78)) != 0;
                }
            }
            if (deactivatePrayers(allowedPrayers, intConstants[1] != 0)) {
                sleep(intConstants[1]);
            }
            deactivatePrayers(allowedPrayers, intConstants[0] != 0);
            "".length();
            if ("  ".length() == "  ".length()) {
                return (88 & 49) != 0;
            }
        } else if (Prayers.anyActive()) {
            Prayers.disableAll();
        }
        return (false ? 1 : 0) != 0;
    }

    private boolean deactivatePrayers(List<Prayer> allowedPrayers, boolean ignoreState) {
        boolean bl = (1 & 0) != 0;
        Iterator<Prayer> iterator = allowedPrayers.iterator();
        while (iterator.hasNext()) {
            Prayer prayer = iterator.next();
            if (prayer == Prayer.PROTECT_ITEM) {
                "".length();
                if (((0xAB ^ 0xAF) & " ".length()) >= (0xEA ^ 0xE1) << (29 + 100 - 124 + 129 ^ 70 + 56 + 42 + 6)) {
                    return (30 + 155 - 64 + 82 ^ 105 + 125 - 98 + 30) != 0;
                }
                continue;
            }
            if (Prayers.isEnabled(prayer) || ignoreState) {
                Widget widget = Widgets.get(prayer.getWidgetInfo());
                if (widget == null) {
                    "".length();
                    if (3 == 0) {
                        return (2 ^ 72 + 99 - 126 + 82) != 0;
                    }
                    continue;
                }
                WidgetPackets.widgetFirstOption(widget);
                "".length();
                if (((0xA2 ^ 0x9B) & ~(0x21 ^ 0x3E) & " ".length()) < 0) {
                    return ((138 + 100 - 223 + 182 ^ (25 ^ 18) + (125 ^ 57) - (0xC4 ^ 0xA8) + (183 ^ 217)) & (219 ^ 140 ^ (0x8E ^ 0x97) ^ -" ".length()) & " ".length()) != 0;
                }
            } else if (!Prayers.isEnabled(prayer)) {
                bl = true;
            }
        }
        return bl;
    }

    @Inject
    public HydraPrayerTask(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config, Client client) {
        context = plugin.getState();
        this.config = config;
        this.client = client;
    }

    private static void initIntConstants() {
        intConstants = new int[2];
        intConstants[0] = (0xF5 ^ 0xC0 ^ (0x45 ^ 0x38)) & (233 + 222 - 133 + 58 ^ 57 + 136 - 100 + 69 ^ -" ".length());
        intConstants[1] = " ".length();
    }

    static {
        initIntConstants();
    }
}
