/*
 * One image with its id, thumbnail path, full path, selection flag and million value.
 */
package cn.obritra.tonglou.model;

import java.io.Serializable;

public class ImageItem implements Serializable{

   public String imageId;
   public String thumbnailPath;
   public String imagePath;
   public boolean isSelected = false;
   public long million;
   
}
