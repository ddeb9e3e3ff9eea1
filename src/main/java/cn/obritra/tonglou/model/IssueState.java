/*
 * Pairs a message string with one IssueEntity and a comment count string.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class IssueState implements Serializable {

	public String msg;
	public IssueEntity result;
	public String commentNumber;
}
