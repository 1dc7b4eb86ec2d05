/*
 * Brackets class_761's method_72916: the head hook calls beginWorldRender. The tail hook finds a
 * camera position and passes it with the current tick progress to
 * AmougUsPlayerModelClient.submitPlayers, then calls endWorldRender from a finally block. Setting
 * require = 1 makes mixin application fail if either injection point is not found.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_11658;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class WorldRendererMixin {
    @Inject(method = "method_72916", at = @At("HEAD"), require = 1)
    private void amougUsPlayerModel$beginWorldRender(class_4587 matrices,
                                                     class_11658 renderStates,
                                                     class_11659 queue,
                                                     CallbackInfo ci) {
        AmougUsPlayerModelClient.beginWorldRender();
    }

    @Inject(method = "method_72916", at = @At("TAIL"), require = 1)
    private void amougUsPlayerModel$submitPlayers(class_4587 matrices,
                                                  class_11658 renderStates,
                                                  class_11659 queue,
                                                  CallbackInfo ci) {
        // The try covers every early return, so endWorldRender runs whenever this tail hook is
        // reached.
        try {
            class_310 client = class_310.method_1551();
            // A missing client or world skips submission, but the finally block still calls
            // endWorldRender.
            if (client == null || client.field_1687 == null) {
                return;
            }

            // Позиция камеры: сначала из render state, иначе из игровой камеры.
            class_243 passCamera = null;
            // Any Throwable from the accessor casts or lookups is swallowed and leaves passCamera
            // null, so the fallback below is tried.
            try {
                class_12075 cameraState = ((WorldRenderStateAccessor) renderStates).amougUsPlayerModel$getCameraRenderState();
                if (cameraState != null) {
                    passCamera = ((CameraRenderStateAccessor) cameraState).amougUsPlayerModel$getPos();
                }
            } catch (Throwable ignored) {
            }

            try {
                if (passCamera == null && client.field_1773 != null && client.field_1773.method_19418() != null) {
                    passCamera = client.field_1773.method_19418().method_71156();
                }
            } catch (Throwable ignored) {
            }

            // With neither source available, nothing is submitted for this frame.
            if (passCamera == null) {
                return;
            }

            float tickProgress = client.method_61966().method_60637(false);
            AmougUsPlayerModelClient.submitPlayers(
                    matrices,
                    queue,
                    tickProgress,
                    passCamera.field_1352,
                    passCamera.field_1351,
                    passCamera.field_1350
            );
        } finally {
            AmougUsPlayerModelClient.endWorldRender();
        }
    }
}
