/*
 * Pairs a message string with a list of LocationEntity results.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;
import java.util.List;

public class LocationState implements Serializable {
	public String msg;
	public List<LocationEntity> result;
}
