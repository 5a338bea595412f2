package com.lorbelio.baozou.core.task;

import com.lorbelio.baozou.core.AES;

import java.io.File;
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
			// Opening without append replaces existing content. A failed write leaves no file, so
			// nothing half written is taken for the data.
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				fos.write(AES.encrypt(data.getBytes(),"utf-8").getBytes());
			}catch(Exception e) {
				e.printStackTrace();
				new File(filePath).delete();
			}
		}
	}
}
