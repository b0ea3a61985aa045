/*
 * Reads bundled assets, and reads and writes files in the app's own files folder.
 */
package com.quanetix.salvage.framework.impl;

import android.content.Context;

import com.quanetix.salvage.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidFileIO implements FileIO {
    final Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException {
        // A path inside the app's bundled assets, which can only be read.
        return context.getAssets().open(fileName);
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        // Throws FileNotFoundException when no file of that name was written yet.
        return context.openFileInput(fileName);
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // MODE_PRIVATE overwrites an existing file and keeps it readable only by this app.
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
