package com.welmero.moai;

import com.mirolia.moai.MoaiLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the Moai engine (a native library, not rebuilt): receives MoaiHSP's callbacks,
 * records each call as its name and arguments, and logs it.
 */
@Implements(value = MoaiHSP.class, isInAndroidSdk = false)
public class ShadowMoaiHSP {
	public static final List<List<Object>> sCalls = new ArrayList<List<Object>>();

	private static void record(Object... call) {
		sCalls.add(Arrays.asList(call));
		MoaiLog.i("engine got " + sCalls.get(sCalls.size() - 1));
	}

	@Implementation
	protected static void AKUNotifyLogin(int resultCode, String resultMsg, int callbackId) {
		record("AKUNotifyLogin", resultCode, resultMsg, callbackId);
	}

	@Implementation
	protected static void AKUNotifyPurchase(int resultCode, String resultMsg, int callbackId) {
		record("AKUNotifyPurchase", resultCode, resultMsg, callbackId);
	}

	// Robolectric runs the resetters of its own shadows only: tests call this before each test
	public static void reset() {
		sCalls.clear();
	}
}
