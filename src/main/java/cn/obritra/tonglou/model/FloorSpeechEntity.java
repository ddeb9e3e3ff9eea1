/*
 * One floor post stored through xUtils, with author, text, images, comment count and location. The
 * inherited Id already owns the "id" column, so this class's own string id is mapped to "fid" to
 * keep the two column names from clashing.
 */
package cn.obritra.tonglou.model;

import com.lidroid.xutils.db.annotation.Column;

import java.io.Serializable;

public class FloorSpeechEntity extends EntityBase implements Serializable {

	@Column(column = "fid")
	public String id;
	@Column(column = "userId")
	public String userId;
	@Column(column = "userName")
	public String userName;
	@Column(column = "icon")
	public String Icon;
	@Column(column = "content")
	public String content;
	@Column(column = "createDate")
	public String createDate;
	@Column(column = "image")
	public String image;
	@Column(column = "thumbImage")
	public String thumbImage;
	@Column(column = "commentAmount")
	public int commentAmount;
	@Column(column = "location")
	public String location;
}
