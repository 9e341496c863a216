package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves. The runtime
 * creates the extension, calls initialize(), then createContext(id), and dispose() at the end.
 */
public interface FREExtension {

	FREContext createContext(String extId);

	void dispose();

	void initialize();
}
