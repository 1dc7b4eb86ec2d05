/*
 * Parses the OBJ resource the first time getModel is called and caches the result, which may be
 * null. load first collects the file's v, vt and vn lines into lists. Each face corner text is
 * then turned into one output vertex, whose position, flipped uv and normal are appended to flat
 * parallel arrays. Each face becomes a fan of triangles in the index list. Any exception thrown
 * while reading or parsing makes the result null.
 */
package me.elroto.amoug_us_playermodel.model;

import it.unimi.dsi.fastutil.floats.FloatArrayList;
import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the mod's OBJ model from its resources once and keeps it. A missing or unreadable file
 * gives null.
 */
public final class ObjLoader {
    private static final String MODEL = "/assets/amoug_us_playermodel/models/amoug_us.obj";
    /**
     * Kept apart from model so that a null result is cached too, and a missing or broken file is
     * not read again on every call.
     */
    private static boolean loaded;
    private static ObjMesh model;

    private ObjLoader() {
    }

    public static ObjMesh getModel() {
        if (!loaded) {
            loaded = true;
            model = load();
        }
        return model;
    }

    private static ObjMesh load() {
        // The leading slash resolves the path from the classpath root, not from this class's
        // package.
        try (InputStream stream = ObjLoader.class.getResourceAsStream(MODEL)) {
            if (stream == null) {
                return null;
            }
            List<float[]> filePositions = new ArrayList<>();
            List<float[]> fileUvs = new ArrayList<>();
            List<float[]> fileNormals = new ArrayList<>();
            // Each distinct v/vt/vn triple becomes one vertex of the mesh.
            Map<String, Integer> vertices = new HashMap<>();
            FloatArrayList positions = new FloatArrayList();
            FloatArrayList uvs = new FloatArrayList();
            FloatArrayList normals = new FloatArrayList();
            IntArrayList indices = new IntArrayList();

            // The whole file is read at once, and \R splits on \n, \r\n and \r alike.
            for (String line : new String(stream.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                // A blank line gives parts[0] == "", and lines such as "#", "o", "g" or "usemtl"
                // have other keywords, so all of them fall to the default case.
                String[] parts = line.trim().split("\\s+");
                switch (parts[0]) {
                    // Only the first 3 (or 2) numbers are read, so an optional fourth value is
                    // ignored; a line with too few numbers throws, and the whole load gives null.
                    case "v" -> filePositions.add(floats(parts, 3));
                    case "vt" -> fileUvs.add(floats(parts, 2));
                    case "vn" -> fileNormals.add(floats(parts, 3));
                    case "f" -> {
                        int[] face = new int[parts.length - 1];
                        for (int i = 0; i < face.length; i++) {
                            // The key is the corner's raw text, so "3/1/2" repeated across faces
                            // reuses one vertex, but "3/1/2" and "3/1/2/" are built twice. Each
                            // new vertex gets the next index: the first corner fills positions to
                            // size 3, so it gets 3 / 3 - 1 = 0.
                            face[i] = vertices.computeIfAbsent(parts[i + 1], corner -> {
                                String[] refs = corner.split("/");
                                // Indices are 1-based positions in the lists read so far. A
                                // negative index, or one pointing past the lines read so far,
                                // throws and makes the load give null.
                                positions.addElements(positions.size(), filePositions.get(Integer.parseInt(refs[0]) - 1));
                                // The texture's v runs top-down in Minecraft, so v is flipped.
                                float[] uv = refs.length > 1 && !refs[1].isEmpty() ? fileUvs.get(Integer.parseInt(refs[1]) - 1) : new float[] {0.0F, 1.0F};
                                uvs.add(uv[0]);
                                // A corner without vt gets (0, 1), which is stored as (0, 0). vt
                                // 0.25 0.75 is stored as (0.25, 0.25).
                                uvs.add(1.0F - uv[1]);
                                // "1//3" splits to ["1", "", "3"], so it keeps its normal and
                                // takes the default uv; "1/2" has no third part and gets the
                                // upward normal (0, 1, 0).
                                normals.addElements(normals.size(), refs.length > 2 ? fileNormals.get(Integer.parseInt(refs[2]) - 1) : new float[] {0.0F, 1.0F, 0.0F});
                                return positions.size() / 3 - 1;
                            });
                        }
                        // A polygon is split into a fan of triangles around its first corner.
                        for (int i = 1; i + 1 < face.length; i++) {
                            indices.add(face[0]);
                            indices.add(face[i]);
                            indices.add(face[i + 1]);
                        }
                    }
                    default -> {
                    }
                }
            }
            // The arrays stay parallel: vertex k owns positions[3k..3k+2], uvs[2k..2k+1] and
            // normals[3k..3k+2].
            return new ObjMesh(positions.toFloatArray(), uvs.toFloatArray(), normals.toFloatArray(), indices.toIntArray());
        } catch (Exception ignored) {
            return null;
        }
    }

    private static float[] floats(String[] parts, int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = Float.parseFloat(parts[i + 1]);
        }
        return values;
    }
}
