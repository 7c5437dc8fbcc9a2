package com.zenlerix.framework.audio;

/** A longer sound that plays, pauses and loops. */
public interface Music {
	void play();

	void pause();

	void stop();

	boolean isPlaying();

	boolean isPause();

	void setLooping(boolean looping);

	void setVolume(float volume);

	void dispose();
}
