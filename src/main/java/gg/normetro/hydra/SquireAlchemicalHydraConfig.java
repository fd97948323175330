/*
 * User settings stored under the squirehydra group, where each default method gives the value used
 * until that key is set.
 */
package gg.normetro.hydra;

import lombok.Getter;

import net.runelite.api.Prayer;
import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirehydra")
public interface SquireAlchemicalHydraConfig extends Config {
    /**
     * These keyName strings are the keys that the tests write through setConfiguration, so
     * renaming one also breaks those writes.
     */
    @ConfigItem(keyName = "attack", name = "Attack", description = "Attack the hydra and dodge its specials")
    default boolean attack() {
        return true;
    }

    /**
     * Returns the wrapper enum instead of a Prayer, so this setting offers only these two choices.
     */
    @ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "Prayer kept on beside the protection prayer")
    default OffensivePrayer getOffensivePrayer() {
        return OffensivePrayer.RIGOUR;
    }

    @ConfigItem(keyName = "blowpipeSpec", name = "Blowpipe spec", description = "Use the blowpipe's special attack to heal")
    default boolean blowpipeSpec() {
        return true;
    }

    @ConfigItem(keyName = "bury", name = "Bury bones", description = "Bury bones between kills")
    default boolean bury() {
        return true;
    }

    @ConfigItem(keyName = "makeDivines", name = "Make divine potions", description = "Make divine ranging potions from the doses held")
    default boolean makeDivines() {
        return false;
    }

    /**
     * The health and prayer thresholds are plain ints with no declared range, and the descriptions
     * compare them at or below.
     */
    @ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat at or below this health")
    default int eatAt() {
        return 50;
    }

    @ConfigItem(keyName = "restorePrayAt", name = "Restore prayer at", description = "Drink a restore at or below this prayer")
    default int restorePrayAt() {
        return 20;
    }

    @ConfigItem(keyName = "melee", name = "Melee", description = "Fight in melee range")
    default boolean melee() {
        return false;
    }

    @Getter
    enum OffensivePrayer {
        EAGLE_EYE(Prayer.EAGLE_EYE),
        RIGOUR(Prayer.RIGOUR);

        private final Prayer prayer;

        OffensivePrayer(Prayer prayer) {
            this.prayer = prayer;
        }
    }
}
