/*
 * A Runnable whose run only calls doTask, so subclasses put their work there; the name is fixed at
 * construction.
 */
package com.lorbelio.baozou.core.task;

/**
 * A named piece of work that the app's ReadClient runs on its worker thread.
 */
public abstract class Task implements Runnable {

	private String name;

	public Task(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}
}
