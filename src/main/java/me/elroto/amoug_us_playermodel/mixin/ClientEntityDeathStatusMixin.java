/*
 * Plays the death sound when a class_1309 gets status 3 through method_5711. It does so only for
 * class_742 instances other than the client's field_1724 whose method_6032 is already zero or
 * below.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class ClientEntityDeathStatusMixin {

    @Inject(
            method = "method_5711",
            at = @At("HEAD")
    )
    private void amougUsPlayerModel$playDeathSoundOnStatus(
            byte status,
            CallbackInfo ci
    ) {
        if (status != 3) {
            return;
        }

        // The cast through Object is needed because the mixin class is not a subtype of the target
        // at compile time; the test checks the runtime instance.
        if (!((Object) this instanceof class_742)) {
            return;
        }

        class_742 player = (class_742) (Object) this;

        if (player == class_310.method_1551().field_1724) {
            return;
        }

        if (player.method_6032() <= 0.0F) {
            AmougUsPlayerModelClient.playDeathSound(player);
        }
    }
}
