/*
 * Draws an OBJ mesh in place of players during world rendering and holds the per-player state the
 * rest of the mod reads. submitPlayers walks the players listed by the world and skips those the
 * config or visibility checks rule out. For each remaining player it builds a matrix from
 * position, body yaw and the config transform, picks a triangle step from camera distance and a
 * hue, then hands the mesh to ObjRenderer.submit. beginWorldRender and endWorldRender keep a
 * per-thread depth counter, and shouldReplacePlayer requires it to be positive. Random hues and
 * death sound cooldowns live in static maps keyed by player UUID.
 */
package me.elroto.amoug_us_playermodel;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.elroto.amoug_us_playermodel.config.Config;
import me.elroto.amoug_us_playermodel.config.ConfigScreen;
import me.elroto.amoug_us_playermodel.model.ObjLoader;
import me.elroto.amoug_us_playermodel.model.ObjMesh;
import me.elroto.amoug_us_playermodel.render.ObjRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1109;
import net.minecraft.class_11659;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_761;
import net.minecraft.class_7833;

import org.lwjgl.glfw.GLFW;

public final class AmougUsPlayerModelClient implements ClientModInitializer {
    public static final String MOD_ID = "amoug_us_playermodel";
    public static final class_2960 DEATH_SOUND_ID = class_2960.method_60655(MOD_ID, "stationary_kill");
    public static final class_3414 DEATH_SOUND = class_3414.method_47908(DEATH_SOUND_ID);

    // Nesting depth of world rendering on the current thread
    private static final ThreadLocal<Integer> WORLD_RENDER_DEPTH = ThreadLocal.withInitial(() -> 0);
    /**
     * Last tick a death sound was requested for each player UUID; the entry is overwritten on
     * every call, even when that call is then suppressed, and nothing here removes entries.
     */
    private static final Map<UUID, Long> DEATH_SOUND_COOLDOWNS = new HashMap<>();
    /**
     * Hue in degrees from 0 to 359 per player UUID, drawn on first lookup and kept until
     * rerollRandomizedPlayerColors clears the map.
     */
    private static final Map<UUID, Integer> RANDOM_PLAYER_HUES = new HashMap<>();
    private static final Random RANDOM = new Random();

    /**
     * Assigned in onInitializeClient before the tick listener that polls it is registered.
     */
    private static class_304 settingsKey;

    @Override
    public void onInitializeClient() {
        // Loading first means later Config.get calls from rendering or the screen already find an
        // instance.
        Config.load();
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"));
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.amoug_us_playermodel.settings",
                GLFW.GLFW_KEY_P,
                category
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each true result opens a new ConfigScreen whose parent is client.field_1755 at that
            // moment, so closing it returns to that screen.
            while (settingsKey.method_1436()) {
                client.method_1507(new ConfigScreen(client.field_1755));
            }
        });
    }

    /**
     * Positions are made camera-relative by subtracting cameraX, cameraY and cameraZ before the
     * mesh is queued. Returns early when there is no world, the mod is disabled or the mesh is
     * null or empty.
     */
    public static void submitPlayers(class_4587 matrices, class_11659 queue, float tickProgress, double cameraX, double cameraY, double cameraZ) {
        class_310 client = class_310.method_1551();
        Config config = Config.get();
        if (client == null || client.field_1687 == null || !config.enabled) {
            return;
        }

        ObjMesh mesh = ObjLoader.getModel();
        if (mesh == null || mesh.isEmpty()) {
            return;
        }

        for (class_742 player : client.field_1687.method_18456()) {
            // The local player is recognised by entity id, not by reference.
            boolean isSelf = client.field_1724 != null && player.method_5628() == client.field_1724.method_5628();
            // && binds tighter than ||, so this skips self when replaceSelf is off and others when
            // replaceOthers is off.
            if (isSelf && !config.replaceSelf || !isSelf && !config.replaceOthers) {
                continue;
            }
            if (isSelf && client.field_1690.method_31044().method_31034()) {
                continue;
            }
            if (player.method_7325() || client.field_1724 != null && player.method_5756(client.field_1724)) {
                continue;
            }
            // A player is dropped only when the rays to both feet and head are blocked; if either
            // ray is clear the model is drawn.
            if (isFullyOccluded(client, new class_243(cameraX, cameraY, cameraZ), player, tickProgress)) {
                continue;
            }

            class_243 pos = player.method_30950(tickProgress);
            float bodyYaw = class_3532.method_17821(tickProgress, player.field_6220, player.field_6283);
            int light = class_761.method_23794(
                    client.field_1687,
                    class_2338.method_49637(pos.field_1352, pos.field_1351 + 1.0D, pos.field_1350)
            );

            // Every continue comes before this push, so each push is matched by the pop at the end
            // of the loop body.
            matrices.method_22903();
            matrices.method_22904(pos.field_1352 - cameraX, pos.field_1351 - cameraY, pos.field_1350 - cameraZ);
            if (config.followBodyYaw) {
                matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
            }
            // The config offset and rotations apply after the body yaw, so they act in the model's
            // already turned frame: translate, yaw, pitch, roll, then uniform scale.
            matrices.method_46416(config.offsetX, config.offsetY, config.offsetZ);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(config.yaw));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(config.pitch));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(config.roll));
            matrices.method_22905(config.scale, config.scale, config.scale);

            // Render distant players with less mesh detail
            double distanceSquared = pos.method_1028(cameraX, cameraY, cameraZ);
            // Example: a squared distance of 900 (30 blocks) is above 576 but not above 2304, so
            // the step is 2; beyond 48 blocks it is 4 and within 24 it is 1.
            int triangleStep = distanceSquared > 48.0D * 48.0D ? 4 : distanceSquared > 24.0D * 24.0D ? 2 : 1;
            int hueDegrees = getPlayerHue(player, config);
            ObjRenderer.submit(mesh, matrices, queue, light, triangleStep, hueDegrees);
            matrices.method_22909();
        }
    }

    /**
     * Nested begin calls on one thread raise the count, and it stays positive until the matching
     * outermost endWorldRender.
     */
    public static void beginWorldRender() {
        WORLD_RENDER_DEPTH.set(WORLD_RENDER_DEPTH.get() + 1);
    }

    public static void endWorldRender() {
        int depth = WORLD_RENDER_DEPTH.get() - 1;
        // Removing the value at zero or below makes get return the initial 0 again, so an
        // unmatched end cannot leave the count negative.
        if (depth <= 0) {
            WORLD_RENDER_DEPTH.remove();
        } else {
            WORLD_RENDER_DEPTH.set(depth);
        }
    }

    /**
     * Unlike submitPlayers, this checks neither occlusion, spectators nor the camera option; it
     * only reports whether config and mesh allow replacing this entity id.
     */
    public static boolean shouldReplacePlayer(int entityId) {
        class_310 client = class_310.method_1551();
        Config config = Config.get();
        if (WORLD_RENDER_DEPTH.get() <= 0 || client == null || client.field_1724 == null || !config.enabled) {
            return false;
        }
        ObjMesh mesh = ObjLoader.getModel();
        if (mesh == null || mesh.isEmpty()) {
            return false;
        }
        return entityId == client.field_1724.method_5628() ? config.replaceSelf : config.replaceOthers;
    }

    /**
     * Returns 0 without a local player; otherwise getPlayerHue is given the local player itself,
     * so the result is always the rounded redHue.
     */
    public static int getLocalPlayerHue() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return 0;
        }
        return getPlayerHue(client.field_1724, Config.get());
    }

    public static void rerollRandomizedPlayerColors() {
        RANDOM_PLAYER_HUES.clear();
    }

    public static void playDeathSound(class_742 player) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }
        long tick = client.field_1687.method_75260();
        Long last = DEATH_SOUND_COOLDOWNS.put(player.method_5667(), tick);
        // Example: calls at ticks 100, 103 and 106 play only the first, because each call stores
        // its tick before the check and each gap is 3.
        if (last != null && tick - last < 5L) {
            return;
        }

        double distance = client.field_1724.method_5858(player);
        // Volume is 1 minus sqrt(distance)/32 clamped to 0..1: a distance value of 64 gives sqrt 8
        // and volume 0.75, while 1024 or more gives 0 and nothing plays.
        float volume = (float) class_3532.method_15350(1.0D - Math.sqrt(distance) / 32.0D, 0.0D, 1.0D);
        if (volume <= 0.0F) {
            return;
        }
        playClientSound(client, volume);
    }

    public static void playTestDeathSound() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            return;
        }
        playClientSound(client, 1.0F);
    }

    private static void playClientSound(class_310 client, float volume) {
        client.method_1483().method_4872(class_1109.method_4757(DEATH_SOUND, 1.0F, volume), 0);
    }

    /**
     * Randomizing applies only when the player is not the same object as client.field_1724. In
     * every other case the result is redHue rounded to whole degrees, which can be negative after
     * sanitize.
     */
    private static int getPlayerHue(class_742 player, Config config) {
        class_310 client = class_310.method_1551();
        if (config.randomizePlayerColors && client.field_1724 != player) {
            return RANDOM_PLAYER_HUES.computeIfAbsent(player.method_5667(), ignored -> RANDOM.nextInt(360));
        }
        return Math.round(config.redHue);
    }

    /**
     * Both sample points sit 0.1 above the interpolated position; the second is raised by a
     * further 0.9 times method_17682.
     */
    private static boolean isFullyOccluded(class_310 client, class_243 cameraPos, class_742 player, float tickProgress) {
        class_243 feet = player.method_30950(tickProgress).method_1031(0.0D, 0.1D, 0.0D);
        class_243 head = feet.method_1031(0.0D, player.method_17682() * 0.9D, 0.0D);
        return isBlocked(client, cameraPos, feet, player) && isBlocked(client, cameraPos, head, player);
    }

    private static boolean isBlocked(class_310 client, class_243 start, class_243 end, class_742 player) {
        class_3959 context = new class_3959(
                start,
                end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
        );
        // Blocked means the ray's hit type differs from field_1333; the player itself is passed to
        // the ray context.
        return client.field_1687.method_17742(context).method_17783() != class_239.class_240.field_1333;
    }
}
