/*
 * One comment on a floor post. It holds the commenter's id, name and icon, the commented post's
 * content and image, and the comment itself.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class CommentInfoEntity implements Serializable {

	public String id;
	public String nickName;
	/**
	 * 用户头像
	 */
	public String icon;
	/**
	 * 评论的消息id
	 */
	public String parentId;
	/**
	 * 被评论的楼层信息内容
	 */
	public String infoContent;
	/**
	 * 评论内容
	 */
	public String content;
	/**
	 * 创建时间
	 */
	public String createDate;
	public String userId;
	/**
	 * 楼层信息图片
	 */
	public String image;


}
