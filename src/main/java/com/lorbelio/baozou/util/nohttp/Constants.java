/*
 * Shared HTTP method names and the failure codes passed to request callbacks.
 */
package com.lorbelio.baozou.util.nohttp;

public class Constants {
	// request method
	public static final String REQUEST_GET = "GET";
	public static final String REQUEST_POST = "POST";
	
	public static final int FAIL001 = 0x000;
	public static final int REQUEST_FAILED_CODE= -1;
}
