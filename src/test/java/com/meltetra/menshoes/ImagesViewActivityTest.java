package com.meltetra.menshoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ImagesViewActivityTest extends AppTestBase {

	private static void load(String subCatId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesViewActivity.class);
		GridView grid = (GridView) start(intent.putExtra("Sub_Cat_ID", subCatId)).findViewById(R.id.grid_view);
		await(() -> grid.getOnItemClickListener() != null);
	}

	@Test
	public void loadsSubCategoryImagesAndOpensGrid() throws Exception {
		load("1");
		String[] urls = ImagesViewActivity.imageUrls.clone();
		Arrays.sort(urls);
		String seed = "file://" + new File("stubs/parse-server").getAbsolutePath();
		assertEquals(List.of(seed + "/green.png", seed + "/red.png"), Arrays.asList(urls));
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
