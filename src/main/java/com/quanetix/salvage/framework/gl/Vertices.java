/*
 * Vertex and index buffers in native memory: each vertex holds x, y, an optional RGBA colour and
 * optional texture coordinates; bind hands them to GL and draw draws the indexed vertices.
 */
package com.quanetix.salvage.framework.gl;

import com.quanetix.salvage.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Vertices {
    final GLGraphics glGraphics;
    final boolean hasColor;
    final boolean hasTexCoords;
    /**
     * Bytes per vertex: two position floats, four colour floats, two texture coordinate floats,
     * four bytes each; with texture coordinates only, as SpriteBatcher uses it, that is 16.
     */
    final int vertexSize;
    final FloatBuffer vertices;
    final ShortBuffer indices;

    public Vertices(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
        this.glGraphics = glGraphics;
        this.hasColor = hasColor;
        this.hasTexCoords = hasTexCoords;
        this.vertexSize = (2 + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0)) * 4;
        // GL reads vertex data from direct buffers in native byte order; the float and short views
        // share that memory.
        vertices = ByteBuffer.allocateDirect(maxVertices * vertexSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Two bytes per short index.
        indices = ByteBuffer.allocateDirect(maxIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    /**
     * length counts floats, not vertices; clear and flip leave the limit at exactly what was put.
     */
    public void setVertices(float[] vertices, int offset, int length) {
        this.vertices.clear();
        this.vertices.put(vertices, offset, length);
        this.vertices.flip();
    }

    public void setIndices(short[] indices, int offset, int length) {
        this.indices.clear();
        this.indices.put(indices, offset, length);
        this.indices.flip();
    }

    /**
     * Each pointer starts at its attribute's float offset within a vertex and steps by vertexSize:
     * position at 0, colour at 2, texture coordinates at 6 with colour or 2 without.
     */
    public void bind() {
        GL10 gl = glGraphics.getGL();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // The pointer calls read from the buffer's current position, so it is moved before each
        // one.
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
        if (hasColor) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            vertices.position(2);
            gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
        }
        if (hasTexCoords) {
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            vertices.position(hasColor ? 6 : 2);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
        }
    }

    public void draw(int primitiveType, int offset, int numIndices) {
        // offset counts indices, not bytes; glDrawElements reads numIndices from this position.
        indices.position(offset);
        glGraphics.getGL().glDrawElements(primitiveType, numIndices, GL10.GL_UNSIGNED_SHORT, indices);
    }

    /**
     * The vertex array stays enabled; only the colour and texture coordinate arrays are turned
     * off.
     */
    public void unbind() {
        GL10 gl = glGraphics.getGL();
        if (hasTexCoords)
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        if (hasColor)
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }
}
