/*
 * One reply on a post. It keeps both the replier and the user being replied to, plus parent and
 * info ids.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class IssueEntity implements Serializable {

	public String id;
	public UserInfo user;
	/**
	 * 回复人信息
	 */
	public UserInfo byCommentUser;
	public String parentId;
	public String infoId;
	public String content;
	/**
	 * 创建时间
	 */
	public String createDate;

	/**
	 * Prints every field; the two user fields appear through UserInfo's own toString.
	 */
	@Override
	public String toString() {
		return "IssueEntity [id=" + id + ", user=" + user + ", byCommentUser="
				+ byCommentUser + ", parentId=" + parentId + ", infoId="
				+ infoId + ", content=" + content + ", createDate="
				+ createDate + "]";
	}


}
