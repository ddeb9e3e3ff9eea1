/*
 * Displays one post fetched by its id, lists its comments, and lets the user comment on the post,
 * reply to a comment, delete their own comments and report the post. onCreate calls initView,
 * which reads the intent extras and wires listeners, then getIssue, whose success path stores
 * detailEntity and calls setValue to fill the views. Tapping a comment sets indexflag, which
 * setComValue reflects in the input hint and sendIssue uses to choose the reply target; a long
 * press opens CustomeDialog with handler, which leads to delIssue. The entities list is shared
 * with the adapter and changed in place, and innum is returned to the caller on back.
 */
package cn.obritra.tonglou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.obritra.tonglou.R;
import cn.obritra.tonglou.activity.fragment.FloorSpeechFragment;
import cn.obritra.tonglou.adapter.FloorSpeechIssueAdapter;
import cn.obritra.tonglou.dialog.CustomeDialog;
import cn.obritra.tonglou.model.IssueEntity;
import cn.obritra.tonglou.model.IssueState;
import cn.obritra.tonglou.model.ReturnState;
import cn.obritra.tonglou.model.SpeechDetailEntity;
import cn.obritra.tonglou.model.SpeechDetailState;
import cn.obritra.tonglou.utils.DensityUtil;
import cn.obritra.tonglou.utils.LogManager;
import cn.obritra.tonglou.utils.ShareDataTool;
import cn.obritra.tonglou.utils.ToastUtils;
import cn.obritra.tonglou.utils.ToosUtils;
import cn.obritra.tonglou.view.CircleImageView;
import cn.obritra.tonglou.view.MyListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloorSpeechDetailActivity extends BaseActivity implements
		OnClickListener {
	private ImageView imageView, back;
	private TextView title, content, time, num, name, report, ok;
	private CircleImageView icon, titleImage;
	private BitmapUtils bitmapUtils;
	private String id;
	private SpeechDetailEntity detailEntity;
	private MyListView listView;
	/**
	 * Backing list of the adapter; every change is made in place and followed by
	 * notifyDataSetChanged so the list view matches.
	 */
	private List<IssueEntity> entities;
	private FloorSpeechIssueAdapter adapter;
	private EditText issueContent;
	/**
	 * pro is shown while any request runs; gv holds the detail content and is only made visible
	 * once getIssue succeeds.
	 */
	private View pro, bomlin, gv, fview;
	/**
	 * Number of top-level comments added in this screen, sent back to the caller as the "num"
	 * extra; replies and deletions do not change it.
	 */
	private int innum = 0;
	/**
	 * Reply target: -1 means a comment on the post itself, otherwise the position in entities of
	 * the comment being replied to.
	 */
	private int indexflag = -1;
	/**
	 * Chosen by the caller through the "flag" extra; 0, 1 and 2 each set a result on back, any
	 * other value sets none.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.floorspeech_detail);
		bitmapUtils = new BitmapUtils(this);
		initView();
		getIssue();
	}

	private void initView() {
		flag = getIntent().getIntExtra("flag", 0);
		id = getIntent().getStringExtra("id");
		back = (ImageView) findViewById(R.id.title_back);
		title = (TextView) findViewById(R.id.title_title);
		titleImage = (CircleImageView) findViewById(R.id.title_image);
		icon = (CircleImageView) findViewById(R.id.floorspeeck_detail_icon);
		name = (TextView) findViewById(R.id.floorspeeck_detail_name);
		content = (TextView) findViewById(R.id.floorspeeck_detail_content);
		imageView = (ImageView) findViewById(R.id.floorspeeck_detail_image);
		report = (TextView) findViewById(R.id.floorspeeck_detail_del);
		time = (TextView) findViewById(R.id.floorspeeck_detail_time);
		num = (TextView) findViewById(R.id.floorspeeck_detail_num);
		ok = (TextView) findViewById(R.id.floorspeech_detail_issueok);
		issueContent = (EditText) findViewById(R.id.floorspeech_detail_issuecontent);
		listView = (MyListView) findViewById(R.id.floorspeeck_detail_listview);
		pro = findViewById(R.id.floorspeech_detail_pro);
		bomlin = findViewById(R.id.floorspeech_detail_bom);
		gv = findViewById(R.id.floorspeech_detail_gv);
		fview = findViewById(R.id.floorspeech_detail_fview);
		back.setOnClickListener(this);
		fview.setOnClickListener(this);
		ok.setOnClickListener(this);
		report.setOnClickListener(this);
		title.setText("详情");
		titleImage.setVisibility(View.VISIBLE);
		entities = new ArrayList<IssueEntity>();
		adapter = new FloorSpeechIssueAdapter(this, entities);
		listView.setAdapter(adapter);
		// The image is the screen width minus 115dp wide, at a 3:2 ratio; for example a 1080px
		// screen at density 3 gives 1080 - 345 = 735px wide and 735 * 2 / 3 = 490px high.
		int width = DensityUtil.getScreenWidth(this);
		LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		params.width = width - DensityUtil.dip2px(this, 115f);
		params.height = (width - DensityUtil.dip2px(this, 115f)) * 2 / 3;
		imageView.setLayoutParams(params);
		bitmapUtils.display(titleImage, ShareDataTool.getIcon(this));
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row becomes the reply target for the next sendIssue.
				indexflag = position;
				setComValue();
			}
		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Deletion is offered only when the stored user id matches the comment's author
				// id; the position passes through the dialog and returns as msg.arg1.
				if (ShareDataTool.getUserId(FloorSpeechDetailActivity.this)
						.equals(entities.get(position).user.id)) {
					new CustomeDialog(
							FloorSpeechDetailActivity.this, handler, "确定删除此评论？",
							position, -1);
				}
				// Returning true consumes the long press, so the item click that would change the
				// reply target does not also fire.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.floorspeech_detail_issueok:
			sendIssue();
			break;
		case R.id.floorspeech_detail_fview:
			// Tapping fview makes the next comment go to the post again.
			indexflag = -1;
			setComValue();
			break;
		case R.id.floorspeeck_detail_del:
			// Reports the post, using its author and id from detailEntity, which the getIssue
			// success callback sets.
			Intent intent2 = new Intent(this, ReportActivity.class);
			intent2.putExtra("flag", 1);
			intent2.putExtra("userId", detailEntity.infoVo.userId);
			intent2.putExtra("contactId", detailEntity.infoVo.id);
			startActivity(intent2);
			break;
		case R.id.title_back:
			// The three branches differ only in the class named in the result intent; each returns
			// the post id and innum as a string so the caller can update its count.
			if (flag == 0) {
				Intent intent = new Intent(this, FloorSpeechFragment.class);
				intent.putExtra("id", id);
				intent.putExtra("num", String.valueOf(innum));
				this.setResult(RESULT_OK, intent);
			} else if (flag == 1) {
				Intent intent = new Intent(this, ConstactActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("num", String.valueOf(innum));
				this.setResult(RESULT_OK, intent);
			} else if (flag == 2) {
				Intent intent = new Intent(this, MyFloorSpeechActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("num", String.valueOf(innum));
				this.setResult(RESULT_OK, intent);
			}
			finish();
			break;
		}
	}

	/**
	 * Loads the post and its comments by posting the stored token and id, with a 20 second
	 * timeout.
	 */
	private void getIssue() {
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("sign", ShareDataTool.getToken(this));
		rp.addBodyParameter("id", id);
		HttpUtils utils = new HttpUtils();
		utils.configTimeout(20000);
		utils.send(HttpMethod.POST, "http://203.0.113.10/v1/info/findById", rp,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						pro.setVisibility(View.VISIBLE);
						gv.setVisibility(View.GONE);
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure both the spinner and the content stay hidden, leaving an
						// empty screen with a toast.
						pro.setVisibility(View.GONE);
						gv.setVisibility(View.GONE);
						ToastUtils
								.displayFailureToast(FloorSpeechDetailActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						pro.setVisibility(View.GONE);
						gv.setVisibility(View.VISIBLE);
						try {
							LogManager.LogShow("----", response.result,
									112);
							Gson gson = new Gson();
							// The body is parsed twice: first as ReturnState to read the status
							// code in msg, and only for "200" as SpeechDetailState; "201" sends
							// the user to log in again, and any other code shows result as text.
							ReturnState state = gson.fromJson(response.result,
									ReturnState.class);
							if ("200".equals(state.msg)) {
								SpeechDetailState state2 = gson.fromJson(
										response.result, SpeechDetailState.class);
								detailEntity = state2.result;
								// The listener is attached only after loading so it can read
								// detailEntity; it opens the full image, not the thumbnail shown,
								// as a one-element list.
								imageView.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(FloorSpeechDetailActivity.this, PhotoShowActivity.class);
										List<String> photos=new ArrayList<String>();
										photos.add(detailEntity.infoVo.image);
										intent.putExtra("photo", (Serializable)photos);
										startActivity(intent);
									}
								});
								setValue();
							} else if ("201".equals(state.msg)) {
								ToastUtils
								.displayShortToast(FloorSpeechDetailActivity.this,
										"验证错误，请重新登录");
								ToosUtils.goReLogin(FloorSpeechDetailActivity.this);
							}else {
								ToastUtils
										.displayShortToast(
												FloorSpeechDetailActivity.this,
												String.valueOf(state.result));
							}
						} catch (Exception e) {
							// A parse error or an exception thrown inside setValue ends here and
							// shows the send-failure toast.
							e.printStackTrace();
							ToastUtils
									.displaySendFailureToast(FloorSpeechDetailActivity.this);
						}
					}
				});
	}

	/**
	 * Fills the header from infoVo and appends the server's comments, in order, to the shared
	 * list.
	 */
	private void setValue() {
		bitmapUtils.display(icon, detailEntity.infoVo.Icon);
		name.setText(detailEntity.infoVo.userName);
		if (ToosUtils.isStringEmpty(detailEntity.infoVo.content)) {
			content.setVisibility(View.GONE);
		} else {
			content.setText(detailEntity.infoVo.content);
		}
		// The visibility test uses image, but the view loads thumbImage; the full image is only
		// opened on tap.
		if (ToosUtils.isStringEmpty(detailEntity.infoVo.image)) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			bitmapUtils.display(imageView, detailEntity.infoVo.thumbImage);
		}
		time.setText(detailEntity.infoVo.createDate);
		// A zero count shows the bare label instead of appending "0".
		if (detailEntity.infoVo.commentAmount == 0) {
			num.setText("评论");
		} else {
			num.setText("评论" + detailEntity.infoVo.commentAmount);
		}
		if (detailEntity.commentVos != null) {
			for (int i = 0; i < detailEntity.commentVos.size(); i++) {
				entities.add(detailEntity.commentVos.get(i));
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// When ToosUtils.isApplicationBroughtToBackground returns false, the same result as the
		// title back button is set before finishing.
		if (!ToosUtils.isApplicationBroughtToBackground(this)) {
			if (flag == 0) {
				Intent intent = new Intent(this, FloorSpeechFragment.class);
				intent.putExtra("id", id);
				intent.putExtra("num", String.valueOf(innum));
				this.setResult(RESULT_OK, intent);
			} else if (flag == 1) {
				Intent intent = new Intent(this, ConstactActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("num", String.valueOf(innum));
				this.setResult(RESULT_OK, intent);
			} else if (flag == 2) {
				Intent intent = new Intent(this, MyFloorSpeechActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("num", String.valueOf(innum));
				this.setResult(RESULT_OK, intent);
			}
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Clears the input and sets the hint to either the post prompt or "reply to" plus the target
	 * comment's username.
	 */
	public void setComValue() {
		issueContent.setText("");
		if (indexflag == -1) {
			issueContent.setHint("请输入评论内容");
		} else {
			issueContent.setHint("回复" + entities.get(indexflag).user.username
					+ ":");
		}
	}

	/**
	 * Builds the comment as JSON in commentInfoVoStr. parentId is always the post id. For a
	 * top-level comment the recipient is the post author and infoId is the post id. For a reply
	 * the recipient is the target's author, and infoId is the target's own id when the target is
	 * top-level (byCommentUser null), otherwise the target's infoId. So a reply to reply R, which
	 * belongs to top-level comment C, still gets C's id and stays grouped under C.
	 */
	private void sendIssue() {
		if (ToosUtils.isTextEmpty(issueContent)) {
			ToastUtils.displayShortToast(this, "请输入评论的内容");
		} else {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("sign", ShareDataTool.getToken(this));
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("parentId", detailEntity.infoVo.id);
			if (indexflag == -1) {
				jsonObject.addProperty("byCommentUserId",
						detailEntity.infoVo.userId);
				jsonObject.addProperty("infoId", detailEntity.infoVo.id);
			} else {
				jsonObject.addProperty("byCommentUserId",
						entities.get(indexflag).user.id);
				if (entities.get(indexflag).byCommentUser == null) {
					jsonObject.addProperty("infoId",
							entities.get(indexflag).id);
				} else {
					jsonObject.addProperty("infoId",
							entities.get(indexflag).infoId);
				}
			}
			jsonObject
					.addProperty("content", ToosUtils.getTextContent(issueContent));
			// The post id is also sent on its own, beside the JSON.
			rp.addBodyParameter("id", id);
			rp.addBodyParameter("commentInfoVoStr", jsonObject.toString());
			HttpUtils utils = new HttpUtils();
			utils.configTimeout(20000);
			LogManager.LogShow("jjjjjjjjjj", "http://203.0.113.10/v1/comment/save"
					+ "?commentInfoVoStr=" + jsonObject.toString(), 112);
			utils.send(HttpMethod.POST, "http://203.0.113.10/v1/comment/save", rp,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							pro.setVisibility(View.VISIBLE);
							super.onStart();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							pro.setVisibility(View.GONE);
							ToastUtils
									.displayFailureToast(FloorSpeechDetailActivity.this);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							pro.setVisibility(View.GONE);
							try {
								LogManager.LogShow("----", response.result,
										112);
								Gson gson = new Gson();
								ReturnState state = gson.fromJson(
										response.result, ReturnState.class);
								if ("200".equals(state.msg)) {
									IssueState state2 = gson.fromJson(
											response.result, IssueState.class);
									// When the server returns no comment or an empty id, the list
									// is left unchanged, but the success toast and keyboard hiding
									// below still run.
									if (state2.result!=null&&!ToosUtils.isStringEmpty(state2.result.id)) {
										LogManager.LogShow("ppppppppppppp", state2.result.toString(), 112);
										// A new top-level comment goes to the front; a reply is
										// inserted right after its target, so replying to position
										// 2 places it at 3. Only top-level comments raise the
										// local counters.
										if (indexflag == -1) {
											entities.add(0, state2.result);
											detailEntity.infoVo.commentAmount+=1;
											innum=innum+1;
										} else {
											entities.add(indexflag + 1,
													state2.result);
										}
										// The label takes the server's commentNumber rather than
										// the locally incremented amount.
										num.setText("评论"
												+ state2.commentNumber);
										adapter.notifyDataSetChanged();
										// Resets the reply target so the next send goes to the
										// post unless another row is tapped.
										indexflag=-1;
										setComValue();
									}
									
									ToastUtils
											.displayShortToast(FloorSpeechDetailActivity.this,
													"评论成功");
									// Hides the soft keyboard after a successful send.
									InputMethodManager imm = ( InputMethodManager ) getSystemService ( Context.INPUT_METHOD_SERVICE );
									imm.hideSoftInputFromWindow (issueContent.getWindowToken(), 0 ) ;
								} else if ("201".equals(state.msg)) {
									ToastUtils
									.displayShortToast(FloorSpeechDetailActivity.this,
											"验证错误，请重新登录");
									ToosUtils.goReLogin(FloorSpeechDetailActivity.this);
								}
								else {
									ToastUtils
											.displayShortToast(
													FloorSpeechDetailActivity.this,
													String.valueOf(state.result));
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtils
										.displaySendFailureToast(FloorSpeechDetailActivity.this);
							}
						}
					});
		}
	}

	// Message 40 is sent by CustomeDialog once a delete is confirmed
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 40:
				// arg1 carries the entities position chosen by the long press.
				int position = msg.arg1;
				delIssue(position);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Deletes the comment at position by its id; on success the server's result text is shown as
	 * the toast.
	 */
	private void delIssue(final int position) {
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("sign", ShareDataTool.getToken(this));
		rp.addBodyParameter("id", entities.get(position).id);
		HttpUtils utils = new HttpUtils();
		utils.configTimeout(20000);
		utils.send(HttpMethod.POST, "http://203.0.113.10/v1/comment/delById", rp,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						pro.setVisibility(View.VISIBLE);
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						pro.setVisibility(View.GONE);
						ToastUtils
								.displayFailureToast(FloorSpeechDetailActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						pro.setVisibility(View.GONE);
						try {
							LogManager.LogShow("----", response.result,
									112);
							Gson gson = new Gson();
							ReturnState state = gson.fromJson(
									response.result, ReturnState.class);
							if ("200".equals(state.msg)) {
								ToastUtils
								.displayShortToast(FloorSpeechDetailActivity.this,
										String.valueOf(state.result));
								// A top-level comment is removed together with its replies
								List<IssueEntity> remEntities=new ArrayList<IssueEntity>();
								// Only for a top-level comment, every entry whose infoId equals
								// its id is collected, matching the infoId rule in sendIssue. For
								// example, with [A, r1 (infoId A), B], deleting position 0
								// collects r1, and the two removals below leave [B].
								if (entities.get(position).byCommentUser==null) {
									for (int i = 0; i < entities.size(); i++) {
										if (entities.get(position).id.equals(entities.get(i).infoId)) {
											remEntities.add(entities.get(i));
										}
									}
								}
								// The target is removed by position first, and its replies by
								// value afterwards; the replies were collected beforehand, so the
								// shift in positions does not affect them. innum is not lowered.
								entities.remove(position);
								entities.removeAll(remEntities);
								adapter.notifyDataSetChanged();
							} else if ("201".equals(state.msg)) {
								ToastUtils
								.displayShortToast(FloorSpeechDetailActivity.this,
										"验证错误，请重新登录");
								ToosUtils.goReLogin(FloorSpeechDetailActivity.this);
							}
							else {
								ToastUtils
										.displayShortToast(
												FloorSpeechDetailActivity.this,
												String.valueOf(state.result));
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils
									.displaySendFailureToast(FloorSpeechDetailActivity.this);
						}
					}
				});
	}

}
