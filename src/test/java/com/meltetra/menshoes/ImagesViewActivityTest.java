/*
 * Checks that ImagesViewActivity loads the image URLs for the sub category given in Sub_Cat_ID and
 * then opens the grid. It also checks that a failed load shows the connection toast and opens
 * nothing.
 */
package com.meltetra.menshoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class ImagesViewActivityTest extends AppTestBase {

	private static void load(String subCatId) throws Exception {
		loadImages(new Intent(RuntimeEnvironment.getApplication(), ImagesViewActivity.class).putExtra("Sub_Cat_ID", subCatId));
	}

	@Test
	public void loadsSubCategoryImagesAndOpensGrid() throws Exception {
		load("1");
		// Sorted on a copy, because the next assertion needs imageUrls in its own order to match
		// imagePaths; sorting makes this check independent of the order the server returns.
		String[] urls = ImagesViewActivity.imageUrls.clone();
		Arrays.sort(urls);
		assertEquals(List.of(SEED_IMAGES + "/green.png", SEED_IMAGES + "/red.png"), Arrays.asList(urls));
		assertEquals(Arrays.asList(ImagesViewActivity.imageUrls), ImagesViewActivity.imagePaths);

		Intent grid = nextStarted();
		assertEquals(SimpleImageActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals(1, grid.getIntExtra(SimpleImageActivity.FRAGMENT_INDEX, 0));
	}

	@Test
	public void failedLoadSaysSo() throws Exception {
		serverUnreachable();
		load("1");
		assertEquals(CONNECTION_TOAST, ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
