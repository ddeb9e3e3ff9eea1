/*
 * Pairs a code string with a list of FriendEntity entries.
 */
package cn.obritra.tonglou.model;

import java.util.List;

public class FriendSta {

	public String code;
	public List<FriendEntity> contactListVos;
}
