/*
 * Pairs a message string with one SpeechDetailEntity result.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class SpeechDetailState implements Serializable {

	public String msg;
	public SpeechDetailEntity result;
}
