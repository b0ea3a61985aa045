/*
 * Wraps one sample loaded in an Android SoundPool; play starts a stream and remembers its id, and
 * stop, pitch and priority act on that latest stream.
 */
package com.quanetix.salvage.framework.impl;

import android.media.SoundPool;

import com.quanetix.salvage.framework.Sound;

public class AndroidSound implements Sound {
	int soundId;
	SoundPool soundPool;
	int streamId;
	Boolean isLooping;
	
	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
		this.isLooping = false;
	}

	public void play(float volume, int looping) 	{
		// The same volume goes to both the left and right channels at normal rate; in SoundPool a
		// loop of 0 plays once and -1 repeats until stopped.
		streamId = soundPool.play(soundId, volume, volume, 0, looping, 1);		
	}
	
	@Override
	public void dispose() {
		soundPool.unload(soundId);
		
	}

	public void setLooping(Boolean isLooping) 	{
		this.isLooping = isLooping;
	}

	@Override
	public Boolean isLooping() 	{
		return this.isLooping;
	}

	public void stop() 	{
		soundPool.stop(streamId);
		this.isLooping = false;
	}

	public void setPitch(float pitch) 	{
		soundPool.setRate(streamId, pitch);
	}

	public void setPriorityLevel(int priority) 	{
		soundPool.setPriority(streamId, priority);
	}
}
