/*
 * At the head of class_1309's method_6108, plays the death sound for any class_742 that is not the
 * client's field_1724 and whose method_6032 is zero or below. Every other entity returns
 * immediately.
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
public abstract class LivingEntityPostDeathMixin {

    @Inject(
            method = "method_6108",
            at = @At("HEAD")
    )
    private void amougUsPlayerModel$playSoundAtDeathStart(CallbackInfo ci) {
        if (!((Object) this instanceof class_742)) {
            return;
        }

        class_742 player = (class_742) (Object) this;

        // The local player is excluded here, as in the other death hooks.
        if (player == class_310.method_1551().field_1724) {
            return;
        }

        if (player.method_6032() <= 0.0F) {
            AmougUsPlayerModelClient.playDeathSound(player);
        }
    }
}
