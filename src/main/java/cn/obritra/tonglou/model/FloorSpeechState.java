/*
 * Pairs a message string with a list of FloorSpeechEntity results.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;
import java.util.List;

public class FloorSpeechState implements Serializable {

	public String msg;
	public List<FloorSpeechEntity> result;
}
