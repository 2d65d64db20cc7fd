/*
 * Hands out ids from a repeating window kept in shared preferences. nextId reads the stored count,
 * which starts at baseId, adds one, and saves it, or puts baseId back once the window end is
 * reached. With baseId 2000 and idRange 40, the returned ids run from 2001 to 2040 and then start
 * again at 2001. Without a context there are no preferences, so reads return the default, writes
 * are skipped, and each call returns 2001.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.log2.PlushLog;

public class IdGenerator {

	private static IdGenerator instance = null;

	protected Context context;

	protected static int baseId = 2000;
	protected static int idRange = 40;

	protected IdGenerator(Context aContext) {
		if (aContext != null) {
			// The application context lives as long as the process, so the singleton never holds
			// on to a shorter-lived context.
			this.context = aContext.getApplicationContext();
		}
	}

	/**
	 * The first caller's context is the one kept. If that first call passes null, the instance has
	 * no context from then on.
	 */
	public static IdGenerator getInstance(Context aContext) {
		if (instance == null) {
			instance = new IdGenerator(aContext);
		}
		return instance;
	}

	private int getStoredInt(String key, int defaultValue) {
		SharedPreferences prefs = getPreferences();
		int returnValue = defaultValue;
		if (prefs != null) {
			returnValue = prefs.getInt(key, defaultValue);
		}
		return returnValue;
	}

	protected SharedPreferences getPreferences() {
		SharedPreferences returnValue = null;
		if (this.context != null) {
			returnValue = this.context.getSharedPreferences("com.solrarel.plush.idgenerator", Context.MODE_PRIVATE);
		}
		return returnValue;
	}

	public int nextId() {
		int notificationIdCount = getStoredInt("count", baseId);
		notificationIdCount++;
		if (notificationIdCount < baseId + idRange) {
			PlushLog.logWarningMessage("PlushIdGenerator", "NotificationIdGenerator - Incrementing notification ID count");
			storeInt("count", notificationIdCount);
		} else {
			PlushLog.logWarningMessage("PlushIdGenerator", "NotificationIdGenerator - Resetting notification ID count");
			storeInt("count", baseId);
		}
		PlushLog.logWarningMessage("PlushIdGenerator", "Notification ID: " + notificationIdCount);
		return notificationIdCount;
	}

	protected void storeInt(String key, int value) {
		SharedPreferences prefs = getPreferences();
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so the next nextId already sees this count.
			editor.apply();
		}
	}
}
