/*
 * Profile fields of a user, all kept as strings. BlackState groups several of these in its result
 * list. Location and affective state may be empty.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class BlackEntity implements Serializable {

	public String age;
	public String sex;
	public String id;
	public String nickname;
	public String icon;
	public String birthday;
	/**
	 * 所在地，可为空
	 */
	public String location;
	public String industry;
	public String job;
	/**
	 * 情感状态，可为空
	 */
	public String affectiveState;
	public String hobby;
	public String companyName;
	public String signature;
}
