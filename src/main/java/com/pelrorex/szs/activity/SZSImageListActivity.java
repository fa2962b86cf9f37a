/*
 * Shows the photos stored for one game as a list of thumbnails, each with an edit button, plus
 * buttons to go back or take a new photo. onCreate reads the game id, chronometer time and
 * orientation from the launching intent, binds an empty list to PhotoListAdapter, then starts
 * GetPhotoList. GetPhotoList loads the media list through SZSData off the UI thread and refills
 * the adapter in onPostExecute. onRestart runs the same load again, so the list is rebuilt each
 * time the user returns here from another screen, such as the capture or edit screen this one
 * launches.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PhotoVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SZSImageListActivity extends SZSAbstractActivity{

	/**
	 * Read from the "GameId" extra and passed on to getMediaList and to the capture and edit
	 * screens.
	 */
	protected int gameId;
	protected String chronoTime;
	/**
	 * Starts as the adapter's backing list; onPostExecute later points it at the loaded list,
	 * whose items are then copied into the adapter.
	 */
	protected List<PhotoVO> photoList;

	protected TextView photoText;
	protected TextView noPhotoText;
	protected Button newBtn;
	protected Button backBtn;
	
	protected ListView photoListView;
	/**
	 * Overwritten by getView with each row it draws, so it holds the last row rendered, not a
	 * selection.
	 */
	protected PhotoVO photoVO;
	protected PhotoListAdapter photoListAdapter;

	protected PhotoVO vo;
	RelativeLayout takePhotoLayout;
	
	/**
	 * Read from the "orientation" extra; row thumbnails and the edit screen are given a fixed 90
	 * degrees instead.
	 */
	int orientation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_list);
		// Assumes the intent carried extras; Bundle returns 0 or null for a missing key.
		Bundle bundle = getIntent().getExtras();		
		gameId = bundle.getInt("GameId");
		chronoTime = bundle.getString("chronometerTime");
		orientation = bundle.getInt("orientation");
		
		Typeface typface = Typeface.createFromAsset(getAssets(),
				"fonts/Oxygen-Bold.ttf");

		// Retrieving the xml elements
		photoText = (TextView) findViewById(R.id.photoText);
		photoText.setTypeface(typface);

		noPhotoText = (TextView) findViewById(R.id.noPhotoText);
		noPhotoText.setTypeface(typface);

		// getting photo list
		photoList = new ArrayList<PhotoVO>();

		// ArrayAdapter keeps this same ArrayList as its storage, so its add and clear calls change
		// this list directly.
		photoListAdapter = new PhotoListAdapter(this, R.layout.photo_list, photoList);

		photoListView = (ListView) findViewById(android.R.id.list);
		
		photoListView.setAdapter(photoListAdapter);		
		
		takePhotoLayout = (RelativeLayout) findViewById(R.id.takePhotoLayout);
		newBtn = (Button) findViewById(R.id.newBtn);
		backBtn = (Button) findViewById(R.id.backBtn);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		newBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The capture screen gets the game id and chronometer time; after it closes,
				// onRestart reloads the list.
				Intent intent = new Intent(getApplicationContext(),
						SZSCaptureImageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("GameId", gameId);
				bundle.putString("chronometerTime", chronoTime);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		// A tap only records the row's item in vo; editing goes through each row's edit button.
		photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                   // getting values from selected ListItem
                   vo = photoListAdapter.getItem(position);
            } 
		});
		
		// Started last, because onPostExecute touches the list view and noPhotoText, which must
		// already be looked up.
		GetPhotoList getPhoto = new GetPhotoList();
		getPhoto.execute("photo");
	}
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// A new task is needed each time, since an AsyncTask instance can be executed only once.
		GetPhotoList getPhoto = new GetPhotoList();
		getPhoto.execute("photo");
	}
	/**
	 * Scales bm to newWidth by newHeight and then rotates it by orientation degrees, all in one
	 * matrix. Note that the height comes before the width in the parameter list. Example: a
	 * 408x306 decode scaled to 90x90 uses factors of about 0.22 and 0.29; after a 90-degree turn
	 * it is still 90x90.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
			int orientation) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// ROTATE AND RECREATE THE BITMAP
		matrix.postRotate(orientation);
		return Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, true);

	}
	/**
	 * params[0] names the media type to load; the result is null when getMediaList throws
	 * IOException.
	 */
	class GetPhotoList extends AsyncTask<String, Integer, PhotoVO> {

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			// The modal progress dialog covers the load and is dismissed in onPostExecute.
			dialog = ProgressDialog.show(SZSImageListActivity.this, "SportzStats",
					"Please wait for few seconds .... ");

		}

		@Override
		protected PhotoVO doInBackground(String... params) {
			SZSData dataObj = new SZSData(getApplicationContext());
			// A local result, apart from the rows' photoVO field: null on IOException.
			PhotoVO photoVO = null;
			try {
				photoVO = dataObj.getMediaList(params[0], gameId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return photoVO;

		}

		@Override
		protected void onPostExecute(PhotoVO result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A null result hides the list and shows the no-photo text, leaving the adapter's old
			// items in place.
			if (result != null) {
				// Reassigning this field alone would not change the rows, because the adapter
				// still holds its first list; the items are copied in below.
				photoList = result.getPhotoList();
				if (photoList == null || photoList.size() == 0) {
					// An empty or null list clears the adapter, so rows from an earlier load don't
					// linger behind the hidden view.
					photoListAdapter.clear();
					photoListView.setVisibility(View.GONE);
					noPhotoText.setVisibility(View.VISIBLE);
				} else {
					
					photoListView.setVisibility(View.VISIBLE);
					noPhotoText.setVisibility(View.GONE);

					photoListAdapter.notifyDataSetInvalidated();
					photoListAdapter.clear();

					for (PhotoVO photo : photoList) {
						photoListAdapter.add(photo);
					}
				}
				// Redraws the rows after the adapter's contents have been replaced.
				photoListAdapter.notifyDataSetChanged();
			} else {
				photoListView.setVisibility(View.GONE);
				noPhotoText.setVisibility(View.VISIBLE);
			} // end of else of result !=null
		}
	}

	/**
	 * Builds each row from the shared backing list: time text, a thumbnail and an edit button that
	 * opens SZSEditImageActivity with that row's photo.
	 */
	protected class PhotoListAdapter extends ArrayAdapter<PhotoVO> {

		List<PhotoVO> photoList = null;
		Context context = null;
		
		public PhotoListAdapter(Context context, int resource, List<PhotoVO> photoList) {
			super(context, resource, photoList);
			this.context = context;			
			this.photoList = photoList;
		}

		public List<PhotoVO> getPhotoList() {
			return photoList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView;

			try {
				if (v == null) {
					LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Inflated with no parent, so the row takes no layout parameters from the
					// list.
					v = layoutInflater.inflate(R.layout.photo_list, null);
				}
				if (photoList != null) {
				if (photoList.size() != 0) {

					// This writes the activity-level photoVO field.
					photoVO = photoList.get(position);
					if (photoVO != null) {
						
						Typeface typface = Typeface.createFromAsset(
								getAssets(), "fonts/Oxygen-Bold.ttf");
						Typeface typface1 = Typeface
								.createFromAsset(getAssets(),
										"fonts/Oxygen-Light.ttf");
						
						TextView timeText = (TextView) v.findViewById(R.id.timeText);
						timeText.setText(photoVO.getTime());
						timeText.setTypeface(typface1);

						ImageView playerImage = (ImageView) v.findViewById(R.id.playerImage);

						if (photoVO.getLocation() != null) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// Decoding at 1/8 width and height cuts the pixel count 64 times; for
							// example, 4000x3000 decodes to 500x375.
							options.inSampleSize = 8;
							// get the photo at 90 degrees rotation
							Bitmap b = BitmapFactory.decodeFile(
									photoVO.getLocation(), options);
							// A file that can't be decoded shows no thumbnail.
							if (b != null)
								b = getResizedBitmap(b, 90, 90, 90);
							// Setting null when decoding fails also clears the image a recycled
							// row showed before.
							playerImage.setImageBitmap(b);
						} else {
							playerImage.setImageBitmap(null);
						}
						Button editBtn = (Button) v.findViewById(R.id.editBtn);
						editBtn.setVisibility(View.VISIBLE);
						// The listener is set again on every bind, so a recycled row opens the
						// photo at its current position.
						editBtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(
										getApplicationContext(),
										SZSEditImageActivity.class);

								Bundle bundle = new Bundle();
								bundle.putInt("GameId", gameId);
								bundle.putInt("orientation", 90);
								// Read at click time from the adapter's list; PhotoVO must be
								// Serializable to go into the bundle.
								bundle.putSerializable("PhotoVO",
										photoList.get(position));
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});

					}
				}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return v;
		}
	}
}
