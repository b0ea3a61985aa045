/*
 * An image asset uploaded to GL as a texture: it is read through the game's FileIO, decoded to
 * 32-bit RGBA and handed to glTexImage2D; reload uploads it again after the GL context is lost.
 */
package com.quanetix.salvage.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanetix.salvage.framework.FileIO;
import com.quanetix.salvage.framework.impl.GLGame;
import com.quanetix.salvage.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
    final GLGraphics glGraphics;
    final FileIO fileIO;
    final String fileName;
    /**
     * GL name of the texture; each load replaces it with a freshly generated one.
     */
    int textureId;
    /**
     * Pixel size of the decoded bitmap, set by load; TextureRegion divides by these to get
     * coordinates from 0 to 1.
     */
    public int width;
    public int height;

    public Texture(GLGame glGame, String fileName) {
        this.glGraphics = glGame.getGLGraphics();
        this.fileIO = glGame.getFileIO();
        this.fileName = fileName;
        load();
    }

    private void load() {
        GL10 gl = glGraphics.getGL();
        int[] textureIds = new int[1];
        // A new name is generated on each load because names from a lost context no longer refer
        // to anything.
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];
        InputStream in = null;
        try {
            in = fileIO.readAsset(fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Four bytes per pixel, the size the buffer below is allocated for.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // An ARGB_8888 bitmap keeps its pixels as R, G, B, A bytes, the order GL_RGBA reads.
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
            bitmap.copyPixelsToBuffer(pixels);
            // copyPixelsToBuffer leaves the position after the last byte; rewinding lets GL read
            // from the start.
            pixels.position(0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
            setFilters();
            // Unbinding keeps later GL calls from changing this texture; bind selects it again.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            // The pixels now live in GL, so the bitmap's memory is released at once.
            bitmap.recycle();
        } catch (IOException e) {
            // A read failure is rethrown unchecked with the file name in the message.
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        } finally {
            // The stream is closed on every path; a failure to close is ignored since the upload
            // has already happened or already failed.
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                }
        }
    }

    private void setFilters() {
        GL10 gl = glGraphics.getGL();
        // The minification filter must be set: its default uses mipmaps, none are uploaded, and
        // the texture would not be complete.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    }

    /**
     * Reads and uploads the asset again under a new name, using whatever GL GLGraphics holds at
     * the time of the call.
     */
    public void reload() {
        load();
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

}
