/*
 * Login result: messaging credentials, profile basics, and the token and userId issued at login.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class LoginEntity implements Serializable {
	public String imPassword;
	public String imUsername;
	public String icon;
	public String location;
	/**
	 * 登陆时保存的token
	 */
	public String token;
	/**
	 * 登陆时获得的userId
	 */
	public String userId;
	public String nickname;
}
