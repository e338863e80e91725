/*
 * Gives the Robolectric tests their shared plumbing. start builds whichever activity an intent
 * names, and await pumps the main looper until a condition holds. Other helpers read list titles
 * and the next started intent. After each test the Parse and image-loader singletons are released,
 * so the next test's Application.onCreate can set them up again.
 */
package com.meltetra.menshoes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.Parse;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app against the Parse Server that stubs/parse-server/start.sh seeds. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String CONNECTION_TOAST = "Can not get data, make sure your internet is connected";
	/**
	 * Loaded URLs are compared against this prefix, a relative path resolved against the directory
	 * the tests run in.
	 */
	static final String SEED_IMAGES = "file://" + new File("stubs/parse-server").getAbsolutePath();

	@After
	public void releaseSingletons() {
		ParseReset.reset();
		ImageLoader.getInstance().destroy();
	}

	/**
	 * Swaps in a Parse setup whose server is a local address the tests expect no answer from, so
	 * queries fail and the failure path runs.
	 */
	static void serverUnreachable() {
		ParseReset.reset();
		Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
				.applicationId("menshoes").server("http://localhost:9/parse/").build());
	}

	/** Runs the main looper while a task loads in the background, until done. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Fails the test after 30 seconds. Each round idles the main looper so that results posted
		// by background loads get delivered, then sleeps 10 ms to let those threads progress.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static Activity start(Intent intent) throws ClassNotFoundException {
		// Looked up by name so that intents from the package manager, such as the launcher's, work
		// too; the intent must name a component.
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts ImagesViewActivity with the intent and waits until its images are loaded. */
	static void loadImages(Intent intent) throws Exception {
		GridView grid = start(intent).findViewById(R.id.grid_view);
		// Treats the grid's click listener being set as the sign that loading has finished.
		await(() -> grid.getOnItemClickListener() != null);
	}

	static List<String> shownTitles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no view to reuse, so titles are read even for rows the
			// list has not laid out.
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
