/*
 * A bitmap font cut from a texture: glyphs of one size in rows, in character order from the
 * space. drawText draws each character centred at x, y and steps x by one glyph; characters
 * outside the sheet are skipped.
 */
package com.quanetix.salvage.framework.gl;

public class Font {
    public final Texture texture;
    public final int glyphWidth;
    public final int glyphHeight;
    public final TextureRegion[] glyphs = new TextureRegion[96];

    public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        this.texture = texture;
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new TextureRegion(texture, offsetX + (i % glyphsPerRow) * glyphWidth,
                    offsetY + (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
        }
    }

    public void drawText(SpriteBatcher batcher, String text, float x, float y) {
        drawText(batcher, text, x, y, glyphWidth, glyphHeight);
    }

    public void drawText(SpriteBatcher batcher, String text, float x, float y, float width, float height) {
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i) - ' ';
            if (c < 0 || c >= glyphs.length)
                continue;
            batcher.drawSprite(x, y, width, height, glyphs[c]);
            x += width;
        }
    }
}
