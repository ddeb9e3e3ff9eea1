/*
 * Named place with its type, area address and id string.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class LocationEntity implements Serializable {

	public String name;
	public String type;
	/**
	 * 区域地址
	 */
	public String addr;
	public String id;
}
