package com.ixrorio.hsp.ui;

import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;

/**
 * Stand-in for the game platform SDK (not the real SDK): opens a page's weburl in a web view,
 * with its _title.
 */
public class HSPUiLauncher {
	private static final HSPUiLauncher sInstance = new HSPUiLauncher();

	public static HSPUiLauncher getInstance() {
		return sInstance;
	}

	public void launch(HSPUiUri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getParameter("weburl")));
		intent.putExtra(Intent.EXTRA_TITLE, uri.getParameter("_title"));
		HSPCore.getInstance().getActivity().startActivity(intent);
	}
}
