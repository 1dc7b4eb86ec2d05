/*
 * Replaces the class_11235 preview draw in method_70909 with the OBJ mesh when the element's
 * render state is the client's own player and the config is enabled. It turns the mesh by
 * field_53446 and a clamped field_53448, scales it to 1.8 units tall, centres it vertically and
 * submits it tinted with the local player's hue. It then cancels the default draw; if any check
 * fails, the default draw runs.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;
import me.elroto.amoug_us_playermodel.config.Config;
import me.elroto.amoug_us_playermodel.model.ObjLoader;
import me.elroto.amoug_us_playermodel.model.ObjMesh;
import me.elroto.amoug_us_playermodel.render.ObjRenderer;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_11235;
import net.minecraft.class_11252;
import net.minecraft.class_11684;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11235.class)
public abstract class InventoryPlayerPreviewMixin {
    @Inject(method = "method_70909", at = @At("HEAD"), cancellable = true)
    private void amougUsPlayerModel$renderInventoryPlayer(class_11252 element,
                                                          class_4587 matrices, CallbackInfo ci) {
        class_10017 renderState = element.comp_4134();
        if (!(renderState instanceof class_10055 playerState)) {
            return;
        }

        class_310 client = class_310.method_1551();
        Config config = Config.get();
        if (client.field_1724 == null
                || playerState.field_53528 != client.field_1724.method_5628()
                || !config.enabled) {
            return;
        }

        ObjMesh mesh = ObjLoader.getModel();
        if (mesh == null || mesh.isEmpty()) {
            return;
        }

        class_11684 dispatcher = client.field_1773.method_72911();
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(playerState.field_53446));
        // Clamped to the range -35 to 35 degrees, so 50 becomes 35 and -80 becomes -35.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(
                Math.max(-35.0F, Math.min(35.0F, playerState.field_53448))));
        float modelHeight = modelHeight(mesh);
        // Example: Y values from -1 to 2 give a height of 3 and a scale of 0.6. A height of 0.001
        // or less, such as a flat mesh, keeps scale 1 to avoid dividing by near zero.
        float previewScale = modelHeight > 0.001F ? 1.8F / modelHeight : 1.0F;
        matrices.method_22904(0.0D, 0.0D, 0.0D);
        // Negating X and Y together amounts to a half-turn about Z combined with a uniform scale.
        matrices.method_22905(-previewScale, -previewScale, previewScale);
        // This comes after the scale in the stack, so it acts first on the vertices. A mesh
        // spanning Y -1 to 2 is shifted by -0.5 before scaling, which puts its midpoint at the
        // origin.
        matrices.method_22904(0.0D, -modelCenterY(mesh), 0.0D);
        ObjRenderer.submit(mesh, matrices, dispatcher.method_73003(), 15728880, 1,
                AmougUsPlayerModelClient.getLocalPlayerHue());
        matrices.method_22909();
        dispatcher.method_73002();
        ci.cancel();
    }

    private static float modelHeight(ObjMesh mesh) {
        float minY = Float.POSITIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        // Positions form a flat x,y,z array, so starting at index 1 with step 3 visits only the Y
        // values.
        for (int i = 1; i < mesh.positions.length; i += 3) {
            minY = Math.min(minY, mesh.positions[i]);
            maxY = Math.max(maxY, mesh.positions[i]);
        }
        return maxY - minY;
    }

    private static float modelCenterY(ObjMesh mesh) {
        float minY = Float.POSITIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        for (int i = 1; i < mesh.positions.length; i += 3) {
            minY = Math.min(minY, mesh.positions[i]);
            maxY = Math.max(maxY, mesh.positions[i]);
        }
        return (minY + maxY) * 0.5F;
    }
}
