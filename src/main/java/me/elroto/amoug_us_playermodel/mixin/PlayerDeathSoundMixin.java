/*
 * Two head hooks on class_1309 play the death sound for class_742 instances other than the
 * client's field_1724. One fires on method_6033 when the incoming value crosses from above zero to
 * zero or below. The other fires on every method_6078 call with no further check.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class PlayerDeathSoundMixin {

    @Inject(
            method = "method_6033",
            at = @At("HEAD")
    )
    private void amougUsPlayerModel$playDeathSoundOnHealthZero(float health, CallbackInfo ci) {
        if (!((Object) this instanceof class_742)) {
            return;
        }

        class_742 player = (class_742) (Object) this;

        if (player == class_310.method_1551().field_1724) {
            return;
        }

        // Compared before the body runs: an incoming 0 with method_6032 at 4 plays the sound. An
        // incoming 0 with method_6032 already at 0, or an incoming 2, does not.
        if (health <= 0.0F && player.method_6032() > 0.0F) {
            AmougUsPlayerModelClient.playDeathSound(player);
        }
    }

    @Inject(
            method = "method_6078",
            at = @At("HEAD")
    )
    private void amougUsPlayerModel$playDeathSound(
            class_1282 source,
            CallbackInfo ci
    ) {
        if (!((Object) this instanceof class_742)) {
            return;
        }

        class_742 player = (class_742) (Object) this;

        if (player == class_310.method_1551().field_1724) {
            return;
        }

        AmougUsPlayerModelClient.playDeathSound(player);
    }
}
