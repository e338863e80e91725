/*
 * Exercises SubActivity against the seeded server. It covers which sub categories are listed for a
 * Cat_ID, what a failed load does, which intent a row tap starts, and the three choices in the
 * dialog that back opens.
 */
package com.meltetra.menshoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SubActivityTest extends AppTestBase {
	private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.meltetra.menshoes";

	private SubActivity activity;
	private ListView list;

	/**
	 * A null catId leaves the Cat_ID extra without a value. The wait ends once the activity sets
	 * an adapter, which the failure test shows happens even when the load fails.
	 */
	private void startLoaded(String catId) throws Exception {
		activity = (SubActivity) start(new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtra("Cat_ID", catId));
		list = activity.findViewById(R.id.list);
		await(() -> list.getAdapter() != null);
	}

	private Intent chooseOnBack(int button) {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do You Want to Exit:", shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		// Runs what the click posted before reading which intent was started; the title check
		// makes sure the back dialog was the one clicked.
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted();
	}

	private static void handle(String uri) {
		// Makes the package manager report an activity for a view intent on exactly this URI, so
		// with checkActivities on, starting that intent no longer fails.
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "store";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
	}

	@Test
	public void listsSubCategoriesInIdOrderOfTheGivenCategory() throws Exception {
		startLoaded(null);
		// A null Cat_ID lists all three rows, category 2 lists two, and the titles are numbered
		// from 1.
		assertEquals(List.of("1. Loafers", "2. Sneakers", "3. Boots"), shownTitles(list));
		startLoaded("2");
		assertEquals(List.of("1. Loafers", "2. Sneakers"), shownTitles(list));
	}

	@Test
	public void failedLoadLeavesListEmptyAndSaysSo() throws Exception {
		serverUnreachable();
		startLoaded(null);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(CONNECTION_TOAST, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingRowOpensItsImages() throws Exception {
		startLoaded(null);
		// The second row, at position 1, carries sub category id 2 to ImagesViewActivity.
		list.performItemClick(null, 1, 1);
		Intent opened = nextStarted();
		assertEquals(ImagesViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", opened.getStringExtra("Sub_Cat_ID"));
	}

	@Test
	public void backOffersRateShareAndExit() throws Exception {
		startLoaded(null);
		Intent share = chooseOnBack(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(STORE_PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Men Shoes", sent.getStringExtra(Intent.EXTRA_SUBJECT));

		// Rate opens the store app, or its web page when no store app is there.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, starting an intent nothing resolves fails. Registering first
		// the web page and then the market URI therefore shows which target the rate button
		// prefers.
		handle(STORE_PAGE);
		assertEquals(Uri.parse(STORE_PAGE), chooseOnBack(AlertDialog.BUTTON_POSITIVE).getData());
		handle("market://details?id=com.meltetra.menshoes");
		assertEquals("market", chooseOnBack(AlertDialog.BUTTON_POSITIVE).getData().getScheme());

		// Turned off again because nothing is registered for the home intent that the exit button
		// starts.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		assertTrue(chooseOnBack(AlertDialog.BUTTON_NEGATIVE).hasCategory(Intent.CATEGORY_HOME));
		assertTrue(activity.isFinishing());
	}
}
