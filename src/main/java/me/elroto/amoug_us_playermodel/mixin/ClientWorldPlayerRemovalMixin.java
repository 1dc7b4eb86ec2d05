/*
 * Before class_638's method_2945 handles an entity id, plays the death sound when the reason is
 * field_26998 and the id resolves in this world to a class_742. Every other reason returns at
 * once.
 */
package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_1297;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_638.class)
public abstract class ClientWorldPlayerRemovalMixin {

    @Inject(
            method = "method_2945",
            at = @At("HEAD")
    )
    private void amougUsPlayerModel$playSoundWhenPlayerIsKilled(
            int entityId,
            class_1297.class_5529 reason,
            CallbackInfo ci
    ) {
        if (reason != class_1297.class_5529.field_26998) {
            return;
        }

        class_638 world = (class_638) (Object) this;
        // Looked up at HEAD, before the method body runs, so the id is resolved before the call
        // makes any change of its own.
        class_1297 entity = world.method_8469(entityId);

        if (entity instanceof class_742 player) {
            AmougUsPlayerModelClient.playDeathSound(player);
        }
    }
}
