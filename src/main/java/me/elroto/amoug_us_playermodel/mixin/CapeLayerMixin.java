/*
 * Cancels method_4177 of class_972 before its body runs whenever
 * AmougUsPlayerModelClient.shouldReplacePlayer accepts the render state's field_53528. That layer
 * then draws nothing for those players and draws normally for everyone else.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_972;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_972.class)
public abstract class CapeLayerMixin {

    @Inject(method = "method_4177", at = @At("HEAD"), cancellable = true)
    private void amougUsPlayerModel$hideCape(
            class_4587 matrices,
            class_11659 collector,
            int light,
            class_10055 state,
            float limbAngle,
            float limbDistance,
            CallbackInfo ci
    ) {
        // The check runs on every call, so a change in what shouldReplacePlayer accepts takes
        // effect on the next call.
        if (AmougUsPlayerModelClient.shouldReplacePlayer(state.field_53528)) {
            ci.cancel();
        }
    }
}
