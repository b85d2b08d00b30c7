package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game platform SDK (not the real SDK): a UI page and its parameters.
 */
public class HSPUiUri {
	private final Map<String, String> mParameters = new HashMap<String, String>();

	public void setParameter(String key, String value) {
		mParameters.put(key, value);
	}

	String getParameter(String key) {
		return mParameters.get(key);
	}
}
