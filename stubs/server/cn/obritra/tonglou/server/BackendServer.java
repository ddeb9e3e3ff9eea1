/*
 * Backend replacement for the app's server, which can't be had here: its /v1/ calls, kept in memory
 * from a data file, and the images under /img/ from the folder img beside that file.
 */
package cn.obritra.tonglou.server;

import cn.obritra.tonglou.model.FloorSpeechEntity;
import cn.obritra.tonglou.model.IssueEntity;
import cn.obritra.tonglou.model.IssueState;
import cn.obritra.tonglou.model.ReturnState;
import cn.obritra.tonglou.model.SpeechDetailEntity;
import cn.obritra.tonglou.model.SpeechDetailState;
import cn.obritra.tonglou.model.UserInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

	public static class Account {
		public String token;
		public UserInfo user;
	}

	public static class Report {
		public String reporter, flag, userId, contactId, content;
	}

	public static class Data {
		public List<Account> accounts;
		public List<FloorSpeechEntity> posts;
		public List<IssueEntity> comments;
		public List<Report> reports;
	}

	public final Data data;
	private final File imageDir;
	private final HttpServer server;
	private final Gson gson = new Gson();

	public BackendServer(int port, File dataFile) throws IOException {
		data = gson.fromJson(Files.readString(dataFile.toPath()), Data.class);
		imageDir = new File(dataFile.getAbsoluteFile().getParentFile(), "img");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.startsWith("/img/")) {
			File file = new File(imageDir, new File(path).getName());
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		} else {
			Object answer = answer(path, parseForm(new String(
					exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (answer != null) {
				body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private Object answer(String path, Map<String, String> form) {
		UserInfo user = data.accounts.stream().filter(a -> a.token.equals(form.get("sign")))
				.map(a -> a.user).findFirst().orElse(null);
		if (user == null) {
			return reply("201", "验证错误");
		}
		switch (path) {
		case "/v1/info/findById":
			return findById(form.get("id"));
		case "/v1/comment/save":
			return saveComment(user, form.get("id"),
					gson.fromJson(form.get("commentInfoVoStr"), JsonObject.class));
		case "/v1/comment/delById":
			return deleteComment(user, form.get("id"));
		case "/v1/report/save":
			Report report = new Report();
			report.reporter = user.id;
			report.flag = form.get("flag");
			report.userId = form.get("userId");
			report.contactId = form.get("contactId");
			report.content = form.get("content");
			data.reports.add(report);
			return reply("200", "举报成功");
		default:
			return null;
		}
	}

	private static ReturnState reply(String msg, Object result) {
		ReturnState state = new ReturnState();
		state.msg = msg;
		state.result = result;
		return state;
	}

	private FloorSpeechEntity findPost(String id) {
		return data.posts.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
	}

	private UserInfo findUser(String id) {
		return data.accounts.stream().map(a -> a.user).filter(u -> u.id.equals(id)).findFirst()
				.orElse(null);
	}

	/** The post's comments, replies included. */
	private int countComments(String postId) {
		return (int) data.comments.stream().filter(c -> postId.equals(c.parentId)).count();
	}

	private Object findById(String id) {
		FloorSpeechEntity post = findPost(id);
		if (post == null) {
			return reply("300", "该信息不存在");
		}
		UserInfo author = findUser(post.userId);
		post.userName = author.username;
		post.Icon = author.icon;
		post.commentAmount = countComments(id);
		// top-level comments, each followed by its replies, newest first
		List<IssueEntity> commentVos = new ArrayList<IssueEntity>();
		for (int i = data.comments.size() - 1; i >= 0; i--) {
			IssueEntity comment = data.comments.get(i);
			if (id.equals(comment.infoId)) {
				commentVos.add(comment);
				for (int j = data.comments.size() - 1; j >= 0; j--) {
					if (comment.id.equals(data.comments.get(j).infoId)) {
						commentVos.add(data.comments.get(j));
					}
				}
			}
		}
		SpeechDetailState state = new SpeechDetailState();
		state.msg = "200";
		state.result = new SpeechDetailEntity();
		state.result.infoVo = post;
		state.result.commentVos = commentVos;
		return state;
	}

	private Object saveComment(UserInfo user, String postId, JsonObject vo) {
		if (findPost(postId) == null) {
			return reply("300", "该信息不存在");
		}
		IssueEntity comment = new IssueEntity();
		comment.id = UUID.randomUUID().toString();
		comment.user = user;
		comment.parentId = vo.get("parentId").getAsString();
		comment.infoId = vo.get("infoId").getAsString();
		if (!postId.equals(comment.infoId)) {
			comment.byCommentUser = findUser(vo.get("byCommentUserId").getAsString());
		}
		comment.content = vo.get("content").getAsString();
		comment.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		data.comments.add(comment);
		IssueState state = new IssueState();
		state.msg = "200";
		state.result = comment;
		state.commentNumber = String.valueOf(countComments(postId));
		return state;
	}

	private Object deleteComment(UserInfo user, String id) {
		for (IssueEntity comment : data.comments) {
			if (comment.id.equals(id)) {
				if (!comment.user.id.equals(user.id)) {
					return reply("300", "只能删除自己的评论");
				}
				data.comments.removeIf(c -> c == comment || id.equals(c.infoId));
				return reply("200", "删除成功");
			}
		}
		return reply("300", "该评论不存在");
	}

	/** By hand: BackendServer PORT DATA_FILE */
	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("listening on 127.0.0.1:" + server.getPort());
	}
}
