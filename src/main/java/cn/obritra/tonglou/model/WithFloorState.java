/*
 * Pairs a message string with a list of WithFloorEntity results.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;
import java.util.List;

public class WithFloorState implements Serializable {
	public String msg;
	public List<WithFloorEntity> result;
}
