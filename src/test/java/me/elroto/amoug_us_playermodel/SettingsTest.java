/*
 * Drives ConfigScreen through its widgets, the P key and the Mod Menu factory, then reads the
 * settings file back to check that each change is written at once. It also checks how Config.load
 * treats missing, out-of-range, null and unparsable content.
 */
package me.elroto.amoug_us_playermodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.elroto.amoug_us_playermodel.config.Config;
import me.elroto.amoug_us_playermodel.config.ConfigScreen;

import net.fabricmc.loader.impl.Main;
import net.minecraft.class_11659;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SettingsTest extends GameTest {
    /**
     * Reads the file again on each call, so the checks see what was written to disk rather than
     * the settings held in memory.
     */
    private static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    @Test
    void keyPOpensTheSettingsOverTheOpenScreenAndDoneSavesAndReturns() throws Exception {
        class_437 pause = screen("Game Menu");
        client.method_1507(pause);
        client.pressKey(GLFW.GLFW_KEY_P);
        // The key press takes effect only on the tick, which then opens the settings over the
        // pause screen.
        client.tick();
        assertInstanceOf(ConfigScreen.class, client.field_1755);
        Config.get().scale = 5.0F;
        ((class_4185) widget("Done")).method_25306();
        assertSame(pause, client.field_1755);
        assertEquals(5.0F, saved().get("scale").getAsFloat());
    }

    @Test
    void modMenuMakesTheSettingsScreenOverItsOwnScreen() throws Exception {
        class_437 mods = screen("Mods");
        client.method_1507(mods);
        // boot returns the ModMenuApi it already created, and its factory makes the screen with
        // the given parent.
        client.method_1507(Main.boot().getModConfigScreenFactory().create(mods));
        assertInstanceOf(ConfigScreen.class, client.field_1755);
        ((class_4185) widget("Done")).method_25306();
        assertSame(mods, client.field_1755);
    }

    @Test
    void drawsTitleSubtitleAndTheSwatchOfMyHue() throws Exception {
        client.method_1507(new ConfigScreen(null));
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0.0F);
        assertEquals(List.of("Amoug Us PlayerModel", "Changes update live while this screen is open"), context.texts);
        // Entry 4 of the second fill is the colour of the swatch, here for the default hue.
        assertEquals(0xFFE62222, context.fills.get(1)[4]);

        ((class_357) widget("My Color Hue")).drag(0.75D);
        // A slider drag saves at once, without pressing Done; at 0.75 of its track the hue slider
        // gives 90.
        assertEquals(90.0F, saved().get("redHue").getAsFloat());
        context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0.0F);
        assertEquals(0xFF84E622, context.fills.get(1)[4]);
        ((class_357) widget("Scale")).drag(0.5D);
        // Half of the scale slider's track gives 10.025, both in memory and in the file.
        assertEquals(10.025F, Config.get().scale);
        assertEquals(10.025F, saved().get("scale").getAsFloat());
    }

    @Test
    void eachToggleFlipsRelabelsAndSaves() throws Exception {
        client.method_1507(new ConfigScreen(null));
        Map<String, String> toggles = Map.of("Enable Mod", "enabled", "Replace My Player", "replaceSelf",
                "Replace Other Players", "replaceOthers", "Show Armor", "showArmor", "Randomize Player Colors", "randomizePlayerColors");
        for (Map.Entry<String, String> toggle : toggles.entrySet()) {
            boolean before = saved().get(toggle.getValue()).getAsBoolean();
            // The colon after the name keeps the prefix match on the toggle's own "Name: ON/OFF"
            // label.
            class_4185 button = widget(toggle.getKey() + ":");
            button.method_25306();
            // The label shows the new state, so a toggle that was on reads OFF after the press.
            assertEquals(toggle.getKey() + ": " + (before ? "OFF" : "ON"), button.method_25369().getString());
            assertEquals(!before, saved().get(toggle.getValue()).getAsBoolean());
        }
    }

    @Test
    void turningRandomizeOnRerollsTheOtherPlayersHues() {
        client.field_1690.perspective = class_5498.field_26665;
        for (int z = 5; z <= 20; z += 5) {
            world.add(new class_742(0.0D, 64.0D, z));
        }
        Config.get().randomizePlayerColors = true;
        class_11659 before = client.renderFrame();
        client.method_1507(new ConfigScreen(null));
        ((class_4185) widget("Randomize Player Colors")).method_25306();
        ((class_4185) widget("Randomize Player Colors")).method_25306();
        class_11659 after = client.renderFrame();
        assertNotEquals(before.drawn.stream().map(class_11659.Drawn::texture).toList(),
                after.drawn.stream().map(class_11659.Drawn::texture).toList());
    }

    @Test
    void readsTheFileBackWithDefaultsForWhatIsMissingAndClampsTheRest() throws Exception {
        // scale 50 is cut to 20 and offsetX -20 to -10, while offsetY 3 is already in range. The
        // angles wrap instead: yaw 540 - 360 = 180, and pitch -200 + 360 = 160. enabled is missing
        // from the file and takes its default, true.
        Files.writeString(CONFIG, "{\"showArmor\": true, \"scale\": 50, \"offsetX\": -20, \"offsetY\": 3, \"yaw\": 540, \"pitch\": -200}");
        Config.load();
        Config config = Config.get();
        assertTrue(config.showArmor);
        assertTrue(config.enabled);
        assertEquals(20.0F, config.scale);
        assertEquals(-10.0F, config.offsetX);
        assertEquals(3.0F, config.offsetY);
        assertEquals(180.0F, config.yaw);
        assertEquals(160.0F, config.pitch);
        // The file is rewritten with the corrected values.
        assertEquals(20.0F, saved().get("scale").getAsFloat());

        // A JSON null gives all defaults, and the file is rewritten with them, for example scale
        // 3.5.
        Files.writeString(CONFIG, "null");
        Config.load();
        assertFalse(Config.get().showArmor);
        assertEquals(3.5F, saved().get("scale").getAsFloat());
        // A file that does not parse leaves the defaults in play and is kept as it was written.
        Files.writeString(CONFIG, "{ broken");
        Config.load();
        assertFalse(Config.get().showArmor);
        assertEquals("{ broken", Files.readString(CONFIG));
    }
}
