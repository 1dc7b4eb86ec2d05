package me.elroto.amoug_us_playermodel.mixin;

import net.minecraft.class_11658;
import net.minecraft.class_12075;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor для {@link class_11658} — состояния рендера мира.
 * Используем только для доступа к {@link class_12075} (camera state),
 * чтобы взять из него позицию камеры.
 */
@Mixin(class_11658.class)
public interface WorldRenderStateAccessor {
    /**
     * The string must match the target field's name exactly; Mixin resolves it when this accessor
     * is applied.
     */
    @Accessor("field_63082")
    class_12075 amougUsPlayerModel$getCameraRenderState();
}
