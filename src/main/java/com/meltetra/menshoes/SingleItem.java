package com.meltetra.menshoes;

/**
 * One row of a list: its icon, title and image URL.
 */
public class SingleItem {
	final int icon;
	final String title;
	final String imageUrl;

	public SingleItem(int icon, String title, String imageUrl) {
		this.icon = icon;
		this.title = title;
		this.imageUrl = imageUrl;
	}
}
