package me.elroto.amoug_us_playermodel.mixin;

import net.minecraft.class_12075;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor для {@link class_12075} — состояния камеры мира.
 * Используется для получения мировой позиции камеры.
 */
@Mixin(class_12075.class)
public interface CameraRenderStateAccessor {
    /**
     * The string must match the target field's name exactly; Mixin resolves it when this accessor
     * is applied.
     */
    @Accessor("field_63078")
    class_243 amougUsPlayerModel$getPos();
}
