/*
 * Queues Task objects on one worker thread, so they run one at a time in the order they were
 * added. Their results reach a single listener through a Handler bound to the main looper. A task
 * posts with sendCallBackMsg from the worker, and the listener is checked both when a message is
 * sent and when it is delivered.
 */
package com.lorbelio.baozou.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorbelio.baozou.core.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks one after another on a single worker thread and hands their messages to the
 * screen that listens, on the main thread.
 */
public class ReadClient {

	/**
	 * Implemented by the screen that wants the tasks' messages.
	 */
	public interface CallBack {
		void onCallBack(Message msg);
	}

	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ReadClient");
			// As a daemon, the worker thread does not keep the JVM alive on its own.
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * This is volatile because the main thread sets it while the worker thread reads it in
	 * sendCallBackMsg.
	 */
	private volatile CallBack callBack;

	/**
	 * Delivers on the main looper to the listener set at that moment; a message whose listener
	 * left in the meantime is dropped.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			CallBack current = callBack;
			if (current != null) {
				current.onCallBack(msg);
			}
		}
	};

	public void addTask(Task task) {
		executor.execute(task);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Removes the listener only if it is still the given one, so a screen that left cannot
	 * remove the listener of the screen that came after it.
	 */
	public void removeCallBack(CallBack callBack) {
		if (this.callBack == callBack) {
			this.callBack = null;
		}
	}

	public boolean sendCallBackMsg(int what) {
		return sendCallBackMsg(what, 0, 0, null);
	}

	public boolean sendCallBackMsg(int what, Object obj) {
		return sendCallBackMsg(what, 0, 0, obj);
	}

	public boolean sendCallBackMsg(int what, int arg1, int arg2) {
		return sendCallBackMsg(what, arg1, arg2, null);
	}

	/**
	 * False when nobody listens; otherwise whether the message was queued on the main looper.
	 */
	public boolean sendCallBackMsg(int what, int arg1, int arg2, Object obj) {
		// A message sent while no listener is set is never queued, and the caller gets false.
		if (callBack == null) {
			return false;
		}
		// obtainMessage takes a message from the pool that is already targeted at handler.
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		return handler.sendMessage(msg);
	}
}
