/*
 * Registration input: username, password and coordinates held as a RegisterSubLocate.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class RegisterSubEntity implements Serializable {

	public String username;
	public String password;
	public RegisterSubLocate coordinates;
}
