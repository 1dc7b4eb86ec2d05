// Stand-in for the game's start under Fabric Loader, then one short example of a frame and a key press.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11659;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static ModMenuApi modMenu;

    private Main() {
    }

    /** Creates the client entrypoints and calls them, then creates the modmenu entrypoint; once a run. */
    public static synchronized ModMenuApi boot() throws Exception {
        if (modMenu == null) {
            JsonObject entrypoints = StandInAgent.modJson().getAsJsonObject("entrypoints");
            // Only the client entrypoints are created and run here. Fabric Loader also runs the
            // mod's main entrypoints before them, and that list is never read here.
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
            modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));
        }
        return modMenu;
    }

    private static Object create(JsonElement name) throws ReflectiveOperationException {
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        boot();
        try (Stream<Path> files = Files.list(FabricLoader.getInstance().getConfigDir())) {
            files.forEach(file -> System.out.println("config written: " + file));
        }
        for (class_304 key : KeyBindingHelper.REGISTERED) {
            System.out.println("key registered: " + key.translationKey + " (code " + key.code + ", category " + key.category.id() + ")");
        }

        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638();
        client.field_1724 = client.field_1687.add(new class_746(0.0D, 64.0D, 0.0D));
        client.field_1687.add(new class_742(3.0D, 64.0D, 6.0D));
        client.field_1687.add(new class_742(-8.0D, 64.0D, 12.0D));
        client.field_1690.perspective = class_5498.field_26665;
        class_243 camera = new class_243(0.0D, 66.0D, -4.0D);
        client.field_1773.method_19418().pos = camera;
        class_11659 frame = client.renderFrame();
        DecimalFormat format = new DecimalFormat("0.00");
        for (class_742 player : client.field_1687.method_18456()) {
            class_243 feet = player.pos.method_1031(-camera.field_1352, -camera.field_1351, -camera.field_1350);
            System.out.println("player " + player.method_5628() + ", feet at (" + format.format(feet.field_1352) + " " + format.format(feet.field_1351) + " "
                    + format.format(feet.field_1350) + ") from the camera: vanilla body, cape, armor drawn: " + frame.parts.getOrDefault(player.method_5628(), List.of()));
        }
        for (class_11659.Drawn model : frame.drawn) {
            System.out.println("model: " + model.vertices().size() + " vertices, texture " + model.texture()
                    + ", camera-relative box " + model.min().toString(format) + " to " + model.max().toString(format));
        }

        client.pressKey(GLFW.GLFW_KEY_P);
        client.tick();
        System.out.println("screen after P: " + client.field_1755.getClass().getName());
        for (class_339 widget : client.field_1755.children) {
            System.out.println("  widget: " + widget.method_25369().getString());
        }
    }
}
