package hydra.tasks;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.Players;

public class HydraOverlay extends Overlay
{
    private final SquireAlchemicalHydraPlugin plugin;
    private final SquireAlchemicalHydraConfig config;
    private final Client client;

    @Inject
    public HydraOverlay(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config, Client client)
    {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        if (client.getGameState() != GameState.LOGGED_IN)
        {
            return null;
        }
        HydraHandler state = plugin.getState();
        PlayerHandler playerState = plugin.getEventListener();
        if (playerState != null && state != null)
        {
            for (LocalPoint point : state.getPoisonProjectiles().keySet())
            {
                Projectile projectile = state.getPoisonProjectiles().get(point);
                if (projectile == null)
                {
                    continue;
                }
                OverlayUtil.renderPolygon(graphics, Perspective.getCanvasTilePoly(this.client, point), Color.GREEN);
            }
            OverlayUtil.renderActorOverlay(graphics, Players.getLocal(), String.format(strings[intConstants[0]], playerState.getLastAttackTick(), playerState.getAttackSpeed()), Color.GREEN);
            AlchemicalHydra hydra = state.getHydra();
            if (hydra == null || hydra.getActor() == null)
            {
                return null;
            }
            Actor interacting = hydra.getActor().getInteracting();
            OverlayUtil.renderActorOverlay(graphics, hydra.getActor(),
                    String.format(strings[intConstants[2]], state.getLastAttackTick(), hydra.getPhase(), state.getHydra().isImmune(),
                            interacting == null ? strings[intConstants[1]] : interacting.getName()), Color.GREEN);
        }
        return null;
    }

    private static int[] intConstants;
    private static String[] strings;
    // Decrypts a Base64 DES payload with a key derived from the digest of the given key
    private static String decryptDes(String input, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, intConstants[5]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], keySpec);
            byte[] encryptedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] plainBytes = cipher.doFinal(encryptedBytes);
            return new String(plainBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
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
        intConstants = new int[0b110];
        intConstants[0] = 0;
        intConstants[1] = "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = 4;
        intConstants[4] = "   ".length();
        intConstants[5] = 8;
    }
    private static void initStrings() {
        strings = new String[intConstants[4]];
        strings[intConstants[0]] = decryptDes("", "");
        strings[intConstants[2]] = xorDecode("", "");
        strings[intConstants[1]] = xorDecode("", "");
    }
    static {
        initIntConstants();
        initStrings();
    }
}
