/*
 * Holds one raw JSON string behind a getter and setter, without parsing it.
 */
package com.lorbelio.baozou.usercenter.event;

public class WxLoginEvent {
	private String wxJson;

	public String getWxJson() {
		return wxJson;
	}

	public void setWxJson(String wxJson) {
		this.wxJson = wxJson;
	}
}
