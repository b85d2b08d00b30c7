/*
 * Checks under Robolectric that each MoaiLog level writes one entry under the tag MoaiLog, at the
 * matching Android priority and in call order, and that only the two-argument error form carries
 * its throwable.
 */
package com.mirolia.moai;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoaiLogTest {
	@Test
	public void eachLevelReachesAndroidLog() {
		Exception failure = new Exception("boom");
		MoaiLog.e("error", failure);
		MoaiLog.e("plain error");
		MoaiLog.w("warning");
		MoaiLog.d("debug");
		MoaiLog.i("info");

		// ShadowLog keeps a tag's entries in the order they were written, so the indexes follow
		// the calls above.
		List<LogItem> logs = ShadowLog.getLogsForTag("MoaiLog");
		assertEquals(new LogItem(Log.ERROR, "MoaiLog", "error", failure), logs.get(0));
		assertEquals(new LogItem(Log.ERROR, "MoaiLog", "plain error", null), logs.get(1));
		assertEquals(new LogItem(Log.WARN, "MoaiLog", "warning", null), logs.get(2));
		assertEquals(new LogItem(Log.DEBUG, "MoaiLog", "debug", null), logs.get(3));
		assertEquals(new LogItem(Log.INFO, "MoaiLog", "info", null), logs.get(4));
	}
}
