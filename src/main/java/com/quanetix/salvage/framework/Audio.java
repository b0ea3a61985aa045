/*
 * Factory for music and sound objects loaded by file name.
 */
package com.quanetix.salvage.framework;

public interface Audio {
    Music newMusic(String filename);

    Sound newSound(String filename);
}
