/*
 * Adapter that feeds a Gallery from an array of drawable resource ids: getCount and getItem read
 * the array, getItemId is just the position, and getView binds the id at a position to an
 * ImageView sized tamano by tamano.
 */
package com.base.testOpos.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The images of a question's gallery, each in a square of the given side.
 */
public class ImageAdapter extends BaseAdapter {

	private Activity activity;
	private Integer[] idImagenes;
	private int tamano;

	public ImageAdapter(Activity activity, Integer[] idImagenes, int tamano) {
		this.activity = activity;
		this.idImagenes = idImagenes;
		this.tamano = tamano;
	}

	@Override
	public int getCount() {
		return idImagenes.length;
	}

	@Override
	public Object getItem(int position) {
		return idImagenes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is reused only when it is an ImageView, else a new one is made; image,
		// scaling and size are set again either way, so nothing from its old position remains.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		imageView.setImageResource(idImagenes[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(tamano, tamano));
		return imageView;
	}
}
