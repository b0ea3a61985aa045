/*
 * Pixel drawing surface: it loads pixmaps in one of three formats, clears, draws pixels, lines,
 * rectangles and whole pixmaps or parts of them in integer coordinates, and reports its size.
 */
package com.quanetix.salvage.framework;

public interface Graphics {
    static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    Pixmap newPixmap(String fileName, PixmapFormat format);
    
    void clear(int color);
    
    void drawPixel(int x, int y, int color);
    
    void drawLine(int x, int y, int x2, int y2, int color);
    
    void drawRect(int x, int y, int width, int height, int color);
    
    void drawPixmap(Pixmap Pixmap, int x, int y, int srcX, int srcY,
	    int srcWidth, int srcHeight);
    
    void drawPixmap(Pixmap Pixmap, int x, int y);
    
    int getWidth();
    
    int getHeight();    
}
