package com.lorbelio.baozou.core.task;

import com.lorbelio.baozou.core.AES;

import java.io.FileOutputStream;

public class OutputFileTask extends Task {

	private String data;
	private String filePath;
	
	public OutputFileTask(String strTaskName,String data,String filePath) {
		super(strTaskName);
		this.data = data;
		this.filePath = filePath;
	}

	@Override
	protected void doTask() {
		// Locks on the data string itself, so only tasks sharing the same String instance are
		// serialized here.
		synchronized (this.data) {
			try {
				// Opening without append replaces existing content. Failures are only printed, and
				// no callback is sent.
				FileOutputStream fos = new FileOutputStream(filePath);
				fos.write(AES.encrypt(data.getBytes(),"utf-8").getBytes());
				fos.close();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
