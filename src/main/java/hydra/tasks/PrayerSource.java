/*
 * Subclasses decide which prayer getPrayer returns.
 */
package hydra.tasks;

import net.runelite.api.Prayer;

public abstract class PrayerSource {
	public abstract Prayer getPrayer();
}
