/*
 * Event codes passed as the code argument of FREContext status events sent back to the
 * ActionScript side.
 */
package com.cydavio.wan5g.QJSH;

public class SDKEvent {

	public static final String SDKInit = "SDKInit";
	public static final String SDKLogin = "SDKLogin";
	public static final String SDKLogout = "SDKLogout";
	public static final String SDKPay = "SDKPay";
	
}
