/*
 * A 2D camera: it shows a frustum of the given size centred on its position, scaled to the whole
 * surface.
 */
package com.quanetix.salvage.framework.gl;

import com.quanetix.salvage.framework.impl.GLGraphics;
import com.quanetix.salvage.framework.math.Vector2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a rectangle of world space fixed in size, while the pixel size of the surface can be
 * anything; setViewportAndMatrices must run before each frame's drawing so the projection follows
 * position.
 */
public class Camera2D {
    public final Vector2 position;
    public final float frustumWidth;
    public final float frustumHeight;
    final GLGraphics glGraphics;

    public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
        this.glGraphics = glGraphics;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
        // The camera starts centred on its frustum, so the view spans 0 to frustumWidth and 0 to
        // frustumHeight until position is moved.
        this.position = new Vector2(frustumWidth / 2, frustumHeight / 2);
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // With a 480 by 320 frustum and position (240, 160) this maps x 0..480 and y 0..320 onto
        // the whole viewport, stretching the image when the surface has another aspect; near 1 and
        // far -1 keep z = 0 inside.
        gl.glOrthof(position.x - frustumWidth / 2, position.x + frustumWidth / 2,
                position.y - frustumHeight / 2, position.y + frustumHeight / 2, 1, -1);
        // Modelview is left selected and reset, so later transforms start from identity.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }
}
