package me.elroto.amoug_us_playermodel.mixin;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_310;
import net.minecraft.class_418;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_418.class)
public abstract class DeathScreenSoundMixin {

    @Unique
    private boolean amougUsPlayerModel$soundPlayed;

    @Inject(
            method = "method_25426",
            at = @At("HEAD")
    )
    private void amougUsPlayerModel$playSoundWhenDeathScreenOpens(
            CallbackInfo ci
    ) {
        // This covers the local player, whom the entity hooks in this package skip.
        class_310 client = class_310.method_1551();

        // Without a local player there is no entity to pass, so no sound plays. Init runs again
        // on every resize, so the sound plays only the first time this screen opens.
        if (client.field_1724 != null && !amougUsPlayerModel$soundPlayed) {
            amougUsPlayerModel$soundPlayed = true;
            AmougUsPlayerModelClient.playDeathSound(client.field_1724);
        }
    }
}
