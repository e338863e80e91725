/*
 * Checks that the grid shows one cell per URL in ImagesViewActivity.imageUrls. Each cell must end
 * up with its own image, told apart by the colour of its top-left pixel.
 */
package com.meltetra.menshoes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SimpleImageActivityTest extends AppTestBase {

	@Test
	public void gridShowsEachImage() throws Exception {
		// Set directly, because the activity reads this static array when it is created.
		ImagesViewActivity.imageUrls = new String[] { SEED_IMAGES + "/red.png", SEED_IMAGES + "/amber.png" };
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleImageActivity.class)
				.putExtra(SimpleImageActivity.FRAGMENT_INDEX, 1);
		GridView grid = start(intent).findViewById(R.id.grid_view);

		assertEquals(2, grid.getAdapter().getCount());
		int[] colours = { Color.rgb(200, 40, 40), Color.rgb(230, 160, 20) };
		for (int i = 0; i < 2; i++) {
			ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
			// The image loader decodes in the background, so the cell only holds a bitmap after
			// await has let the posted result run.
			await(() -> cell.getDrawable() instanceof BitmapDrawable);
			assertEquals(colours[i], ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0));
		}
	}
}
