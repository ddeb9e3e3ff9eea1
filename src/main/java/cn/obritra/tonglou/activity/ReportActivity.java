/*
 * Collects a report text and posts it as form fields, together with the saved token and the
 * intent's flag, userId and contactId, to the report endpoint. onCreate reads the extras and wires
 * the back and send views, and onClick routes each one to finish or sendReport. The JSON reply's
 * msg code decides the outcome: 200 shows the result text and closes the screen, 201 clears the
 * saved login and closes it, and any other code shows the result text and leaves the screen open.
 */
package cn.obritra.tonglou.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obritra.tonglou.R;
import cn.obritra.tonglou.model.ReturnState;
import cn.obritra.tonglou.utils.LogManager;
import cn.obritra.tonglou.utils.ShareDataTool;
import cn.obritra.tonglou.utils.ToastUtils;
import cn.obritra.tonglou.utils.ToosUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Reports a user or a post: flag says what is reported, userId its author, contactId its id.
 */
public class ReportActivity extends BaseActivity implements OnClickListener {
	private ImageView back;
	private TextView title, ok;
	private EditText reportContent;
	private int flag;
	private String userId, contactId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);
		// A missing flag defaults to 0, and a missing userId or contactId reads as null.
		flag = getIntent().getIntExtra("flag", 0);
		userId = getIntent().getStringExtra("userId");
		contactId = getIntent().getStringExtra("contactId");
		back = (ImageView) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		ok = (TextView) findViewById(R.id.report_ok);
		reportContent = (EditText) findViewById(R.id.report_content);
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		title.setText("举报");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.report_ok:
			sendReport();
			break;
		}
	}

	private void sendReport() {
		// Empty or whitespace-only text stops here, before any request is built, so nothing
		// reaches the server.
		if (ToosUtils.isTextEmpty(reportContent)) {
			ToastUtils.displayShortToast(this, "请输入举报内容");
			return;
		}
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("sign", ShareDataTool.getToken(this));
		rp.addBodyParameter("flag", String.valueOf(flag));
		rp.addBodyParameter("userId", userId);
		rp.addBodyParameter("contactId", contactId);
		// The text is sent trimmed, so the server never gets the leading or trailing spaces.
		rp.addBodyParameter("content", ToosUtils.getTextContent(reportContent));
		HttpUtils utils = new HttpUtils();
		// The value is in milliseconds, so this is 20 s. A request that times out ends in
		// onFailure and its network toast.
		utils.configTimeout(20000);
		utils.send(HttpMethod.POST, "http://203.0.113.10/v1/report/save", rp,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.displayFailureToast(ReportActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							// 112 lies outside Log.VERBOSE..Log.ASSERT (2..7), so LogManager
							// writes this line at debug priority.
							LogManager.LogShow("----", response.result, 112);
							ReturnState state = new Gson().fromJson(response.result,
									ReturnState.class);
							// msg carries the status code as a string. String.valueOf turns a
							// missing result into the text "null", not an exception.
							if ("200".equals(state.msg)) {
								ToastUtils.displayShortToast(ReportActivity.this,
										String.valueOf(state.result));
								finish();
							} else if ("201".equals(state.msg)) {
								ToastUtils.displayShortToast(ReportActivity.this,
										"验证错误，请重新登录");
								ToosUtils.goReLogin(ReportActivity.this);
							} else {
								ToastUtils.displayShortToast(ReportActivity.this,
										String.valueOf(state.result));
							}
						} catch (Exception e) {
							// Both a reply that is not JSON and an empty body end here; Gson gives
							// null for an empty body, and reading state.msg then throws.
							e.printStackTrace();
							ToastUtils.displaySendFailureToast(ReportActivity.this);
						}
					}
				});
	}
}
