package jp.quatenex.SJLGBLOCKP;

import com.welmero.moai.MoaiHSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs MoaiActivity in Robolectric through its lifecycle, with Android's log on stdout.
 * The engine, as the game would, logs the player in once the activity runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MoaiActivityRun {
	@Test
	public void run() {
		// Sends Robolectric's log to stdout so the SDK and engine logs can be seen.
		ShadowLog.stream = System.out;
		ActivityController<MoaiActivity> controller = Robolectric.buildActivity(MoaiActivity.class);
		controller.create().start().resume();
		// Logging in between resume and pause means the pause suspends an online session.
		MoaiHSP.login(false, 1);
		controller.pause().stop().destroy();
	}
}
