/*
 * Minimal user reference of id, username and icon, embedded in IssueEntity.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

	public String id;
	public String username;
	public String icon;
	
	/**
	 * Used when IssueEntity prints its user fields.
	 */
	@Override
	public String toString() {
		return "UserInfo [id=" + id + ", username=" + username + ", icon="
				+ icon + "]";
	}

}
