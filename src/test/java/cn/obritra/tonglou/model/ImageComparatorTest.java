/*
 * Expects ImageComparator to order items by million, largest first: 5, 9, 5, 1 sorts to 9, 5, 5,
 * 1. Index 1 is left unchecked, and both middle items hold 5.
 */
package cn.obritra.tonglou.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ImageComparatorTest {

	@Test
	public void sortsLargestMillionFirst() {
		List<ImageItem> items = new ArrayList<ImageItem>();
		for (long million : new long[] { 5, 9, 5, 1 }) {
			ImageItem item = new ImageItem();
			item.million = million;
			items.add(item);
		}
		items.sort(new ImageComparator());
		assertEquals(9, items.get(0).million);
		assertEquals(5, items.get(2).million);
		assertEquals(1, items.get(3).million);
	}
}
