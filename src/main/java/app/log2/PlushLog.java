/*
 * A static logging front end switched by one public flag. The short overloads add the fixed tag
 * "Plush" and pass to the variants that take a tag. When the flag is on, the intent variant passes
 * the intent to IntentLogger, which checks the same flag again. The exception variants then turn
 * the stack trace into text through stackTraceToString.
 */
package app.log2;

import android.content.Intent;

import app.util.IntentLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PlushLog {

	/**
	 * Off by default. IntentLogger reads this same field directly, so setting it once switches
	 * both classes.
	 */
	public static boolean enabled = false;

	public static void logIntent(Intent intent) {
		logIntentWithTag("Plush", intent);
	}

	public static void logDebug(String message) {
		logDebugMessage("Plush", message);
	}

	public static void logIntentWithTag(String tag, Intent intent) {
		if (enabled) {
			// The intent must be non-null while logging is on, because getAction is called here
			// before IntentLogger's own null check runs.
			String action = intent.getAction();
			StringBuilder sb = new StringBuilder();
			sb.append("\n------- BEGIN INTENT [" + action + "] ---------");
			IntentLogger.logIntentExtras(tag, intent);
			sb.append("------- END INTENT [" + action + "] ---------\n");
		}
	}

	public static void logDebugMessage(String tag, String message) {
		boolean isEnabled = enabled;
	}

	public static void logError(Exception ex) {
		logErrorWithTag("Plush", ex);
	}

	public static void logInfo(String message) {
		logInfoMessage("Plush", message);
	}

	public static void logErrorWithTag(String tag, Exception ex) {
		if (enabled) {
			// The stack trace text is built only when logging is on, so a disabled logger skips
			// that work.
			stackTraceToString(ex);
		}
	}

	public static void logInfoMessage(String tag, String message) {
		boolean isEnabled = enabled;
	}

	/**
	 * printStackTrace writes the whole trace, including any "Caused by" chain, into the
	 * StringWriter, which then returns it as one string. ex must be non-null.
	 */
	public static String stackTraceToString(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		return sw.toString();
	}

	public static void logWarningMessage(String tag, String message) {
		boolean isEnabled = enabled;
	}

	public static void logWarning(Exception ex) {
		logWarningWithTag("Plush", ex);
	}

	public static void logWarningTag(String message) {
		logVerboseMessage("Plush", message);
	}

	public static void logWarningWithTag(String tag, Exception ex) {
		if (enabled) {
			stackTraceToString(ex);
		}
	}

	public static void logVerboseMessage(String tag, String message) {
		boolean isEnabled = enabled;
	}
}
