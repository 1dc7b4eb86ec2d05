/*
 * Hooks the start of class_634's method_11095 handler for packet class_2716, before the rest of
 * the handler runs. On the client's main thread it walks every int id in the packet's method_36548
 * list and resolves each one in the current world. Any entity that is a class_742 goes to
 * AmougUsPlayerModelClient.playDeathSound.
 */
package me.elroto.amoug_us_playermodel.mixin;

import it.unimi.dsi.fastutil.ints.IntListIterator;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_1297;
import net.minecraft.class_2716;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientEntitiesDestroyMixin {

    @Inject(
            method = "method_11095",
            at = @At("HEAD")
    )
    private void amougUsPlayerModel$playSoundForRemovedPlayers(
            class_2716 packet,
            CallbackInfo ci
    ) {
        class_310 client = class_310.method_1551();

        // The handler first runs on the network thread and hands the packet to the main thread, so
        // the hook acts only there, once per packet.
        if (!client.method_18854()) {
            return;
        }

        class_638 world = client.field_1687;

        // With no world no id can be resolved, so the packet is ignored.
        if (world == null) {
            return;
        }

        IntListIterator iterator = packet.method_36548().iterator();

        while (iterator.hasNext()) {
            int entityId = iterator.nextInt();

            // Ids with no matching entity fail the instanceof test below because null is never an
            // instance, so they are skipped along with entities of other types.
            class_1297 entity = world.method_8469(entityId);

            if (entity instanceof class_742 player) {
                AmougUsPlayerModelClient.playDeathSound(player);
            }
        }
    }
}
