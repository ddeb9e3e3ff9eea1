/*
 * Pairs a message string with a list of CommentInfoEntity results.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;
import java.util.List;

public class CommentInfoState implements Serializable {
	public String msg;
	public List<CommentInfoEntity> result;
}
