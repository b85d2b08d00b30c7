/*
 * Checks that creating MoaiActivity sets up the platform core with the game's number, id and
 * client version and sends the engine the default locale, and that a pause after resume ends with
 * a pause notification.
 */
package jp.quatenex.SJLGBLOCKP;

import static org.junit.Assert.assertEquals;

import com.ixrorio.hsp.HSPCore;
import com.welmero.moai.ShadowMoaiNeptune;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MoaiActivityTest {
	@Test
	public void startCreatesPlatformSdkAndTellsEngine() {
		// The record is static, so it is cleared to leave only this activity's calls.
		ShadowMoaiNeptune.reset();
		ActivityController<MoaiActivity> controller = Robolectric.buildActivity(MoaiActivity.class).create();

		HSPCore core = HSPCore.getInstance();
		assertEquals(1, core.getGameNo());
		assertEquals("SJLGBLOCKP", core.getGameId());
		assertEquals("1.0.0", core.getClientVersion());
		assertEquals(Arrays.asList(Arrays.asList("AKUSetLocale", Locale.getDefault().getCountry(), Locale.getDefault().getLanguage())),
				ShadowMoaiNeptune.sCalls);

		controller.start().resume().pause();
		// Only the last call is checked, because resume also notifies the engine.
		assertEquals(Arrays.asList("AKUNotifyPause"), ShadowMoaiNeptune.sCalls.get(ShadowMoaiNeptune.sCalls.size() - 1));
	}
}
