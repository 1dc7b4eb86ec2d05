/*
 * Queues an ObjMesh for drawing with a textured render layer, optionally recolouring the texture's
 * strongly red pixels by a hue offset. submit checks its inputs, picks a layer through getLayer,
 * and hands the queue a callback that walks the index array through emitMesh and emitVertex.
 * Layers live in static state. The base layer is built on first use, and each nonzero hue from 1
 * to 359 gets a generated texture that is built on first request and then reused from HUE_LAYERS.
 * Recolouring converts each qualifying pixel to HSV, rotates its hue and converts it back.
 */
package me.elroto.amoug_us_playermodel.render;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import me.elroto.amoug_us_playermodel.model.ObjMesh;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

public final class ObjRenderer {
    private static final class_2960 TEXTURE = class_2960.method_60655("amoug_us_playermodel", "textures/entity/amoug_us.png");
    /**
     * Null until getBaseLayer first runs; it is then reused for every unshifted draw and as the
     * fallback when a hue texture cannot be built.
     */
    private static class_1921 layer;
    /**
     * Keyed by the normalized hue, so keys are always in 1..359; a failed build caches the base
     * layer for that hue, so it is not retried.
     */
    private static final Map<Integer, class_1921> HUE_LAYERS = new HashMap<>();

    private ObjRenderer() {
    }

    public static void submit(ObjMesh mesh, class_4587 matrices, class_11659 queue, int light) {
        submit(mesh, matrices, queue, light, 1, 0);
    }

    public static void submit(ObjMesh mesh, class_4587 matrices, class_11659 queue, int light, int triangleStep) {
        submit(mesh, matrices, queue, light, triangleStep, 0);
    }

    /**
     * triangleStep thins the mesh: with step 2 and 12 indices, only the triangles starting at
     * indices 0 and 6 are drawn. Values below 1 are treated as 1.
     */
    public static void submit(ObjMesh mesh, class_4587 matrices, class_11659 queue, int light, int triangleStep, int hueShift) {
        // Any missing input, or a mesh with no positions or indices, draws nothing.
        if (mesh == null || mesh.isEmpty() || matrices == null || queue == null) {
            return;
        }

        class_1921 renderLayer = getLayer(hueShift);
        if (renderLayer == null) {
            return;
        }
        class_11785 batching = queue.method_73529(renderLayer.method_60894() ? 1 : 0);
        // emitMesh runs inside the callback, using the entry and consumer the callback receives
        // rather than the matrices passed here.
        batching.method_73483(matrices, renderLayer, (entry, consumer) -> emitMesh(mesh, consumer, entry, light, Math.max(1, triangleStep)));
    }

    private static class_1921 getLayer(int hueShift) {
        // floorMod keeps equivalent shifts on one cache key: -90 becomes 270, and 360 or 720
        // become 0 and use the base layer.
        int normalized = Math.floorMod(hueShift, 360);
        if (normalized == 0) {
            return getBaseLayer();
        }
        return HUE_LAYERS.computeIfAbsent(normalized, ObjRenderer::createHueLayer);
    }

    private static class_1921 getBaseLayer() {
        if (layer == null) {
            layer = class_12249.method_75994(TEXTURE);
        }
        return layer;
    }

    private static class_1921 createHueLayer(int hueShift) {
        // Each hue gets its own texture id, so registering one never replaces another.
        class_2960 texture = class_2960.method_60655("amoug_us_playermodel", "generated/amoug_us_hue_" + hueShift);
        try (InputStream stream = ObjRenderer.class.getResourceAsStream("/assets/amoug_us_playermodel/textures/entity/amoug_us.png")) {
            // If the bundled PNG is not on the classpath, the hue falls back to the plain texture.
            if (stream == null) {
                return getBaseLayer();
            }

            class_1011 source = class_1011.method_4309(stream);
            // The copy takes the source's dimensions, and the loops fill every pixel before the
            // source is closed.
            class_1011 recolored = new class_1011(source.method_4318(), source.method_4307(), source.method_4323(), false);
            for (int y = 0; y < source.method_4323(); y++) {
                for (int x = 0; x < source.method_4307(); x++) {
                    recolored.method_61941(x, y, shiftRedHue(source.method_61940(x, y), hueShift));
                }
            }
            source.close();

            class_310.method_1551().method_1531().method_4616(texture, new class_1043(() -> "Amoug Us hue " + hueShift, recolored));
            return class_12249.method_75994(texture);
        } catch (Exception ignored) {
            return getBaseLayer();
        }
    }

    private static int shiftRedHue(int color, int hueShift) {
        int alpha = color >>> 24 & 255;
        int red = color >>> 16 & 255;
        int green = color >>> 8 & 255;
        int blue = color & 255;
        // Only clearly red pixels change; others, including dark, grey or orange-ish ones, keep
        // their exact colour. For example, 200/30/30 passes: 200 is at least 40, above 30 × 1.18,
        // and 200 − 30 is at least 18.
        if (red < 40 || red <= green * 1.18F || red <= blue * 1.18F || red - green < 18) {
            return color;
        }

        float r = red / 255.0F;
        float g = green / 255.0F;
        float b = blue / 255.0F;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float h;
        if (delta == 0.0F) {
            h = 0.0F;
        } else if (max == r) {
            // When blue exceeds green, this sector gives a negative hue, which the later wrap
            // corrects.
            h = ((g - b) / delta) % 6.0F;
        } else if (max == g) {
            h = ((b - r) / delta) + 2.0F;
        } else {
            h = ((r - g) / delta) + 4.0F;
        }

        // Hue becomes a fraction of a full turn plus the shift. For 200/30/30 with a shift of 120,
        // h = 0 + 0.333.
        h = (h / 6.0F + hueShift / 360.0F) % 1.0F;
        if (h < 0.0F) {
            h += 1.0F;
        }
        // Saturation and value are carried over unchanged. 200/30/30 gives s ≈ 0.85 and v ≈ 0.784,
        // which at h = 0.333 converts back to 30/200/30.
        float saturation = max == 0.0F ? 0.0F : delta / max;
        float[] rgb = hsvToRgb(h, saturation, max);
        // Alpha is passed through untouched, so transparency in the texture is kept.
        return alpha << 24
                | Math.round(rgb[0] * 255.0F) << 16
                | Math.round(rgb[1] * 255.0F) << 8
                | Math.round(rgb[2] * 255.0F);
    }

    private static float[] hsvToRgb(float h, float s, float v) {
        float sector = h * 6.0F;
        int i = (int) Math.floor(sector);
        float f = sector - i;
        float p = v * (1.0F - s);
        float q = v * (1.0F - f * s);
        float t = v * (1.0F - (1.0F - f) * s);
        // A hue that wraps up to exactly 1.0 gives sector 6, which i % 6 folds back to sector 0.
        return switch (i % 6) {
            case 0 -> new float[] {v, t, p};
            case 1 -> new float[] {q, v, p};
            case 2 -> new float[] {p, v, t};
            case 3 -> new float[] {p, q, v};
            case 4 -> new float[] {t, p, v};
            default -> new float[] {v, p, q};
        };
    }

    private static void emitMesh(ObjMesh mesh, class_4588 consumer, class_4587.class_4665 entry, int light, int triangleStep) {
        float[] positions = mesh.positions;
        float[] uvs = mesh.uvs;
        float[] normals = mesh.normals;
        int[] indices = mesh.indices;

        // The i + 2 bound drops any trailing indices that do not form a whole triangle.
        for (int i = 0; i + 2 < indices.length; i += 3 * triangleStep) {
            int a = indices[i];
            int b = indices[i + 1];
            int c = indices[i + 2];
            // A triangle with an index past the position data is skipped whole, so that every
            // triangle still fills exactly four vertices.
            if (Math.max(a, Math.max(b, c)) * 3 + 2 >= positions.length) {
                continue;
            }
            emitVertex(consumer, entry, positions, uvs, normals, a, light);
            emitVertex(consumer, entry, positions, uvs, normals, b, light);
            emitVertex(consumer, entry, positions, uvs, normals, c, light);
            // Repeat the last vertex so each triangle fills four vertices
            emitVertex(consumer, entry, positions, uvs, normals, c, light);
        }
    }

    private static void emitVertex(class_4588 consumer, class_4587.class_4665 entry, float[] positions, float[] uvs, float[] normals, int index, int light) {
        // Positions and normals use a stride of three floats and UVs a stride of two, all
        // addressed by the same vertex index.
        int positionIndex = index * 3;
        int uvIndex = index * 2;
        int normalIndex = index * 3;
        if (positionIndex + 2 >= positions.length) {
            return;
        }

        // Missing UVs default to 0,0 and missing normals to 0,1,0, so short UV or normal arrays
        // still draw.
        float u = uvIndex + 1 < uvs.length ? uvs[uvIndex] : 0.0F;
        float v = uvIndex + 1 < uvs.length ? uvs[uvIndex + 1] : 0.0F;
        float nx = normalIndex + 2 < normals.length ? normals[normalIndex] : 0.0F;
        float ny = normalIndex + 2 < normals.length ? normals[normalIndex + 1] : 1.0F;
        float nz = normalIndex + 2 < normals.length ? normals[normalIndex + 2] : 0.0F;

        // Vertex colour is opaque white, so the texture's own colours show unchanged.
        consumer.method_56824(entry, positions[positionIndex], positions[positionIndex + 1], positions[positionIndex + 2])
                .method_22915(1.0F, 1.0F, 1.0F, 1.0F)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz);
    }
}
