/*
 * A loaded image exposing its size and pixel format, released with dispose.
 */
package com.quanetix.salvage.framework;

public interface Pixmap {
    int getWidth();

    int getHeight();

    Graphics.PixmapFormat getFormat();

    void dispose();
}
