/*
 * Registration result holding messaging credentials plus the token and userId issued at
 * registration.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class RegisterEntity implements Serializable {
	public String imPassword;
	public String imUsername;
	/**
	 * 注册时获取的token
	 */
	public String token;
	/**
	 * 注册时获取的userId
	 */
	public String userId;
}
