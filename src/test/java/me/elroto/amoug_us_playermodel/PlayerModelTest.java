/*
 * Renders frames with client.renderFrame and checks the class_11659 results: the models drawn
 * (box, vertex count, texture) and the vanilla parts each entity kept. The tests cover who gets
 * the model, detail by distance, hiding behind walls, yaw and offset, the replace toggles,
 * recolouring by hue, random colours, and the inventory preview. Positions are compared
 * camera-relative, with the camera at (0, 65, 0) from GameTest.
 */
package me.elroto.amoug_us_playermodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import me.elroto.amoug_us_playermodel.config.Config;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1043;
import net.minecraft.class_11252;
import net.minecraft.class_11659;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5498;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.junit.jupiter.api.Test;

/** The test resources hold a 2 by 1 texture: a strong red texel, then a dull one. */
class PlayerModelTest extends GameTest {
    static final class_2960 TEXTURE = class_2960.method_60655("amoug_us_playermodel", "textures/entity/amoug_us.png");

    @Test
    void drawsEachVisiblePlayerAsTheModelWithLessDetailFarAway() {
        // The player moves from z 4 to z 6 and is drawn halfway at tickProgress 0.5. That is why
        // its model is looked up at z 5.
        class_742 near = world.add(new class_742(0.0D, 64.0D, 6.0D));
        near.prevPos = new class_243(0.0D, 64.0D, 4.0D);
        client.method_61966().tickProgress = 0.5F;
        // These two players, at 30 and 60 blocks, show the lower detail levels: 24 and 12 vertices
        // against the 48 of the near one.
        world.add(new class_742(0.0D, 64.0D, 30.0D));
        world.add(new class_742(0.0D, 64.0D, 60.0D));
        // Neither the spectator nor the invisible player is drawn.
        world.add(new class_742(5.0D, 64.0D, 5.0D)).spectator = true;
        world.add(new class_742(-5.0D, 64.0D, 5.0D)).invisible = true;
        // A wall three blocks high hides one player; a wall one block high leaves another's head in view.
        for (int x = 8; x <= 12; x++) {
            world.solidBlocks.add(new class_2338(-x, 64, 10));
            world.solidBlocks.add(new class_2338(-x, 65, 10));
            world.solidBlocks.add(new class_2338(-x, 66, 10));
            world.solidBlocks.add(new class_2338(x, 64, 10));
        }
        world.add(new class_742(-10.0D, 64.0D, 15.0D));
        world.add(new class_742(10.0D, 64.0D, 15.0D));

        class_11659 frame = client.renderFrame();

        // The local player is left out in first person.
        assertEquals(4, frame.drawn.size());
        // The four models belong to the players at z 5, z 30 and z 60, and to the one behind the
        // low wall.
        class_11659.Drawn nearModel = modelAt(frame, 0.0D, 5.0D);
        assertEquals(TEXTURE, nearModel.texture());
        assertEquals(48, nearModel.vertices().size());
        // Feet one block below the camera; the box is 0.5 high at scale 3.5.
        assertEquals(-1.0F, nearModel.min().y, 1.0E-4F);
        // The feet sit at 64 - 65 = -1, and the top at -1 + 0.5 * 3.5 = 0.75.
        assertEquals(0.75F, nearModel.max().y, 1.0E-4F);
        assertEquals(24, modelAt(frame, 0.0D, 30.0D).vertices().size());
        assertEquals(12, modelAt(frame, 0.0D, 60.0D).vertices().size());
        // The player seen over the low wall keeps full detail: 48 vertices.
        assertEquals(48, modelAt(frame, 10.0D, 15.0D).vertices().size());
    }

    @Test
    void turnsByBodyYawBeforeTheOffset() {
        world.add(new class_742(0.0D, 64.0D, 5.0D)).field_6283 = 90.0F;
        Config.get().offsetX = 1.0F;
        // At body yaw 90 the x offset of 1 ends up as a z shift of -1. When the model does not
        // follow body yaw, the offset stays on x.
        assertNotNull(modelAt(client.renderFrame(), 0.0D, 4.0D));
        Config.get().followBodyYaw = false;
        assertNotNull(modelAt(client.renderFrame(), 1.0D, 5.0D));
    }

    @Test
    void replaceTogglesChooseWhoIsDrawnAndWhoKeepsVanillaParts() {
        // In this perspective the local player is drawn too, so its own model, at (0, 0), can be
        // checked.
        client.field_1690.perspective = class_5498.field_26665;
        int other = world.add(new class_742(0.0D, 64.0D, 5.0D)).method_5628();
        int self = client.field_1724.method_5628();
        Config.get().replaceSelf = false;
        class_11659 frame = client.renderFrame();
        assertNotNull(modelAt(frame, 0.0D, 5.0D));
        assertNull(modelAt(frame, 0.0D, 0.0D));
        // A replaced player has no parts entry, so none of its vanilla parts are drawn; a kept
        // player lists all three.
        assertNull(frame.parts.get(other));
        assertEquals(List.of("body", "cape", "armor"), frame.parts.get(self));

        Config.get().showArmor = true;
        // With showArmor on, a replaced player keeps only its vanilla armor.
        assertEquals(List.of("armor"), client.renderFrame().parts.get(other));

        Config.get().replaceSelf = true;
        Config.get().replaceOthers = false;
        frame = client.renderFrame();
        assertNotNull(modelAt(frame, 0.0D, 0.0D));
        assertNull(modelAt(frame, 0.0D, 5.0D));
        assertEquals(List.of("body", "cape", "armor"), frame.parts.get(other));

        // Outside the world pass nothing is hidden.
        class_11659 outside = new class_11659();
        // A class_922 render called directly, outside renderFrame, keeps every part even though
        // replaceSelf is on.
        new class_922().render(new class_10055(client.field_1724), new class_4587(), outside, 0);
        assertEquals(List.of("body", "cape", "armor"), outside.parts.get(self));
    }

    @Test
    void recoloursOnlyStrongRedTexelsOncePerHue() {
        world.add(new class_742(0.0D, 64.0D, 5.0D));
        Config.get().redHue = 120.0F;
        class_2960 id = class_2960.method_60655("amoug_us_playermodel", "generated/amoug_us_hue_120");
        // A hue other than the default gives a generated texture whose id carries the hue.
        assertEquals(id, modelAt(client.renderFrame(), 0.0D, 5.0D).texture());
        class_1043 texture = client.method_1531().textures.get(id);
        client.renderFrame();
        // The second frame reuses the texture object made for hue 120 instead of building it
        // again.
        assertSame(texture, client.method_1531().textures.get(id));
        // Per the class note, texel (0, 0) is the strong red one and (1, 0) the dull one.
        assertEquals(0xFF1EDC1E, texture.image.method_61940(0, 0));
        assertEquals(0xFF645A14, texture.image.method_61940(1, 0));
    }

    @Test
    void randomHuesStayWithEachOtherPlayerButNotWithYou() {
        client.field_1690.perspective = class_5498.field_26665;
        world.add(new class_742(0.0D, 64.0D, 5.0D));
        world.add(new class_742(0.0D, 64.0D, 10.0D));
        Config.get().randomizePlayerColors = true;
        class_11659 first = client.renderFrame();
        class_11659 second = client.renderFrame();
        // The local player keeps the plain texture while randomizing is on.
        assertEquals(TEXTURE, modelAt(first, 0.0D, 0.0D).texture());
        // Each other player gets the same texture in both frames, so the random hue is kept per
        // player and not drawn anew each frame.
        assertEquals(modelAt(first, 0.0D, 5.0D).texture(), modelAt(second, 0.0D, 5.0D).texture());
        assertEquals(modelAt(first, 0.0D, 10.0D).texture(), modelAt(second, 0.0D, 10.0D).texture());
    }

    @Test
    void drawsTheModelInTheLocalPlayersInventoryPreviewOnly() {
        // drawInventoryPreview adds to this frame, so it is cleared to make index 0 the model just
        // drawn.
        class_11659 gui = client.field_1773.method_72911().method_73003();
        gui.drawn.clear();
        int vanilla = client.inventoryPreview.vanillaPreviews;
        client.drawInventoryPreview();
        class_11659.Drawn model = gui.drawn.get(0);
        // Fitted to 1.8 high and centred on the origin.
        assertEquals(1.8F, model.max().y - model.min().y, 1.0E-4F);
        assertEquals(0.0F, model.max().y + model.min().y, 1.0E-4F);
        // The vanillaPreviews count does not change, so the vanilla preview was skipped for the
        // local player.
        assertEquals(vanilla, client.inventoryPreview.vanillaPreviews);

        // A direct preview call with a new class_10042 still takes the vanilla path and adds one.
        // With the mod off, the local preview adds the second, and no new model is drawn.
        client.inventoryPreview.method_70909(new class_11252(new class_10042()), new class_4587());
        Config.get().enabled = false;
        client.drawInventoryPreview();
        assertEquals(vanilla + 2, client.inventoryPreview.vanillaPreviews);
        assertEquals(1, gui.drawn.size());
    }
}
