package com.pelrorex.szs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a URL into an ImageView, off the UI thread.
 */
public class ImageDownloader {

	/**
	 * The third argument is not used; the one caller passes "".
	 */
	public void download(String url, ImageView imageView, String unused) {
		new BitmapDownloaderTask(imageView).execute(url);
	}

	static class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;

		BitmapDownloaderTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				InputStream in = new URL(urls[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
		}
	}
}
