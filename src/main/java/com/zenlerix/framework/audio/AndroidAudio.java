/*
 * Hands out sound and music objects that read from the app's assets through one cached instance;
 * sounds share a single pool, while each music gets its own media player whose prepared and paused
 * flags follow the player's states so it can be stopped and played again.
 */
package com.zenlerix.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/** Sounds (a SoundPool) and music (a MediaPlayer each) from asset files. */
public class AndroidAudio {
	private static AndroidAudio instance;
	private final Context context;
	/**
	 * At most 10 sounds play at once, on the music stream.
	 */
	private final SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

	private AndroidAudio(Context context) {
		this.context = context;
	}

	public static AndroidAudio getInstance(Context context) {
		// A different context gives a new instance with a new pool; sounds made earlier stay in
		// the old one.
		if (instance == null || instance.context != context)
			instance = new AndroidAudio(context);
		return instance;
	}

	public Sound newSound(String path) {
		try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
			return new PoolSound(soundPool, soundPool.load(fd, 1));
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot load sound " + path, e);
		}
	}

	public Music newMusic(String path) {
		MediaPlayer player = new MediaPlayer();
		try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
			// Offset and length are needed because an asset descriptor points into the package
			// file rather than at the asset alone.
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.prepare();
			return new PlayerMusic(player);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot load music " + path, e);
		}
	}

	private static class PoolSound implements Sound {
		private final SoundPool pool;
		private final int id;

		PoolSound(SoundPool pool, int id) {
			this.pool = pool;
			this.id = id;
		}

		@Override
		public void play(float volume) {
			// Same volume on both sides, lowest priority, no repeat, normal rate.
			pool.play(id, volume, volume, 0, 0, 1);
		}

		@Override
		public void dispose() {
			pool.unload(id);
		}
	}

	private static class PlayerMusic implements Music {
		private final MediaPlayer player;
		private boolean prepared = true;
		private boolean paused;

		PlayerMusic(MediaPlayer player) {
			this.player = player;
		}

		@Override
		public void play() {
			try {
				// A stopped player must be prepared again before it can start.
				if (!prepared)
					player.prepare();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			prepared = true;
			paused = false;
			player.start();
		}

		@Override
		public void pause() {
			if (player.isPlaying()) {
				player.pause();
				paused = true;
			}
		}

		@Override
		public void stop() {
			// Only playing or paused music is stopped; a player not yet started keeps its prepared
			// state, so play needs no prepare.
			if (player.isPlaying() || paused) {
				player.stop();
				prepared = false;
				paused = false;
			}
		}

		@Override
		public boolean isPlaying() {
			return player.isPlaying();
		}

		@Override
		public boolean isPause() {
			return paused;
		}

		@Override
		public void setLooping(boolean looping) {
			player.setLooping(looping);
		}

		@Override
		public void setVolume(float volume) {
			player.setVolume(volume, volume);
		}

		@Override
		public void dispose() {
			player.release();
		}
	}
}
