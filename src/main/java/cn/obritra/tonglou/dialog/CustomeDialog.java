package cn.obritra.tonglou.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Asks to confirm with the message and 取消 / 确定. 确定 sends the handler message 40 with arg1 =
 * position and arg2 = arg.
 */
public class CustomeDialog extends AlertDialog {

	public CustomeDialog(Context context, final Handler handler, String message,
			final int position, final int arg) {
		super(context);
		setMessage(message);
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
		setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.obtainMessage(40, position, arg).sendToTarget();
			}
		});
		show();
	}
}
