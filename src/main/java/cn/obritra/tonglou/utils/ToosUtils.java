/*
 * Static helpers shared by the screens: blank-text checks on views, forcing a new login, and a
 * check of which package owns the foreground activity.
 */
package cn.obritra.tonglou.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import java.util.List;

public class ToosUtils {

	public static boolean isStringEmpty(String str) {
		// null and whitespace-only strings count as empty: "  " trims to length 0.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isTextEmpty(TextView textView) {
		return isStringEmpty(textView.getText().toString());
	}

	public static String getTextContent(TextView textView) {
		return textView.getText().toString().trim();
	}

	/**
	 * Clears the saved login and closes the screen.
	 */
	public static void goReLogin(Activity activity) {
		// Clears every key of the "tonglou" preferences, not just the token. commit writes
		// synchronously, before the screen closes.
		ShareDataTool.getPreferences(activity).edit().clear().commit();
		activity.finish();
	}

	/**
	 * True when the top activity of the top task belongs to another package.
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the most recent task. On newer Android versions this may list only the
		// caller's own tasks.
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		// An empty list or a null topActivity both give false.
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity != null
					&& !topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
