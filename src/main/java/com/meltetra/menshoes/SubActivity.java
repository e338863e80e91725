/*
 * Lists sub-categories from the Parse "Sub_Category" table and passes the chosen one to the image
 * grid. onCreate reads an optional Cat_ID from the intent, reports a screen view, loads a banner
 * ad, hides the empty view and starts RemoteDataTask. The task queries in the background. On the
 * UI thread it then builds two lists in one loop: numbered SingleItem rows for
 * ImagesTitleListAdapter, and the static subCategoryRows maps that the click handler indexes by
 * list position. Pressing back opens a dialog offering to rate the app, share it or exit, instead
 * of closing the screen at once.
 */
package com.meltetra.menshoes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists rows of "Sub_Category" (only the Cat_ID category's when one is given); tapping a row
 * opens ImagesViewActivity for that row's Sub_Cat_ID.
 */
public class SubActivity extends Activity {
	/**
	 * Set by the background query; it stays null if find throws, and onPostExecute reports that as
	 * a connection problem.
	 */
	private List<ParseObject> subCategories;
	ListView listView;
	List<SingleItem> singleItems;
	private Dialog progressDialog;
	String type = "";
	String image = "";
	public static String table = "Sub_Category";
	public static String name = "Title";
	/**
	 * Cleared and refilled on each load; entry n holds the title and the Sub_Cat_ID (as a string)
	 * of list row n.
	 */
	public static ArrayList<HashMap<String, String>> subCategoryRows = new ArrayList<HashMap<String, String>>();
	/**
	 * 0 means no category filter is applied to the query.
	 */
	int Cat_ID=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		
		Bundle extras = getIntent().getExtras();
		try {
			// A missing or non-numeric Cat_ID extra leaves Cat_ID at 0 without notice.
			Cat_ID  = Integer.parseInt(extras.getString("Cat_ID"));

		} catch (Exception e) {
				}
		
		// Gets the default Tracker
		Tracker t = ((ApplicationConfig) getApplication()).getTracker(
				ApplicationConfig.TrackerName.APP_TRACKER);

	    t.setScreenName(table);
	    t.send(new HitBuilders.AppViewBuilder().build());


		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				// Emulator
				.build();
		adView.loadAd(adRequest);

		
		// onPostExecute never makes this view visible again, so empty or failed results are
		// reported by toast instead.
		TextView empty = findViewById(R.id.empty);
		empty.setVisibility(View.INVISIBLE);
    
	        new RemoteDataTask().execute();

}
	
	/**
	 * Back does not close the screen directly; the three dialog buttons decide what happens.
	 */
	@Override
    public void onBackPressed(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Do You Want to Exit:");
        alert.setPositiveButton("Rate", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The market: URI opens the store app; if no activity can handle it,
                // ActivityNotFoundException falls back to the store's web page.
                Uri uri = Uri.parse("market://details?id="+getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                }
                dialog.dismiss();
                finish();
            }

        });
        // Share sends the app name as subject and the store link as text through a chooser; this
        // activity stays open.
        alert.setNeutralButton("Share", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent Share = new Intent(Intent.ACTION_SEND);
                Share.setType("text/plain");
                Share.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                Share.putExtra(Intent.EXTRA_TEXT,"http://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(Intent.createChooser(Share, "Share Appplication"));
            }

        });
        alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_MAIN with CATEGORY_HOME brings up the home screen, launched in its own
                // task; finish then closes this activity.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
            }
        });
        alert.create();
        alert.show();
    }

	private class RemoteDataTask extends AsyncTask<Void, Void, Void> implements
			AdapterView.OnItemClickListener {
 
		@Override
		protected Void doInBackground(Void... params) {
			// Ordering by Sub_Cat_ID ascending makes the row numbering follow the ids; at most
			// 1800 rows are returned.
			ParseQuery<ParseObject> query = ParseQuery.getQuery(table);
			query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
			query.setLimit(1800);
			query.orderByAscending("Sub_Cat_ID");
			// With Cat_ID 0, every sub-category up to the limit is listed.
			if (Cat_ID != 0) {
				query.whereEqualTo("Cat_ID", Cat_ID);
			}


			try {
				subCategories = query.find();
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(SubActivity.this, "",
					"Loading List", true);
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			// Counts rows and numbers titles from 1; a count still at 0 after the loop means the
			// query succeeded but matched nothing.
			int countPos = 0;
			singleItems = new ArrayList<SingleItem>();
			SubActivity.subCategoryRows.clear();
			if (subCategories != null) {
				for (ParseObject subCategory : subCategories) {
					++countPos;
					// Every row gets an empty image URL and the launcher icon.
					String image_url = "";

					// The title is joined with the count, so the second row with Title "Boots"
					// shows "2. Boots".
					SingleItem item = new SingleItem(
							R.drawable.ic_launcher,
							(countPos + ". " + subCategory.get(SubActivity.name)), image_url);

					singleItems.add(item);

					HashMap<String, String> row = new HashMap<String, String>();
					row.put("title", (String) subCategory.get(SubActivity.name));
					// toString turns the stored id into text, because ImagesViewActivity parses
					// this extra with Integer.parseInt.
					row.put("Sub_Cat_ID", subCategory.get("Sub_Cat_ID").toString());
					
					// subCategoryRows and singleItems are filled in the same loop, so list position n
					// maps to subCategoryRows entry n.
					subCategoryRows.add(row);

				}
				// An empty but successful result gets a different message than a failed query.
				if (countPos==0) {
					Toast.makeText(
							getApplicationContext(),
							"No data Found, Please Select Different Category",
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Can not get data, make sure your internet is connected",
						Toast.LENGTH_LONG).show();

			}

			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The adapter is bound even after a failure, so the list then shows an empty
			// singleItems.
			listView = findViewById(R.id.list);
			
			 ImagesTitleListAdapter adapter = new ImagesTitleListAdapter(getApplicationContext(), R.layout.rows, singleItems);
				 			
		    listView.setAdapter(adapter);			 

			// Click event for single list row
			listView.setOnItemClickListener(this);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The id travels as a string extra under "Sub_Cat_ID", the key ImagesViewActivity
			// reads in onCreate.
			Intent i = new Intent(getApplicationContext(),
					ImagesViewActivity.class);
			// Relies on list positions matching subCategoryRows indices, as built in onPostExecute.
			i.putExtra("Sub_Cat_ID", subCategoryRows.get(position).get("Sub_Cat_ID"));
			startActivity(i);
		}
	}

}
