/*
 * Shows the URLs in ImagesViewActivity.imageUrls as a grid, with each cell an ImageView that the
 * shared image loader fills in the background. Any fragment index other than GRID closes the
 * activity at once.
 */
package com.meltetra.menshoes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the images that ImagesViewActivity loaded; fragment index 1 shows them in a grid.
 */
public class SimpleImageActivity extends Activity {
	static final String FRAGMENT_INDEX = "com.nostra13.example.universalimageloader.FRAGMENT_INDEX";
	static final int GRID = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 0, which is not GRID, so an intent without FRAGMENT_INDEX
		// also finishes; return stops before any layout is set.
		if (getIntent().getIntExtra(FRAGMENT_INDEX, 0) != GRID) {
			finish();
			return;
		}
		setContentView(R.layout.activity_grid_view);
		GridView gridView = findViewById(R.id.grid_view);
		// The static array is read once here, so it must be filled before this activity is
		// created; resource id 0 goes unused because getView builds its own views.
		gridView.setAdapter(new ArrayAdapter<String>(this, 0, ImagesViewActivity.imageUrls) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				ImageLoader.getInstance().displayImage(getItem(position), imageView);
				return imageView;
			}
		});
	}
}
