/*
 * Pairs a message string with one PersonInfo result.
 */
package cn.obritra.tonglou.model;

public class PersonInfoState {

	public String msg;
	public PersonInfo result;
}
