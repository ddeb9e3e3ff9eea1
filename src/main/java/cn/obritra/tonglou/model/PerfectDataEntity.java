/*
 * Icon, nickname and location sent or returned when completing a profile.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class PerfectDataEntity implements Serializable {

	public String icon;
	public String nickname;
	public String location;
}
