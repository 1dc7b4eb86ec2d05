/*
 * Shows a two-column settings screen whose toggles and sliders read and write the shared Config
 * instance directly. Each control saves after every change, so rendering sees new values while the
 * screen is open. A toggle flips the value from its supplier, stores it, relabels its button and
 * saves. A slider maps its 0..1 position onto a min..max range and passes the result to a setter.
 * Beside the hue slider a swatch is drawn every frame from config.redHue by a local hue-to-RGB
 * conversion, and closing the screen saves once more and returns to the parent.
 */
package me.elroto.amoug_us_playermodel.config;

import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import me.elroto.amoug_us_playermodel.AmougUsPlayerModelClient;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Holds the instance Config.get returned at construction; every control writes to this
     * reference.
     */
    private final Config config;
    /**
     * Set in method_25426 beside the hue slider and read when the swatch is drawn.
     */
    private int huePreviewX;
    private int huePreviewY;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Amoug Us PlayerModel"));
        this.parent = parent;
        this.config = Config.get();
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Each column is half the width less margins, clamped to 130..230; a 400 wide screen gives
        // (400 - 36) / 2 = 182.
        int columnWidth = Math.min(230, Math.max(130, (this.field_22789 - 36) / 2));
        int leftX = centerX - columnWidth - 4;
        int rightX = centerX + 4;
        // y is the top of the next row: it advances 24 after rows of toggles and 32 after the
        // slider rows.
        int y = 42;

        method_37063(toggleButton(leftX, y, columnWidth, "Enable Mod",
                () -> config.enabled, value -> config.enabled = value));
        y += 24;

        method_37063(toggleButton(leftX, y, columnWidth, "Replace My Player",
                () -> config.replaceSelf, value -> config.replaceSelf = value));
        method_37063(toggleButton(rightX, y, columnWidth, "Replace Other Players",
                () -> config.replaceOthers, value -> config.replaceOthers = value));
        y += 24;

        method_37063(toggleButton(leftX, y, columnWidth, "Show Armor",
                () -> config.showArmor, value -> config.showArmor = value));
        method_37063(toggleButton(rightX, y, columnWidth, "Randomize Player Colors",
                () -> config.randomizePlayerColors, value -> {
                    config.randomizePlayerColors = value;
                    // Switching randomizing on clears the stored hues so other players draw fresh
                    // ones; switching it off keeps them.
                    if (value) {
                        AmougUsPlayerModelClient.rerollRandomizedPlayerColors();
                    }
                }));
        y += 32;

        // Leaves 34 pixels, enough for the 30 wide swatch and a 4 pixel gap.
        int hueSliderWidth = columnWidth - 34;
        method_37063(new ValueSlider(leftX, y, hueSliderWidth, "My Color Hue",
                -180.0D, 180.0D, () -> config.redHue, value -> config.redHue = (float) value, 1));
        huePreviewX = leftX + hueSliderWidth + 4;
        huePreviewY = y;
        y += 32;

        method_37063(new ValueSlider(leftX, y, columnWidth, "Scale",
                0.05D, 20.0D, () -> config.scale, value -> config.scale = (float) value, 2));
        method_37063(class_4185.method_46430(class_2561.method_43470("Test Death Sound"), button ->
                        AmougUsPlayerModelClient.playTestDeathSound())
                .method_46434(rightX, y, columnWidth, 20)
                .method_46431());
        // The Done button sits 36 below the last row but never closer than 30 to the bottom edge.
        int bottomY = Math.min(this.field_22790 - 30, y + 36);
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(centerX - columnWidth / 2, bottomY, columnWidth, 20)
                .method_46431());
    }

    private class_4185 toggleButton(int x, int y, int width, String label, BooleanSupplier supplier, BooleanConsumer consumer) {
        // The first label comes from the supplier; each click relabels from the value just written
        // instead of reading it again.
        return class_4185.method_46430(toggleText(label, supplier.get()), button -> {
                    boolean value = !supplier.get();
                    consumer.accept(value);
                    button.method_25355(toggleText(label, value));
                    Config.save();
                })
                .method_46434(x, y, width, 20)
                .method_46431();
    }

    private static class_2561 toggleText(String label, boolean value) {
        return class_2561.method_43470(label + ": " + (value ? "ON" : "OFF"));
    }

    private static int huePreviewColor(float hueDegrees) {
        // Maps degrees to 0..1 and then to six 60 degree sectors. Example: -90 gives -0.25, then
        // 0.75, sector 4.5, section 4 and fraction 0.5, so red is 0.9 * 0.575 = 0.5175, green is
        // 0.135 and blue is 0.9.
        float hue = (hueDegrees / 360.0F) % 1.0F;
        if (hue < 0.0F) {
            hue += 1.0F;
        }
        float sector = hue * 6.0F;
        int section = (int) Math.floor(sector);
        float fraction = sector - section;
        float value = 0.9F;
        float low = value * 0.15F;
        float high = value;
        float falling = value * (1.0F - fraction * 0.85F);
        float rising = value * (0.15F + fraction * 0.85F);
        float red;
        float green;
        float blue;
        // Channels stay between 0.135 and 0.9, giving a muted swatch. % 6 folds a section of 6
        // back to case 0, which a tiny negative hue rounded up to exactly 1 would produce.
        switch (section % 6) {
            case 0:
                red = high;
                green = rising;
                blue = low;
                break;
            case 1:
                red = falling;
                green = high;
                blue = low;
                break;
            case 2:
                red = low;
                green = high;
                blue = rising;
                break;
            case 3:
                red = low;
                green = falling;
                blue = high;
                break;
            case 4:
                red = rising;
                green = low;
                blue = high;
                break;
            default:
                red = high;
                green = low;
                blue = falling;
                break;
        }
        // Packs opaque ARGB with each channel rounded to 0..255; the example above gives 132, 34
        // and 230.
        return 0xFF000000
                | Math.round(red * 255.0F) << 16
                | Math.round(green * 255.0F) << 8
                | Math.round(blue * 255.0F);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 16, 0xFFFFFFFF);
        context.method_27534(field_22793, class_2561.method_43470("Changes update live while this screen is open"), field_22789 / 2, 28, 0xFFA0A0A0);
        // Draws an outer 30x20 rectangle in a dark color, then a 24x14 rectangle inset by 3 pixels
        // in the hue color.
        context.method_25294(huePreviewX, huePreviewY, huePreviewX + 30, huePreviewY + 20, 0xFF202020);
        context.method_25294(huePreviewX + 3, huePreviewY + 3, huePreviewX + 27, huePreviewY + 17, huePreviewColor(config.redHue));
    }

    @Override
    public void method_25419() {
        // Saves again on leaving, although each control has already saved.
        Config.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Boolean supplier and consumer used only by toggleButton.
     */
    private interface BooleanSupplier {
        boolean get();
    }

    private interface BooleanConsumer {
        void accept(boolean value);
    }

    /**
     * field_22753 is the slider position in 0..1, and the real value is min + position * (max -
     * min).
     */
    private static final class ValueSlider extends class_357 {
        private final String label;
        private final double min;
        private final double max;
        private final DoubleSupplier getter;
        private final DoubleConsumer setter;
        private final int decimals;

        private ValueSlider(int x, int y, int width, String label, double min, double max, DoubleSupplier getter, DoubleConsumer setter, int decimals) {
            // The start position comes from the getter and is clamped to 0..1; scale 3.5 on
            // 0.05..20 gives 3.45 / 19.95, about 0.173.
            super(x, y, width, 20, class_2561.method_43473(), normalize(getter.getAsDouble(), min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.getter = getter;
            this.setter = setter;
            this.decimals = decimals;
            // Called here because the super constructor is given an empty text.
            method_25346();
        }

        @Override
        protected void method_25346() {
            double current = denormalize(field_22753, min, max);
            method_25355(class_2561.method_43470(label + ": " + String.format(Locale.ROOT, "%." + decimals + "f", current)));
        }

        @Override
        protected void method_25344() {
            // Each call writes the denormalized value back and saves the file.
            setter.accept(denormalize(field_22753, min, max));
            Config.save();
        }

        private static double normalize(double value, double min, double max) {
            // Clamped, so a stored value outside the range starts the slider at one end; the
            // config itself changes only once the slider moves.
            return Math.max(0.0D, Math.min(1.0D, (value - min) / (max - min)));
        }

        private static double denormalize(double value, double min, double max) {
            return min + value * (max - min);
        }
    }
}
