/*
 * Loads the image URLs of one sub-category and opens the image grid screen. onCreate reads the
 * sub-category id from the intent, reports a screen view, loads a banner ad and, about one launch
 * in three, an interstitial that shows as soon as it loads. It then starts RemoteDataTask, which
 * queries the "Images" table off the UI thread. Back on the UI thread, the task copies each row's
 * img_url into the static imageUrls array and imagePaths list, in query order, and starts
 * SimpleImageActivity. The fields are static, so they outlive this activity and can be reached
 * without going through the intent.
 */
package com.meltetra.menshoes;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ImagesViewActivity extends Activity {
	/**
	 * Shared by all instances: cleared in onCreate and refilled in onPostExecute, so it holds only
	 * the URLs from the latest query.
	 */
	static ArrayList<String> imagePaths = new ArrayList<String>();
	private static final String LOG_TAG = "Interstitial";
	private GridView gridView;
	private int columnWidth;
	private Dialog progressDialog;
	private InterstitialAd interstitial;
	private List<ParseObject> images;
	List<SingleItem> singleItems;
	/**
	 * Replaced by a new array on each successful query, sized to the row count; index n is the nth
	 * returned row.
	 */
	public static String[] imageUrls;
    String type = "";
    String image = "";
    public static String table = "Images";
    public static String name = "Title";
    public static String url = "img_url";
    public static ArrayList<HashMap<String, String>> imageRows = new ArrayList<HashMap<String, String>>();
    
	int Sub_Cat_ID=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_view);

		// Clearing first keeps URLs from an earlier sub-category out of this screen's list.
		imagePaths.clear();
		gridView = findViewById(R.id.grid_view);


		Bundle extras = getIntent().getExtras();
		try {
			// The id arrives as a string extra; if extras are missing or the value is not numeric,
			// Sub_Cat_ID stays 0.
			Sub_Cat_ID  = Integer.parseInt(extras.getString("Sub_Cat_ID"));
			Log.e("iamge id", "" + Sub_Cat_ID);

		} catch (Exception e) {
			Log.e("Exception id", e.getMessage());
		}

		// Gets the default Tracker
		Tracker t = ((ApplicationConfig) getApplication()).getTracker(
				ApplicationConfig.TrackerName.APP_TRACKER);

	    // The hit is reported under the table name, "Images".
	    t.setScreenName(table);
	    t.send(new HitBuilders.AppViewBuilder().build());

		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				// Emulator
				.build();

		adView.loadAd(adRequest);

		// Randomly show interstitial ad
		Random randomGenerator = new Random(); // Construct a new Random
												// number generator
		int randomInt = randomGenerator.nextInt(3);

		if (randomInt == 1) {
			// Initiate Interstitial ad

			interstitial = new InterstitialAd(this);
			interstitial
					.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			interstitial.loadAd(adRequest);

			// The interstitial is shown right when loading completes; a failed load is ignored and
			// the screen carries on without it.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});

		}
		new RemoteDataTask().execute();

	}

	/**
	 * interstitial is created only in onCreate, and only when the random draw there gave 1.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Also serves as the grid's click listener, attached in onPostExecute once the results are
	 * handled.
	 */
	private class RemoteDataTask extends AsyncTask<Void, Void, Void>
			implements AdapterView.OnItemClickListener {

		@Override
		protected Void doInBackground(Void... params) {

			// NETWORK_ELSE_CACHE tries the network first and uses the cached result if that fails;
			// at most 3000 rows come back, and the Sub_Cat_ID filter applies even when the id is
			// 0.
			ParseQuery<ParseObject> query = ParseQuery.getQuery(table);
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
			query.setLimit(3000);
			query.whereEqualTo("Sub_Cat_ID", Sub_Cat_ID );
			try {
				// If find fails, images is left as it was, which onPostExecute reports as a
				// connection problem.
				images = query.find();
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is shown on the UI thread before the background query starts;
			// onPostExecute dismisses it.
			progressDialog = ProgressDialog.show(ImagesViewActivity.this,
					"", "Loading List", true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			String image_url = "";

			ImagesViewActivity.imageRows.clear();
			if (images != null) {
				// For example, 3 rows give an array of length 3; i runs 0, 1, 2 and imagePaths
				// gains the same 3 URLs in the same order.
				imageUrls = new String[images.size()];
				  int i =0;
				for (ParseObject row : images) {
					
						image_url = (String) row.get("img_url");

						 imageUrls[i++] =image_url ; 
						imagePaths.add(image_url);
					}
		
				// SimpleImageActivity is started with the GRID index even when the query returned
				// zero rows.
				final Intent intent = new Intent(
						getApplicationContext(),
						SimpleImageActivity.class);
				intent.putExtra(SimpleImageActivity.FRAGMENT_INDEX, SimpleImageActivity.GRID);
				startActivity(intent);

			} else {
				Toast.makeText(
								getApplicationContext(),
								"Can not get data, make sure your internet is connected",
								Toast.LENGTH_LONG).show();

			}

			// Any exception from dismissing is printed instead of being thrown.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			gridView.setOnItemClickListener(this);

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
 
			Intent i = new Intent(getApplicationContext(),ImagesViewActivity.class);
			// Sends the clicked position's "imagePaths" entry from imageRows as the "url" extra.
			i.putExtra("url", imageRows.get(position).get("imagePaths"));
			startActivity(i);
		}

	}

}
