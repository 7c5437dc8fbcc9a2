package com.zenlerix.framework.util;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on a worker thread, then its completion on the main thread. */
public class AsyncTaskFactory {
	public interface OnTaskDone {
		void onTaskDone();
	}

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(Runnable task, OnTaskDone done) {
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			task.run();
			main.post(done::onTaskDone);
		}).start();
	}
}
