/*
 * Robolectric tests open the floor post detail screen, and from it the report and photo screens.
 * They check both the views and the data the backend replacement holds in memory. Before each
 * test, a fresh server loads stubs/data.json on a free port, the JVM's HTTP proxy properties point
 * at it, and user u1 is logged in; after each test the server stops. Requests go over real
 * sockets, so the helpers wait with until, which drains the main looper and sleeps in real time.
 * open and send return only once the progress view is hidden again.
 */
package cn.obritra.tonglou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obritra.tonglou.R;
import cn.obritra.tonglou.model.IssueEntity;
import cn.obritra.tonglou.server.BackendServer;
import cn.obritra.tonglou.server.BackendServer.Report;
import cn.obritra.tonglou.utils.ShareDataTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The backend replacement runs behind the proxy setting; the login state is written first, as
 * the full app's login screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorSpeechDetailActivityTest {
	/**
	 * Each test gets a new server. Stored data that requests change is read back through
	 * server.data.
	 */
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reads back. The data file path is
		// relative to the working directory.
		server = new BackendServer(0, new File("stubs/data.json"));
		// These are JVM-wide system properties. stopServer leaves them set, and the next test's
		// setup overwrites the port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// The login must be written before any screen opens, because the requests send this token
		// as sign. Tests that need a different user call login again before open.
		login("token-u1", "u1");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Writes the keys that ShareDataTool reads, with the icon URL built from the userId. commit is
	 * synchronous, so the next screen already sees these values.
	 */
	private static void login(String token, String userId) {
		ShareDataTool.getPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("token", token).putString("userId", userId)
				.putString("icon", "http://203.0.113.10/img/" + userId + ".png").commit();
	}

	/** Runs the main looper until the condition holds. */
	private static void until(BooleanSupplier condition) {
		// The 10 s limit is real time. fail throws an AssertionError, which also ends the loop.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs everything queued on the main looper by now. The sleep below gives the
			// background request time to progress before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static void answered(Activity activity) {
		// A hidden progress view marks a handled reply, whether it was a failure or a success.
		// unknownPostAndNoServerShowToasts relies on this for the error cases.
		until(() -> activity.findViewById(R.id.floorspeech_detail_pro).getVisibility() == View.GONE);
	}

	private static FloorSpeechDetailActivity open(String id, int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				FloorSpeechDetailActivity.class).putExtra("id", id).putExtra("flag", flag);
		// setup takes the activity through create, start and resume, and the helper then waits for
		// the first load to finish.
		FloorSpeechDetailActivity activity = Robolectric
				.buildActivity(FloorSpeechDetailActivity.class, intent).setup().get();
		answered(activity);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ListView rows(Activity activity) {
		return (ListView) activity.findViewById(R.id.floorspeeck_detail_listview);
	}

	private static String rowContent(Activity activity, int position) {
		// Reads the entity behind a row rather than its view, so row order is checked without
		// inflating anything.
		return ((IssueEntity) rows(activity).getAdapter().getItem(position)).content;
	}

	private static void send(Activity activity, String content) {
		((EditText) activity.findViewById(R.id.floorspeech_detail_issuecontent)).setText(content);
		// answered waits only while the progress view is visible. When blank input is rejected, it
		// returns after a single idle.
		activity.findViewById(R.id.floorspeech_detail_issueok).performClick();
		answered(activity);
	}

	/**
	 * Returns the first stored comment with this content, or null when there is none. Each test's
	 * contents are unique within its fresh server.
	 */
	private IssueEntity stored(String content) {
		return server.data.comments.stream().filter(c -> content.equals(c.content)).findFirst()
				.orElse(null);
	}

	@Test
	public void opensPostWithImageAndComments() {
		FloorSpeechDetailActivity activity = open("p1", 0);
		assertEquals("张三", text(activity, R.id.floorspeeck_detail_name));
		assertEquals("今天楼下的花开了", text(activity, R.id.floorspeeck_detail_content));
		assertEquals("2026-12-01 09:30", text(activity, R.id.floorspeeck_detail_time));
		// The count text "评论3" matches the 3 rows; the third row is a reply, so its replied name
		// is shown.
		assertEquals("评论3", text(activity, R.id.floorspeeck_detail_num));
		assertEquals(3, rows(activity).getAdapter().getCount());
		assertEquals("在三号楼门口", rowContent(activity, 0));
		assertEquals("真好看", rowContent(activity, 1));
		// A null convertView makes the adapter inflate a fresh row.
		View reply = rows(activity).getAdapter().getView(2, null, rows(activity));
		assertEquals("李四", ((TextView) reply.findViewById(R.id.issue_item_byname)).getText());
		ImageView image = (ImageView) activity.findViewById(R.id.floorspeeck_detail_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		// The image is fetched from the server's /img/ path, so the test waits until it has
		// loaded.
		until(() -> image.getDrawable() != null);
	}

	@Test
	public void opensPostWithoutImageOrComment() {
		FloorSpeechDetailActivity activity = open("p2", 0);
		assertEquals("李四", text(activity, R.id.floorspeeck_detail_name));
		assertEquals(View.GONE, activity.findViewById(R.id.floorspeeck_detail_image).getVisibility());
		// With no comments, the count text carries no number at all.
		assertEquals("评论", text(activity, R.id.floorspeeck_detail_num));
		assertEquals(0, rows(activity).getAdapter().getCount());
	}

	@Test
	public void unknownSignGoesToReLogin() {
		// "expired" matches no account token, so the server answers 201.
		login("expired", "u1");
		FloorSpeechDetailActivity activity = open("p1", 0);
		assertEquals("验证错误，请重新登录", ShadowToast.getTextOfLatestToast());
		// After the login is cleared, getToken falls back to its default "".
		assertEquals("", ShareDataTool.getToken(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownPostAndNoServerShowToasts() {
		// open also waits on failures, because the progress view is hidden in those cases as well.
		open("nope", 0);
		assertEquals("该信息不存在", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the connection fails, and the network failure toast is
		// expected.
		server.stop();
		FloorSpeechDetailActivity activity = open("p1", 0);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.floorspeech_detail_gv).getVisibility());
	}

	@Test
	public void commentsOnPost() {
		FloorSpeechDetailActivity activity = open("p1", 0);
		// Blank input is rejected on the device, so the server still holds 3 comments.
		send(activity, "  ");
		assertEquals("请输入评论的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.data.comments.size());

		send(activity, "我也去看看");
		// The new top-level comment is expected at row 0, above the older ones.
		assertEquals("我也去看看", rowContent(activity, 0));
		assertEquals("评论4", text(activity, R.id.floorspeeck_detail_num));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(activity, R.id.floorspeech_detail_issuecontent));
		// A top-level comment names no replied user, and its infoId is the post id.
		assertNull(stored("我也去看看").byCommentUser);
		assertEquals("p1", stored("我也去看看").infoId);
	}

	@Test
	public void repliesToCommentAndToReply() {
		FloorSpeechDetailActivity activity = open("p1", 0);
		EditText field = (EditText) activity.findViewById(R.id.floorspeech_detail_issuecontent);
		// rows: c3 (张三), c1 (李四), c2 (张三's reply to c1)
		rows(activity).performItemClick(null, 1, 1);
		assertEquals("回复李四:", field.getHint().toString());
		send(activity, "几点开的？");
		// The new reply is expected directly below the clicked row: clicked 1, new row at 2.
		assertEquals("几点开的？", rowContent(activity, 2));
		assertEquals("c1", stored("几点开的？").infoId);
		// u2 is 李四's id.
		assertEquals("u2", stored("几点开的？").byCommentUser.id);

		// rows: c3, c1, the new reply, c2
		rows(activity).performItemClick(null, 3, 3);
		assertEquals("回复张三:", field.getHint().toString());
		send(activity, "早上");
		assertEquals("早上", rowContent(activity, 4));
		assertEquals("c1", stored("早上").infoId);

		rows(activity).performItemClick(null, 0, 0);
		// After a row has set a reply target, clicking this view is expected to restore the
		// default hint. That hint differs from the blank-input toast "请输入评论的内容".
		activity.findViewById(R.id.floorspeech_detail_fview).performClick();
		assertEquals("请输入评论内容", field.getHint().toString());
	}

	@Test
	public void backReturnsNewCommentCount() {
		FloorSpeechDetailActivity activity = open("p1", 1);
		send(activity, "我也去看看");
		activity.findViewById(R.id.title_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("p1", result.getStringExtra("id"));
		// num is expected to be the number of comments added while the screen was open (1), not
		// the post's total, which is now 4.
		assertEquals("1", result.getStringExtra("num"));
		assertTrue(activity.isFinishing());

		FloorSpeechDetailActivity second = open("p2", 2);
		send(second, "我也去看看");
		// The system back is expected to return the same result as the title back button.
		second.onBackPressed();
		assertEquals("1", shadowOf(second).getResultIntent().getStringExtra("num"));
		assertTrue(second.isFinishing());
	}

	@Test
	public void deletesOwnCommentWithItsReplies() {
		// u2 is 李四, the author of c1 at row 1. Row 0 is c3 by 张三.
		login("token-u2", "u2");
		FloorSpeechDetailActivity activity = open("p1", 0);
		ListView rows = rows(activity);
		// another user's row opens no dialog
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除此评论？", shadowOf(dialog).getMessage().toString());
		// Cancelling sends no request, so both the rows and the stored comments stay at 3.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> !dialog.isShowing());
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals(3, server.data.comments.size());

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		// Confirming deletes c1 together with its reply c2, which leaves only c3.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> rows.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("在三号楼门口", rowContent(activity, 0));
		// Reopening the post loads it from the server again, which shows the deletion was stored
		// there.
		assertEquals(1, rows(open("p1", 0)).getAdapter().getCount());
	}

	@Test
	public void reportsPost() {
		FloorSpeechDetailActivity activity = open("p1", 0);
		activity.findViewById(R.id.floorspeeck_detail_del).performClick();
		// floorspeeck_detail_del is expected to start ReportActivity. Its intent is then used to
		// build that screen, so the extras arrive with it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
		// Empty report text is rejected before any request, so no report is stored.
		report.findViewById(R.id.report_ok).performClick();
		assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.data.reports.size());

		((EditText) report.findViewById(R.id.report_content)).setText("广告");
		report.findViewById(R.id.report_ok).performClick();
		// A 200 reply closes the report screen, so the test waits for it to finish.
		until(report::isFinishing);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		Report stored = server.data.reports.get(0);
		// The post's author is u1, who is also the logged-in reporter. flag arrives as the string
		// "1", and the post id becomes contactId.
		assertEquals(Arrays.asList("u1", "1", "u1", "p1", "广告"), Arrays.asList(stored.reporter,
				stored.flag, stored.userId, stored.contactId, stored.content));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void showsPostPhoto() {
		FloorSpeechDetailActivity activity = open("p1", 0);
		activity.findViewById(R.id.floorspeeck_detail_image).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoShowActivity.class.getName(), intent.getComponent().getClassName());
		// The URLs are copied into an ArrayList so a second one can be added and put back as a
		// Serializable extra.
		List<String> photos = new ArrayList<String>(
				(List<String>) intent.getSerializableExtra("photo"));
		assertEquals(Arrays.asList("http://203.0.113.10/img/post.png"), photos);
		photos.add("http://203.0.113.10/img/u2.png");
		intent.putExtra("photo", (ArrayList<String>) photos);
		PhotoShowActivity show = Robolectric.buildActivity(PhotoShowActivity.class, intent)
				.setup().get();
		LinearLayout shown = (LinearLayout) show.findViewById(R.id.photo_show_lin);
		// Each URL is expected to add one child view. The test then waits for the second image to
		// load.
		assertEquals(2, shown.getChildCount());
		until(() -> ((ImageView) shown.getChildAt(1)).getDrawable() != null);
	}
}
