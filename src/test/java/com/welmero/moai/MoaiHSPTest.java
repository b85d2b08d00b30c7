/*
 * Drives MoaiHSP through a real MoaiActivity under Robolectric while ShadowMoaiHSP records each
 * engine notification as a list of its name and arguments. Each test starts with an empty record
 * and a newly created core. The core's static answers for login code, launching state and payment
 * are set inside tests and reset after each one. Tests compare the recorded calls, the core's
 * state, started intents or log entries with what MoaiHSP should report.
 */
package com.welmero.moai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.payment.HSPPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import jp.quatenex.SJLGBLOCKP.MoaiActivity;
import jp.quatenex.SJLGBLOCKP.R;

@RunWith(RobolectricTestRunner.class)
public class MoaiHSPTest {
	private ActivityController<MoaiActivity> controller;
	private MoaiActivity activity;

	@Before
	public void start() throws Exception {
		// The record is static and outlives the previous test, so it is cleared first.
		ShadowMoaiHSP.reset();
		// A new SDK for each test's activity, as in a new process
		Field instance = HSPCore.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		// A null receiver sets the static field, so the core seen below is the one built during
		// this activity's creation.
		instance.set(null, null);
		controller = Robolectric.buildActivity(MoaiActivity.class).create().start().resume();
		activity = controller.get();
	}

	@After
	public void resetAnswers() {
		// These answers are static, so they go back to success, a normal launching state and
		// unpaid purchases for the next test.
		HSPCore.setNextLoginCode(0);
		HSPServiceProperties.setLaunchingState(HSPLaunchingState.HSP_LAUNCHINGSTATE_NORMAL);
		HSPPayment.setPaid(false);
	}

	/**
	 * Throws if nothing was recorded, since ArrayList.get(-1) is out of range.
	 */
	private static List<Object> lastEngineCall() {
		return ShadowMoaiHSP.sCalls.get(ShadowMoaiHSP.sCalls.size() - 1);
	}

	@Test
	public void loginSuccessNotifiesEngineAndKeepsTicketAndMember() {
		MoaiHSP.login(false, 7);

		// The callback id 7 passed to login comes back unchanged as the last argument.
		assertEquals(Arrays.asList(Arrays.asList("AKUNotifyLogin", 0, "success", 7)), ShadowMoaiHSP.sCalls);
		assertNotNull(MoaiHSP.getTicket());
		assertEquals(HSPCore.getInstance().getTicket(), MoaiHSP.getTicket());
		assertEquals(String.valueOf(HSPCore.getInstance().getMemberNo()), MoaiHSP.getUserNum());
	}

	@Test
	public void loginFailureCodesBecomeLocalizedMessages() {
		// Each row pairs a failure code the core returns with the string resource whose text the
		// engine should receive. The code is also passed as the callback id.
		int[][] codes = {
			{16389, R.string.error_msg_needlogin},
			{8197, R.string.error_msg_maintenance},
			{8194, R.string.error_msg_needupdate},
			{4097, R.string.error_msg_network},
		};
		for (int[] code : codes) {
			// The core consumes the next login code and resets it to 0, so it is set again before
			// each login.
			HSPCore.setNextLoginCode(code[0]);
			MoaiHSP.login(true, code[0]);
			assertEquals(Arrays.asList("AKUNotifyLogin", code[0], activity.getString(code[1]), code[0]), lastEngineCall());
		}

		// A code not in the table should reach the engine with the core's own detail text.
		HSPCore.setNextLoginCode(1234);
		MoaiHSP.login(true, 1);
		assertEquals(Arrays.asList("AKUNotifyLogin", 1234, "login failed with code 1234", 1), lastEngineCall());
	}

	@Test
	public void needUpdateAnswersWithoutSdkLogin() {
		String ticket = HSPCore.getInstance().getTicket();
		HSPServiceProperties.setLaunchingState(HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL);
		assertTrue(MoaiHSP.needUpdate());
		assertEquals(HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL, MoaiHSP.getLaunchingState());

		MoaiHSP.login(true, 3);

		assertEquals(Arrays.asList(Arrays.asList("AKUNotifyLogin", 8194, activity.getString(R.string.error_msg_needupdate), 3)),
				ShadowMoaiHSP.sCalls);
		// An unchanged ticket shows that the core's login never ran.
		assertEquals(ticket, HSPCore.getInstance().getTicket());
	}

	@Test
	public void underMaintenanceOnlyForInspectionStates() {
		List<HSPLaunchingState> inspections = Arrays.asList(HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION,
				HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION, HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION);
		for (HSPLaunchingState state : HSPLaunchingState.values()) {
			HSPServiceProperties.setLaunchingState(state);
			// The state's name labels any failed assertion.
			assertEquals(state.name(), inspections.contains(state), MoaiHSP.underMaintenance());
		}
	}

	@Test
	public void purchaseIsUnpaidUnlessPaid() {
		MoaiHSP.purchase("gems_100", 5);
		// Unpaid purchases give a nonzero code, and only the message's mention of the product is
		// checked.
		assertNotEquals(0, lastEngineCall().get(1));
		assertTrue(((String) lastEngineCall().get(2)).contains("gems_100"));

		HSPPayment.setPaid(true);
		MoaiHSP.purchase("gems_100", 6);
		assertEquals(Arrays.asList("AKUNotifyPurchase", 0, "gems_100 purchased", 6), lastEngineCall());
	}

	@Test
	public void gameServerIsThisMachine() {
		// With no hsp.gamesvr system property set, the server address defaults to loopback.
		assertEquals("127.0.0.1", MoaiHSP.getGameServerName());
	}

	@Test
	public void lineAppIsFoundAndOfferedInStore() {
		// Robolectric's package manager starts without this package, so the check fails until it
		// is installed.
		assertFalse(MoaiHSP.hasLineApp());
		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		shadowOf(activity.getPackageManager()).installPackage(line);
		assertTrue(MoaiHSP.hasLineApp());

		MoaiHSP.installLineApp();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=jp.naver.line.android", intent.getDataString());
	}

	@Test
	public void webViewOpensUrlWithTitle() {
		MoaiHSP.launchWebView("Notice", "https://example.com/notice");

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://example.com/notice", intent.getDataString());
		assertEquals("Notice", intent.getStringExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void pauseSuspendsWhenOnline() {
		// Logging in puts the core online, the case in which pausing should suspend it.
		MoaiHSP.login(false, 1);
		assertEquals(HSPState.HSP_STATE_ONLINE, HSPCore.getInstance().getState());

		controller.pause();

		assertNotEquals(HSPState.HSP_STATE_ONLINE, HSPCore.getInstance().getState());
	}

	@Test
	public void destroyClosesPayment() {
		// Closing payment is visible only as the entry under the HSP log tag.
		controller.pause().stop().destroy();

		assertTrue(ShadowLog.getLogsForTag("HSP").stream().anyMatch(log -> log.msg.equals("payment service closed")));
	}
}
