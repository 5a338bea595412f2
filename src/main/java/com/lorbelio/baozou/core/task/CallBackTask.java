/*
 * Base for tasks that report results through the application's ReadClient. The client is fetched
 * once when the task is built. Each sendMessage overload forwards to the matching sendCallBackMsg
 * and returns false when no client was available.
 */
package com.lorbelio.baozou.core.task;

import com.lorbelio.baozou.core.ReadClient;
import com.lorbelio.baozou.reader.ReaderApplication;

public abstract class CallBackTask extends Task {
	
	private ReadClient client;
	
	public CallBackTask(String strTaskName) {
		super(strTaskName);
		// Only the client present at construction is used; one registered later is not picked up
		// by this task.
		client = ReaderApplication.getClient();
	}
	
	protected boolean sendMessage(int msgID) {
		return client == null ? false : client.sendCallBackMsg(msgID);
	}
	
	protected boolean sendMessage(int msgID,Object obj) {
		return client == null ? false : client.sendCallBackMsg(msgID, obj);
	}
	
	protected boolean sendMessage(int msgID,int arg1,int arg2) {
		return client == null ? false : client.sendCallBackMsg(msgID, arg1, arg2);
	}
	
	protected boolean sendMessage(int msgID,int arg1,int arg2,Object obj) {
		return client == null ? false : client.sendCallBackMsg(msgID, arg1,arg2,obj);
	}
}
