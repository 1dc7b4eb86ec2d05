package me.elroto.amoug_us_playermodel;

import java.nio.file.Files;
import java.nio.file.Path;

import me.elroto.amoug_us_playermodel.config.Config;

import net.fabricmc.loader.impl.Main;
import net.minecraft.class_11659;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once through the stand-in host, then gives each test the default settings and a
 * new world with the local player at the origin, seen from the camera just above it.
 */
abstract class GameTest {
    static final Path CONFIG = Path.of("config", "amoug_us_playermodel.json");
    final class_310 client = class_310.method_1551();
    class_638 world;

    @BeforeEach
    void joinWorld() throws Exception {
        Main.boot();
        Files.writeString(CONFIG, "{}");
        Config.load();
        world = new class_638();
        client.field_1687 = world;
        client.field_1724 = world.add(new class_746(0.0D, 64.0D, 0.0D));
        client.field_1690.perspective = class_5498.field_26664;
        client.field_1773.method_19418().pos = new class_243(0.0D, 65.0D, 0.0D);
        client.method_61966().tickProgress = 1.0F;
        client.method_1507(null);
        client.method_1483().played.clear();
    }

    /** The model drawn centred on the given camera-relative x and z, or null. */
    static class_11659.Drawn modelAt(class_11659 frame, double x, double z) {
        return frame.drawn.stream().filter(model -> {
            Vector3f center = model.min().add(model.max()).div(2.0F);
            return Math.abs(center.x - x) < 0.1 && Math.abs(center.z - z) < 0.1;
        }).findFirst().orElse(null);
    }

    static class_437 screen(String title) {
        return new class_437(class_2561.method_43470(title)) {
        };
    }

    /** The widget of the open screen whose label starts with the given text. */
    <T extends class_339> T widget(String label) {
        @SuppressWarnings("unchecked")
        T widget = (T) client.field_1755.children.stream()
                .filter(child -> child.method_25369().getString().startsWith(label)).findFirst().orElseThrow();
        return widget;
    }
}
