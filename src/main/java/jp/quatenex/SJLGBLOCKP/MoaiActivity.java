/*
 * Forwards the activity's lifecycle to the two engine bridges. On create both receive the activity
 * and then MoaiNeptune.init runs, resume and pause reach both, and only MoaiHSP hears of destroy.
 */
package jp.quatenex.SJLGBLOCKP;

import android.app.Activity;
import android.os.Bundle;

import com.welmero.moai.MoaiHSP;
import com.welmero.moai.MoaiNeptune;

/**
 * Start activity: hands the lifecycle to the platform and the engine's APIs
 */
public class MoaiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MoaiNeptune.onCreate(this);
		MoaiHSP.onCreate(this);
		MoaiNeptune.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MoaiNeptune.onResume();
		MoaiHSP.onResume();
	}

	@Override
	protected void onPause() {
		// Here the bridges run before super.onPause, the reverse of the order in onResume.
		MoaiNeptune.onPause();
		MoaiHSP.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MoaiHSP.onDestroy();
		super.onDestroy();
	}
}
