/*
 * Pairs a message string with a list of FriendSta groups.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;
import java.util.List;

public class FriendState implements Serializable {

	public String msg;
	public List<FriendSta> result;
}
