/*
 * Controls one long audio track: play, pause, stop, looping and volume, state queries, and
 * disposal.
 */
package com.quanetix.salvage.framework;

public interface Music {
    void play();

    void stop();

    void pause();

    void setLooping(boolean looping);

    void setVolume(float volume);

    boolean isPlaying();

    boolean isStopped();

    boolean isLooping();      

    void dispose();
}
