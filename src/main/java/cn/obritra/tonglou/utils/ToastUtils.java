package cn.obritra.tonglou.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void displayShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The request did not reach the server or got no answer. */
	public static void displayFailureToast(Context context) {
		displayShortToast(context, "网络连接失败，请稍后重试");
	}

	/** The server's answer could not be read. */
	public static void displaySendFailureToast(Context context) {
		displayShortToast(context, "数据解析失败");
	}
}
