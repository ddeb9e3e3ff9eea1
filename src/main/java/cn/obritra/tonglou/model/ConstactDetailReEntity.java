package cn.obritra.tonglou.model;

import java.io.Serializable;

/**
 * Relationship codes are strings, so compare them against "3", not the int 3.
 */
public class ConstactDetailReEntity implements Serializable {

	public WithFloorEntity userInfo;
	/**
	 * 关系值：0不是好友关系，1 我将其加为好友，2 其将我加为好友，3双方互为好友  4我将其加入黑名单 5其将我拉入黑名单
	 */
	public String relationship;
	/**
	 * 其与我的好友关系：0、1
	 */
	public String friendsToMe;
	/**
	 * 我与其的好友关系：0、1
	 */
	public String meToFriends;
	/**
	 * 是否在其黑名单中, 0否  1 是
	 */
	public String isBlack;
}
