/*
 * One music track played by a MediaPlayer; play prepares the player again after a stop.
 */
package com.quanetix.salvage.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.quanetix.salvage.framework.Music;

import java.io.IOException;

public class AndroidMusic implements Music, OnCompletionListener {
    final MediaPlayer mediaPlayer;
    /**
     * True while the player is prepared; stop and onCompletion clear it, and play prepares again
     * when it is false.
     */
    boolean isPrepared = false;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
                assetDescriptor.getLength());
        // prepare blocks until the track can start, so the first play only needs start.
        mediaPlayer.prepare();
        isPrepared = true;
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void dispose() {
        // A playing track is stopped before release; the player must not be used after this.
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isStopped() {
        // Stopped means not prepared, not just not playing: a paused track is neither playing nor
        // stopped.
        return !isPrepared;
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void play() {
        // A playing track is left alone, so play never restarts it.
        if (mediaPlayer.isPlaying())
            return;
        try {
            // The flag is read under the same lock that stop and onCompletion take to clear it.
            synchronized (this) {
                if (!isPrepared)
                    mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            // A failing prepare becomes an unchecked exception.
            throw new RuntimeException("Couldn't play music", e);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        mediaPlayer.setLooping(isLooping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void stop() {
        // A stopped player cannot start until prepared again; clearing the flag makes play do
        // that.
        mediaPlayer.stop();
        synchronized (this) {
            isPrepared = false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Called when a track that does not loop reaches its end.
        synchronized (this) {
            isPrepared = false;
        }
    }
}
