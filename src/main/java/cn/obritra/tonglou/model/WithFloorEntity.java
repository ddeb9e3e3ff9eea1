/*
 * Full profile of another user, nested in ConstactDetailReEntity and listed in WithFloorState.
 * Every field is a string, including age. The birthday comment gives a year-month-day format, and
 * constellation holds one of the twelve star sign names.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class WithFloorEntity implements Serializable {

	public String age;
	/**
	 * 所在地，可为空
	 */
	public String location;
	public String industry;
	/**
	 * 情感状态，可为空
	 */
	public String affectiveState;
	public String hobby;
	public String icon;
	public String id;
	public String sex;
	public String companyName;
	public String job;
	public String nickname;
	public String background;
	public String signature;
	//12星座中文名称
	public String constellation;
	//yyyy年MM月dd日
	public String birthday;

	/**
	 * Lists every field except constellation, in a fixed order that starts with id and background.
	 */
	@Override
	public String toString() {
		return "WithFloorEntity [id=" + id + ", background=" + background
				+ ", icon=" + icon + ", nickname=" + nickname + ", birthday="
				+ birthday + ", age=" + age + ", sex=" + sex + ", industry="
				+ industry + ", job=" + job + ", location=" + location
				+ ", signature=" + signature + ", companyName=" + companyName
				+ ", affectiveState=" + affectiveState + ", hobby=" + hobby
				+ "]";
	}
	
}
