/*
 * Named group of ImageItem entries; count starts at zero when created.
 */
package cn.obritra.tonglou.model;

import java.util.List;

public class ImageBucket  {

    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
