/*
 * A short effect played at a volume with a loop setting, which can be stopped, changed in pitch
 * and given a priority.
 */
package com.quanetix.salvage.framework;

public interface Sound {
	public void play(float volume, int looping);

	public void dispose();
	
	public void setLooping(Boolean isLooping);
	
	public Boolean isLooping();
	
	public void stop();
	
	public void setPitch(float pitch);
	
	public void setPriorityLevel(int priority);
}
