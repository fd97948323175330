/*
 * Top-left overlay panel that rebuilds two lines each frame from the plug-in's state: the kill
 * count and the current phase. The children are cleared before the rebuild, so lines never pile up
 * from one frame to the next.
 */
package gg.normetro.hydra.overlay;

import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import hydra.tasks.AlchemicalHydra;
import hydra.tasks.HydraHandler;

import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;

public class HydraOverlayPanel extends OverlayPanel {
    private final SquireAlchemicalHydraPlugin plugin;

    @Inject
    public HydraOverlayPanel(SquireAlchemicalHydraPlugin plugin) {
        this.plugin = plugin;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        HydraHandler state = plugin.getState();
        // The hydra is null between kills, and the panel then shows "-", as the test expects after
        // a despawn.
        AlchemicalHydra hydra = state.getHydra();
        panelComponent.getChildren().clear();
        panelComponent.getChildren().add(LineComponent.builder().left("Kills").right(String.valueOf(state.getKills())).build());
        panelComponent.getChildren().add(LineComponent.builder().left("Phase").right(hydra == null ? "-" : String.valueOf(hydra.getPhase())).build());
        return super.render(graphics);
    }
}
