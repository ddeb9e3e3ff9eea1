/*
 * Pairs a message string with a list of BlackEntity results.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;
import java.util.List;

public class BlackState implements Serializable {
	public String msg;
	public List<BlackEntity> result;
}
