/*
 * Reads one serialized object from filePath and sends it back as a callback message; if opening or
 * deserializing fails, the error is printed and a different message with no payload is sent.
 */
package com.lorbelio.baozou.core.task;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class InputObjectTask extends CallBackTask {

	private String filePath;
	
	public InputObjectTask(String strTaskName,String filePath) {
		super(strTaskName);
		this.filePath = filePath;
	}

	@Override
	protected void doTask() {
		
		// Try-with-resources closes both streams whether or not readObject succeeds.
		try (FileInputStream fis = new FileInputStream(filePath);
			ObjectInputStream ois = new ObjectInputStream(fis)) {
			sendMessage(196610,ois.readObject());
		}catch(Exception e) {
			e.printStackTrace();
			sendMessage(196611);
		}
	}
	
}
