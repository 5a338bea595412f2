/*
 * Callback task that keeps the queue object and online ID given to its constructor.
 */
package com.lorbelio.baozou.core.task;

import java.util.Objects;

public class RequestContentsTask extends CallBackTask {

	private Objects queue;
	private int onlineID;
	
	
	public RequestContentsTask(String strTaskName,Objects queue,int onlineID) {
		super(strTaskName);
		this.queue = queue;
		this.onlineID = onlineID;
	}

	@Override
	protected void doTask() {
		
	}
	
}
