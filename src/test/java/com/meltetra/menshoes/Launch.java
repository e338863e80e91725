/*
 * Starts the launcher activity, waits for its list and prints the titles. It then taps the chosen
 * row, follows the two activities that tap starts, and prints each image URL the grid holds.
 */
package com.meltetra.menshoes;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Runs the app from its launcher entry and taps row -Drow=N; not part of the test run. */
public class Launch extends AppTestBase {

	@Test
	public void run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ListView list = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
				.findViewById(R.id.list);
		await(() -> list.getAdapter() != null);
		shownTitles(list).forEach(System.out::println);
		// The property counts rows from 1 and defaults to 1; for example, -Drow=3 taps index 2.
		int row = Integer.getInteger("row", 1) - 1;
		list.performItemClick(null, row, row);
		loadImages(nextStarted());
		GridView grid = start(nextStarted()).findViewById(R.id.grid_view);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("row " + (row + 1) + ", image " + grid.getAdapter().getItem(i));
		}
	}
}
