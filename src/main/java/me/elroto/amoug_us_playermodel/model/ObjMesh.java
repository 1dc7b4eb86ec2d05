/*
 * Holds a triangle mesh as flat arrays: three position floats, two UV floats and three normal
 * floats per vertex, and three indices per triangle. The constructor keeps the given arrays
 * without copying them.
 */
package me.elroto.amoug_us_playermodel.model;

public final class ObjMesh {
    public final float[] positions;
    public final float[] uvs;
    public final float[] normals;
    public final int[] indices;

    public ObjMesh(float[] positions, float[] uvs, float[] normals, int[] indices) {
        this.positions = positions;
        this.uvs = uvs;
        this.normals = normals;
        this.indices = indices;
    }

    public boolean isEmpty() {
        return this.positions == null || this.positions.length == 0 || this.indices == null || this.indices.length == 0;
    }
}
