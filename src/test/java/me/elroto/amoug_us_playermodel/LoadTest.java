/*
 * Boots the mod through GameTest and checks what loading leaves behind: the settings file written
 * with defaults, the P key registered, the mixins acting on a rendered frame, and the shipped OBJ
 * parsed by ObjLoader.
 */
package me.elroto.amoug_us_playermodel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Arrays;

import me.elroto.amoug_us_playermodel.model.ObjLoader;
import me.elroto.amoug_us_playermodel.model.ObjMesh;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_11659;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LoadTest extends GameTest {
    @Test
    void loadsTheModWithItsSettingsKeyAndMixins() throws Exception {
        // joinWorld wrote "{}" before Config.load, so these values are the defaults that load
        // wrote back to the file.
        JsonObject saved = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
        assertTrue(saved.get("enabled").getAsBoolean());
        assertEquals(3.5F, saved.get("scale").getAsFloat());
        assertEquals(180.0F, saved.get("yaw").getAsFloat());
        assertTrue(KeyBindingHelper.REGISTERED.stream().anyMatch(key ->
                key.translationKey.equals("key.amoug_us_playermodel.settings") && key.code == GLFW.GLFW_KEY_P));

        // The other player has no vanilla parts entry, and only one model is drawn, because the
        // local player is in first person.
        class_742 other = world.add(new class_742(0.0D, 64.0D, 5.0D));
        class_11659 frame = client.renderFrame();
        assertNull(frame.parts.get(other.method_5628()));
        assertEquals(1, frame.drawn.size());
    }

    @Test
    void readsTheShippedModelAsTriangles() {
        ObjMesh mesh = ObjLoader.getModel();
        // The same object on the second call shows that getModel caches the result instead of
        // parsing the file again.
        assertSame(mesh, ObjLoader.getModel());
        // Six quads become twelve triangles, fanned from each quad's first corner.
        assertEquals(36, mesh.indices.length);
        assertArrayEquals(new int[] {0, 1, 2, 0, 2, 3}, Arrays.copyOf(mesh.indices, 6));
        // The four corners of a quad are shared by its two triangles: 24 vertices in all.
        assertEquals(24 * 3, mesh.positions.length);
        assertEquals(24 * 2, mesh.uvs.length);
        assertEquals(24 * 3, mesh.normals.length);
        // The first corner has vt 0 0, so its v is flipped to 1; the third has vt 1 1.
        assertArrayEquals(new float[] {0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F}, Arrays.copyOf(mesh.uvs, 6));
        // Elements 6 to 8 are the third vertex's x, y and z.
        assertArrayEquals(new float[] {0.15F, 0.0F, 0.15F}, Arrays.copyOfRange(mesh.positions, 6, 9));
    }
}
