package com.welmero.moai;

import com.mirolia.moai.MoaiLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the Moai engine (a native library, not rebuilt): receives MoaiNeptune's callbacks,
 * records each call as its name and arguments, and logs it.
 */
@Implements(value = MoaiNeptune.class, isInAndroidSdk = false)
public class ShadowMoaiNeptune {
	public static final List<List<Object>> sCalls = new ArrayList<List<Object>>();

	private static void record(Object... call) {
		sCalls.add(Arrays.asList(call));
		MoaiLog.i("engine got " + sCalls.get(sCalls.size() - 1));
	}

	@Implementation
	protected static void AKUSetLocale(String szCountry, String szLang) {
		record("AKUSetLocale", szCountry, szLang);
	}

	@Implementation
	protected static void AKUNotifyPause() {
		record("AKUNotifyPause");
	}

	@Implementation
	protected static void AKUNotifyResume() {
		record("AKUNotifyResume");
	}

	// Robolectric runs the resetters of its own shadows only: tests call this before each test
	public static void reset() {
		sCalls.clear();
	}
}
