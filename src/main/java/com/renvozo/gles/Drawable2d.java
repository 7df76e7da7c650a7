/*
 * Holds float buffers, built by GlUtils.createFloatBuffer, for a quad covering clip space from -1
 * to 1 with texture coordinates 0 to 1 at matching corners. It also holds the strides and vertex
 * count that vertex-attribute setup needs.
 */
package com.renvozo.gles;

import java.nio.FloatBuffer;

import app.gl.GlUtils;

/**
 * Vertex and texture coordinates of a prefab shape, drawn as a triangle strip.
 */
public class Drawable2d {
    private static final int SIZEOF_FLOAT = 4;

    public enum Prefab { FULL_RECTANGLE }

    /**
     * The corners run bottom-left, bottom-right, top-left, top-right: the zigzag order a triangle
     * strip needs to draw two triangles.
     */
    private static final float[] FULL_RECTANGLE_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final int coordsPerVertex = 2;
    public final int vertexStride = coordsPerVertex * SIZEOF_FLOAT;
    public final int texCoordStride = 2 * SIZEOF_FLOAT;
    public final int vertexCount;

    public Drawable2d(Prefab shape) {
        vertexBuffer = GlUtils.createFloatBuffer(FULL_RECTANGLE_COORDS);
        texCoordBuffer = GlUtils.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
        // 8 floats at 2 per vertex gives 4 vertices.
        vertexCount = FULL_RECTANGLE_COORDS.length / coordsPerVertex;
    }
}
