/*
 * Gives screens access to input, files, graphics and audio, and switches the active screen.
 */
package com.quanetix.salvage.framework;

public interface Game {
    Input getInput();

    FileIO getFileIO();

    Graphics getGraphics();

    Audio getAudio();

    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Screen getStartScreen();
}
