/*
 * Gathers textured quads from one texture between beginBatch and endBatch and draws them all in
 * one call; a sprite is given by its centre, size, optional angle in degrees and region.
 */
package com.quanetix.salvage.framework.gl;

import com.quanetix.salvage.framework.impl.GLGraphics;
import com.quanetix.salvage.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcher {
    /**
     * Four floats per vertex (x, y, u, v) and four vertices per sprite.
     */
    final float[] verticesBuffer;
    int bufferIndex;
    final Vertices vertices;
    /**
     * Sprites added since beginBatch; endBatch draws six indices for each.
     */
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        // At most maxSprites sprites fit between beginBatch and endBatch; one more makes vertex
        // write past the array and throw ArrayIndexOutOfBoundsException.
        this.verticesBuffer = new float[maxSprites * 4 * 4];
        this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6, false, true);
        short[] indices = new short[maxSprites * 6];
        // Each quad's vertices j..j+3 become two triangles, (j, j+1, j+2) and (j+2, j+3, j); for
        // sprite 1, j is 4 and the indices are 4, 5, 6, 6, 7, 4. They never change, so they are
        // uploaded once here.
        for (int i = 0, j = 0; i < indices.length; i += 6, j += 4) {
            indices[i] = (short) j;
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = (short) j;
        }
        vertices.setIndices(indices, 0, indices.length);
    }

    /**
     * Binding here means every sprite of the batch is drawn with this texture; the texture a
     * region belongs to is not checked.
     */
    public void beginBatch(Texture texture) {
        texture.bind();
        numSprites = 0;
        bufferIndex = 0;
    }

    /**
     * Only the bufferIndex floats written since beginBatch are uploaded, and numSprites * 6
     * indices drawn, so an empty batch draws nothing.
     */
    public void endBatch() {
        vertices.setVertices(verticesBuffer, 0, bufferIndex);
        vertices.bind();
        vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
        vertices.unbind();
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        corners(x - halfWidth, y - halfHeight, x + halfWidth, y - halfHeight,
                x + halfWidth, y + halfHeight, x - halfWidth, y + halfHeight, region);
    }

    /**
     * Each corner offset (dx, dy) is turned counterclockwise by angle: dx·cos − dy·sin, dx·sin +
     * dy·cos. At 90 degrees the lower left offset (−halfWidth, −halfHeight) becomes (halfHeight,
     * −halfWidth).
     */
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float cos = (float) Math.cos(angle * Vector2.TO_RADIANS);
        float sin = (float) Math.sin(angle * Vector2.TO_RADIANS);
        corners(x + (-halfWidth * cos + halfHeight * sin), y + (-halfWidth * sin - halfHeight * cos),
                x + (halfWidth * cos + halfHeight * sin), y + (halfWidth * sin - halfHeight * cos),
                x + (halfWidth * cos - halfHeight * sin), y + (halfWidth * sin + halfHeight * cos),
                x + (-halfWidth * cos - halfHeight * sin), y + (-halfWidth * sin + halfHeight * cos), region);
    }

    // Lower left, lower right, upper right and upper left corners; the region's v grows downward.
    private void corners(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, TextureRegion region) {
        // v2 is the region's lower edge in the image, so it goes on the lower corners and the
        // sprite is not drawn upside down.
        vertex(x1, y1, region.u1, region.v2);
        vertex(x2, y2, region.u2, region.v2);
        vertex(x3, y3, region.u2, region.v1);
        vertex(x4, y4, region.u1, region.v1);
        // Counted only after all four vertices are written, matching the six indices endBatch
        // draws per sprite.
        numSprites++;
    }

    private void vertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
