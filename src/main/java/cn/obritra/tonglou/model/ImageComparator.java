/*
 * Orders ImageItem values by their million field, largest first. For example, 300 against 500
 * returns 1, so 500 sorts ahead.
 */
package cn.obritra.tonglou.model;

import java.util.Comparator;

public class ImageComparator implements Comparator<ImageItem> {

	@Override
	public int compare(ImageItem image0, ImageItem image1) {
		int flag = 0;
		if (image1.million > image0.million) {
			flag = 1;
		} else if (image1.million < image0.million) {
			flag = -1;
		} else if (image1.million == image0.million) {
			flag = 0;
		}
		return flag;
	}

}
