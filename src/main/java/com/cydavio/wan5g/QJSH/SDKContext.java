/*
 * AIR extension context that exposes five functions to ActionScript, each an SDKFunction
 * dispatching by its name to the shared SDKWrapper in ctrl. SDKInit must run first: it creates
 * ctrl, and each other function calls through it.
 */
package com.cydavio.wan5g.QJSH;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

public class SDKContext extends FREContext {

	public static SDKWrapper ctrl;

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		for (String name : new String[] { SDKEvent.SDKInit, SDKEvent.SDKLogin, SDKEvent.SDKLogout, "SDKUserCenter",
				SDKEvent.SDKPay }) {
			functions.put(name, new SDKFunction(name));
		}
		return functions;
	}

	@Override
	public void dispose() {
	}

	private class SDKFunction implements FREFunction {
		private final String name;

		SDKFunction(String name) {
			this.name = name;
		}

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			switch (name) {
			case SDKEvent.SDKInit:
				ctrl = new SDKWrapper(SDKContext.this);
				break;
			case SDKEvent.SDKLogin:
				ctrl.SDKLogin();
				break;
			case SDKEvent.SDKLogout:
				ctrl.SDKLogout();
				break;
			case SDKEvent.SDKPay:
				// SDKPay expects the payment object as the first argument.
				ctrl.SDKPay(args[0]);
				break;
			default:
				// The default branch serves "SDKUserCenter", the only name listed without an
				// SDKEvent constant.
				ctrl.SDKUserCenter();
				break;
			}
			return null;
		}
	}
}
