package gg.normetro.hydra;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import hydra.tasks.AttackHydraTask;
import impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks.AttackPrepTask;
import hydra.tasks.BlowpipeSpecTask;
import hydra.tasks.BuryBonesTask;
import hydra.tasks.CurePoisonTask;
import hydra.tasks.DrinkRangePotionTask;
import hydra.tasks.EatFoodTask;
import hydra.tasks.EnterHydraRoomTask;
import hydra.tasks.FireSkipTask;
import hydra.tasks.HydraHandler;
import hydra.tasks.HydraOverlay;
import hydra.tasks.HydraPrayerTask;
import hydra.tasks.LightningDodgeTask;
import impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks.OpenDoorTask;
import hydra.tasks.PlayerHandler;
import hydra.tasks.RestorePrayerTask;
import hydra.tasks.TeleportOutTask;
import hydra.tasks.WalkToStartTask;
import impl.runtime.api.queue.script.routine.base.data.hydra.engine.util.tasks.BankTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@SquireUtil
@PluginDescriptor(name = "Squire Hydra", description = "Does stuff for the Alchemical Hydra", enabledByDefault = false, tags = {"boss", "alchemical", "hydra", "prayer"})
public class SquireAlchemicalHydraPlugin extends SquirePlugin {
    @Inject
    private HydraOverlayPanel overlayPanel;
    @Inject
    private EventBus eventBus;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private PlayerHandler eventListener;
    private boolean active;

    @Inject
    private HydraOverlay hydraOverlay;
    @Inject
    private SquireAlchemicalHydraConfig config;
    @Inject
    private HydraHandler hydraHandler;

    public HydraHandler getState() {
        return this.hydraHandler;
    }

    public void setActive(boolean state) {
        this.active = state;
    }

    public boolean isActive() {
        return this.active;
    }

    public PlayerHandler getEventListener() {
        return this.eventListener;
    }

    @Override
    protected Class<?>[] tasks() {
        Class[] clazzes = new Class[SquireAlchemicalHydraPlugin.intConstants[0]];
        clazzes[SquireAlchemicalHydraPlugin.intConstants[1]] = HydraPrayerTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[2]] = AttackPrepTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[3]] = AttackHydraTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[4]] = EnterHydraRoomTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[5]] = FireSkipTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[6]] = LightningDodgeTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[7]] = BlowpipeSpecTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[8]] = OpenDoorTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[9]] = WalkToStartTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[10]] = BuryBonesTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[11]] = EatFoodTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[12]] = CurePoisonTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[13]] = RestorePrayerTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[14]] = DrinkRangePotionTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[15]] = BankTask.class;
        clazzes[SquireAlchemicalHydraPlugin.intConstants[16]] = TeleportOutTask.class;
        return clazzes;
    }

    @Provides
    SquireAlchemicalHydraConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireAlchemicalHydraConfig.class);
    }

    @Override
    protected void onStop() {
        this.overlayManager.remove(this.hydraOverlay);
        this.overlayManager.remove(this.overlayPanel);
        this.eventBus.unregister(this.hydraHandler);
        this.eventBus.unregister(this.eventListener);
    }

    @Subscribe
    public void onChatMessage(final ChatMessage event) {
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }
        final boolean startup = event.getMessage().contains(SquireAlchemicalHydraPlugin.stringConstants[SquireAlchemicalHydraPlugin.intConstants[1]]) ? (SquireAlchemicalHydraPlugin.intConstants[3] != 0) : (SquireAlchemicalHydraPlugin.intConstants[1] != 0);
        if (startup) {
            this.setActive(SquireAlchemicalHydraPlugin.intConstants[2] != 0);
        }
    }

    @Override
    protected void onStart() {
        this.hydraHandler.findNearestHydra();
        this.setActive(SquireAlchemicalHydraPlugin.intConstants[1] != 0);
        this.eventBus.register(this.hydraHandler);
        this.eventBus.register(this.eventListener);
        this.overlayManager.add(this.hydraOverlay);
        this.overlayManager.add(this.overlayPanel);
    }

    private static void initIntConstants() {
        intConstants = new int[17];
        SquireAlchemicalHydraPlugin.intConstants[0] = 0x17 ^ 7;
        SquireAlchemicalHydraPlugin.intConstants[1] = "".length();
        SquireAlchemicalHydraPlugin.intConstants[2] = " ".length();
        SquireAlchemicalHydraPlugin.intConstants[3] = "  ".length();
        SquireAlchemicalHydraPlugin.intConstants[4] = "   ".length();
        SquireAlchemicalHydraPlugin.intConstants[5] = 0x12 ^ 0x16;
        SquireAlchemicalHydraPlugin.intConstants[6] = 0xbe ^ 0xbb;
        SquireAlchemicalHydraPlugin.intConstants[7] = 0xc5 ^ 0xc3;
        SquireAlchemicalHydraPlugin.intConstants[8] = 0x94 ^ 0x93;
        SquireAlchemicalHydraPlugin.intConstants[9] = 0xce ^ 0xc6;
        SquireAlchemicalHydraPlugin.intConstants[10] = 0x1c ^ 0x5b ^ (0x66 ^ 0x28);
        SquireAlchemicalHydraPlugin.intConstants[11] = "  ".length() ^ (0x95 ^ 0x9d);
        SquireAlchemicalHydraPlugin.intConstants[12] = 10 + 132 - 2 + 38 ^ 144 + 155 - 197 + 83;
        SquireAlchemicalHydraPlugin.intConstants[13] = 0x24 ^ 0x28;
        SquireAlchemicalHydraPlugin.intConstants[14] = 0x49 ^ 0x44;
        SquireAlchemicalHydraPlugin.intConstants[15] = 0x4a ^ 0x44;
        SquireAlchemicalHydraPlugin.intConstants[16] = 0xd1 ^ 0xa3 ^ (0x50 ^ 0x2d);
    }

    private static void initStringConstants() {
        stringConstants = new String[SquireAlchemicalHydraPlugin.intConstants[2]];
        SquireAlchemicalHydraPlugin.stringConstants[SquireAlchemicalHydraPlugin.intConstants[1]] = decryptDes("pNrudYq3MUx+WxSO+Y91wX6tYiQV+x6n", "OLcKe");
    }

    // Decodes Base64 text and decrypts it with DES, keyed by the first 8 bytes of the MD5 of the given password
    private static String decryptDes(final String text, final String s) {
        try {
            final SecretKeySpec secretKeySpec =
                    new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), SquireAlchemicalHydraPlugin.intConstants[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(SquireAlchemicalHydraPlugin.intConstants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
    }
}
