package com.zenlerix.framework.audio;

/** A short sound effect. */
public interface Sound {
	void play(float volume);

	void dispose();
}
