/*
 * Turns a list of comment entities into list rows, inflating a row only when no recycled view is
 * given. getView sets every field on each call, and that includes hiding or showing the reply
 * marker and the replied name. Without this, a recycled row could keep the reply state of the
 * comment it showed before. The adapter keeps the caller's list rather than a copy, so adding or
 * removing items changes what getCount reports.
 */
package cn.obritra.tonglou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obritra.tonglou.R;
import cn.obritra.tonglou.model.IssueEntity;

import java.util.List;

/**
 * The comment rows of a floor post: the author, for a reply 回复 and the replied user, the content
 * and the time.
 */
public class FloorSpeechIssueAdapter extends BaseAdapter {
	private Context context;
	private List<IssueEntity> entities;

	public FloorSpeechIssueAdapter(Context context, List<IssueEntity> entities) {
		this.context = context;
		this.entities = entities;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id changes whenever rows are inserted above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.floorspeech_issue_item, parent, false);
		}
		IssueEntity entity = entities.get(position);
		((TextView) convertView.findViewById(R.id.issue_item_name)).setText(entity.user.username);
		TextView byName = (TextView) convertView.findViewById(R.id.issue_item_byname);
		int replyVisibility = entity.byCommentUser == null ? View.GONE : View.VISIBLE;
		convertView.findViewById(R.id.issue_item_reply).setVisibility(replyVisibility);
		byName.setVisibility(replyVisibility);
		if (entity.byCommentUser != null) {
			byName.setText(entity.byCommentUser.username);
		}
		((TextView) convertView.findViewById(R.id.issue_item_content)).setText(entity.content);
		((TextView) convertView.findViewById(R.id.issue_item_time)).setText(entity.createDate);
		return convertView;
	}
}
