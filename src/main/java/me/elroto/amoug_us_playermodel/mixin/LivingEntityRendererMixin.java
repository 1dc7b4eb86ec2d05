/*
 * Makes class_922's method_24302 return null, skipping its body, for any class_10055 state whose
 * field_53528 shouldReplacePlayer accepts. Other states and rejected players get the normal return
 * value.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1921;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
    @Inject(method = "method_24302", at = @At("HEAD"), cancellable = true)
    private void amougUsPlayerModel$hideVanillaBody(class_10042 state, boolean showBody, boolean translucent,
                                            boolean showOutline,
                                            CallbackInfoReturnable<class_1921> cir) {
        if (!(state instanceof class_10055 playerState)) {
            return;
        }

        if (!AmougUsPlayerModelClient.shouldReplacePlayer(playerState.field_53528)) {
            return;
        }

        // Calling setReturnValue on a cancellable injection also cancels, so the original body
        // never runs for these players.
        cir.setReturnValue(null);
    }
}
