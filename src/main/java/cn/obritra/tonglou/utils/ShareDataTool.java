package cn.obritra.tonglou.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login state, kept in the SharedPreferences file "tonglou" under token, userId and icon.
 */
public class ShareDataTool {

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("tonglou", Context.MODE_PRIVATE);
	}

	public static String getToken(Context context) {
		return getPreferences(context).getString("token", "");
	}

	public static String getUserId(Context context) {
		return getPreferences(context).getString("userId", "");
	}

	public static String getIcon(Context context) {
		return getPreferences(context).getString("icon", "");
	}
}
