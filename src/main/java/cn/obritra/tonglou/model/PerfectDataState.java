/*
 * Pairs a message string with one PerfectDataEntity result.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class PerfectDataState implements Serializable {

	public String msg;
	public PerfectDataEntity result;
}
