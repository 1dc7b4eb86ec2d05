/*
 * Lets the showArmor setting hide the class_970 layer for replaced players. At the head of
 * method_17157 it cancels the draw when the state is a class_10055, shouldReplacePlayer accepts
 * its field_53528, and Config.get().showArmor is false.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;
import me.elroto.amoug_us_playermodel.config.Config;

import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_970.class)
public abstract class HumanoidArmorLayerMixin {
    @Inject(method = "method_17157",
            at = @At("HEAD"), cancellable = true)
    private void amougUsPlayerModel$toggleArmor(class_4587 matrices, class_11659 collector, int light,
                                               class_10034 state, float limbAngle, float limbDistance,
                                                CallbackInfo ci) {
        // Any state that is not a class_10055 always renders as usual.
        if (!(state instanceof class_10055 playerState)) {
            return;
        }

        if (!AmougUsPlayerModelClient.shouldReplacePlayer(playerState.field_53528)) {
            return;
        }

        // Config is read on each call, so toggling showArmor applies on the next render.
        if (!Config.get().showArmor) {
            ci.cancel();
        }
    }
}
