/*
 * Plain data holder for a video's title, size, duration, numeric ID and file path.
 */
package cn.obritra.tonglou.easemob.chatuidemo.domain;

public class VideoEntity {

    public String  title;
    public int size;
    public int duration;
    public int ID;
    public String filePath;

    public VideoEntity() {
    }
}
