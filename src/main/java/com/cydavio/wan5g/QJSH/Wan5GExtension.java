/*
 * Entry point of the AIR extension. Each createContext call returns a new SDKContext, and dispose
 * calls onDestroy on SDKContext.ctrl once it has been set.
 */
package com.cydavio.wan5g.QJSH;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Wan5GExtension implements FREExtension{
	
	@Override
	public FREContext createContext(String extId) {
		return new SDKContext();
	}

	@Override
	public void dispose() {
		if(SDKContext.ctrl != null){
			SDKContext.ctrl.onDestroy();
		}
	}

	@Override
	public void initialize() {
	}
}
