// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): the interface that the runtime loads an extension through.
package com.adobe.fre;

public interface FREExtension {
	FREContext createContext(String extId);

	void dispose();

	void initialize();
}
