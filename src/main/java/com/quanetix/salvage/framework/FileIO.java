/*
 * Opens byte streams for bundled assets and for files the game reads and writes; each open may
 * throw IOException.
 */
package com.quanetix.salvage.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    InputStream readAsset(String fileName) throws IOException;

    InputStream readFile(String fileName) throws IOException;
    
    OutputStream writeFile(String fileName) throws IOException;
}
