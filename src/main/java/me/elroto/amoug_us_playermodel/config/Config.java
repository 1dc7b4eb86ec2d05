/*
 * Keeps the mod's settings as one lazily created instance, stored as pretty-printed JSON in the
 * Fabric config directory. load parses the file, falls back to defaults, clamps or wraps the
 * values through sanitize and writes the result back. save sanitizes again before writing, so both
 * paths store only in-range values. Callers change the public fields directly and then call save.
 */
package me.elroto.amoug_us_playermodel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class Config {
    public boolean enabled = true;
    public boolean replaceSelf = true;
    public boolean replaceOthers = true;
    public boolean showArmor = false;
    public boolean randomizePlayerColors = false;
    public boolean followBodyYaw = true;
    /**
     * Degrees, wrapped by sanitize into -180..180 like the rotation fields.
     */
    public float redHue = 0.0F;
    public float scale = 3.5F;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public float offsetZ = 0.0F;
    public float pitch = 0.0F;
    public float yaw = 180.0F;
    public float roll = 0.0F;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("amoug_us_playermodel.json");
    private static Config instance;

    private Config() {
    }

    public static Config get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /**
     * An unreadable file, a parse error or a JSON null all fall back to defaults. The file is then
     * rewritten with sanitized values, unless it could not be read or parsed: that one is left as
     * it is so that its settings are not lost.
     */
    public static void load() {
        boolean readable = true;
        try {
            if (Files.exists(FILE)) {
                // When the file is absent, any earlier instance is kept; a JSON null sets instance
                // to null and is replaced by defaults below.
                instance = GSON.fromJson(Files.readString(FILE), Config.class);
            }
        } catch (Exception ignored) {
            readable = false;
        }
        if (instance == null) {
            instance = new Config();
        }
        instance.sanitize();
        if (readable) {
            save();
        }
    }

    public static void save() {
        try {
            // get may itself load, and load calls save, so the first call can write the file
            // twice.
            Config config = get();
            config.sanitize();
            Files.createDirectories(FILE.getParent());
            // Write failures are ignored, and the changed values stay in memory only.
            Files.writeString(FILE, GSON.toJson(config));
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets only the transform to the field defaults; the toggles and redHue are untouched, and
     * nothing is saved here.
     */
    public void resetTransform() {
        scale = 3.5F;
        offsetX = 0.0F;
        offsetY = 0.0F;
        offsetZ = 0.0F;
        pitch = 0.0F;
        yaw = 180.0F;
        roll = 0.0F;
    }

    private void sanitize() {
        // Non-finite values take the fallback and others are clamped: a scale of 50 becomes 20 and
        // NaN becomes 3.5.
        scale = clampFinite(scale, 0.05F, 20.0F, 3.5F);
        offsetX = clampFinite(offsetX, -10.0F, 10.0F, 0.0F);
        offsetY = clampFinite(offsetY, -10.0F, 10.0F, 0.0F);
        offsetZ = clampFinite(offsetZ, -10.0F, 10.0F, 0.0F);
        pitch = wrapDegrees(pitch);
        yaw = wrapDegrees(yaw);
        roll = wrapDegrees(roll);
        redHue = wrapDegrees(redHue);
    }

    private static float clampFinite(float value, float min, float max, float fallback) {
        if (!Float.isFinite(value)) {
            return fallback;
        }
        return Math.max(min, Math.min(max, value));
    }

    private static float wrapDegrees(float value) {
        if (!Float.isFinite(value)) {
            return 0.0F;
        }
        // Java % keeps the dividend's sign, so the two corrections finish the wrap: 540 gives 180
        // and stays, 370 gives 10, and -200 gives 160.
        float wrapped = value % 360.0F;
        if (wrapped > 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
