/*
 * Opens music assets in a MediaPlayer and loads sound assets into a SoundPool; the volume keys
 * control the music stream.
 */
package com.quanetix.salvage.framework.impl;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quanetix.salvage.framework.Audio;
import com.quanetix.salvage.framework.Music;
import com.quanetix.salvage.framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
    final Activity activity;
    /**
     * One pool shared by every Sound this creates; at most 20 of its streams play at once.
     */
    final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        this.activity = activity;
        // The volume keys pressed in this activity change the music stream's volume.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Music newMusic(String filename) {
        try {
            // openFd works only on assets stored uncompressed in the package; otherwise it throws
            // and the error names the file.
            return new AndroidMusic(activity.getAssets().openFd(filename));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + filename + "'", e);
        }
    }

    @Override
    public Sound newSound(String filename) {
        try {
            // The pool returns an id for the loaded sample, and AndroidSound keeps it with the
            // pool.
            return new AndroidSound(soundPool, soundPool.load(activity.getAssets().openFd(filename), 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
        }
    }
}
