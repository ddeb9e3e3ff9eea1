package cn.obritra.tonglou.utils;

import android.util.Log;

public class LogManager {

	/**
	 * Writes to Android's log at the given priority (Log.VERBOSE to Log.ASSERT), or at debug for
	 * any other level.
	 */
	public static void LogShow(String tag, String msg, int level) {
		Log.println(level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.DEBUG, tag,
				String.valueOf(msg));
	}
}
