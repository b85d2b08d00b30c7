package com.ixrorio.hsp.line;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;

/**
 * Stand-in for the game platform SDK (not the real SDK): the LINE app on the device.
 */
public class HSPLine {
	private static final String LINE_PACKAGE = "jp.naver.line.android";

	public static boolean isInstalled() {
		try {
			HSPCore.getInstance().getActivity().getPackageManager().getPackageInfo(LINE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Opens the LINE app's page in the store
	public static void launchLine() {
		HSPCore.getInstance().getActivity().startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LINE_PACKAGE)));
	}
}
