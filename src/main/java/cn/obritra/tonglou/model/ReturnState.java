/*
 * Pairs a message string with an untyped result object.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class ReturnState implements Serializable {
	public String msg;
	public Object result;
}
