/*
 * Post detail: the FloorSpeechEntity itself and its IssueEntity comment list.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;
import java.util.List;

public class SpeechDetailEntity implements Serializable {
	public FloorSpeechEntity infoVo;
	public List<IssueEntity> commentVos;
}
