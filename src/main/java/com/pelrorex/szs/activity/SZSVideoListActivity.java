/*
 * Shows the video clips stored for one game as a list, loading them off the UI thread through
 * SZSData with the media type "video" and the intent's GameId. onCreate reads the extras, binds an
 * empty adapter to the list and starts GetVideoList. onRestart runs GetVideoList again, so the
 * rows are reloaded when the user comes back from capture or edit. GetVideoList's onPostExecute
 * either refills the adapter or shows the no-video text. Each row builds a thumbnail from the
 * clip's file location, and its edit button opens SZSEditVideoActivity with that row's PhotoVO.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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

public class SZSVideoListActivity extends SZSAbstractActivity{
	/**
	 * Holds the PhotoVO of the row last tapped in the list.
	 */
	protected PhotoVO vo;
	protected VideoListAdapter videoListAdapter;
	protected int gameId;
	/**
	 * Rotation in degrees, applied to every thumbnail by getResizedBitmap and passed on to the
	 * edit screen.
	 */
	protected int orientation;
	/**
	 * Shared with getView, which overwrites it with the row currently being bound, so it only
	 * reflects the last row drawn.
	 */
	protected PhotoVO photoVO;
	protected List<PhotoVO> videoList;
	protected ListView videoListView;
	protected TextView videoText;
	protected Button newBtn;
	protected Button backBtn;
	protected TextView noVideoText;
	RelativeLayout takePhotoLayout;
	/**
	 * Passed through unchanged to the capture screen under the same key.
	 */
	protected String chronoTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);
		
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras or this dereference throws; getInt gives 0 for a missing
		// key and getString gives null.
		gameId = bundle.getInt("GameId");
		orientation = bundle.getInt("orientation");
		chronoTime = bundle.getString("chronometerTime"); 
		//set the custom font
    	Typeface typface = Typeface.createFromAsset(getAssets(),
    			"fonts/Oxygen-Bold.ttf");
    	
    	videoText = (TextView)findViewById(R.id.videoText);
    	videoText.setTypeface(typface);
    	
		videoList = new ArrayList<PhotoVO>();
		// The adapter is given this same list instance, which its clear and add calls later
		// modify.
		videoListAdapter = new VideoListAdapter(this,R.layout.photo_list, videoList);
		videoListView = (ListView) findViewById(android.R.id.list);
		videoListView.setAdapter(videoListAdapter);
		noVideoText = (TextView) findViewById(R.id.noVideoText);
		noVideoText.setTypeface(typface);
		takePhotoLayout = (RelativeLayout)findViewById(R.id.takePhotoLayout);
		newBtn = (Button)findViewById(R.id.newBtn);
		backBtn = (Button)findViewById(R.id.backBtn);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		newBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),SZSCaptureVideoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("GameId", gameId);
				bundle.putString("chronometerTime", chronoTime);
				// If the capture activity is already on the back stack, the activities above it
				// are closed rather than a second copy being stacked.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtras(bundle);
				startActivity(i);}
		});
		
		videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) { 

            	vo = videoListAdapter.getItem(position);
            } 

        });
		// The first load; the activity shows an empty list until onPostExecute runs.
		GetVideoList getVideos = new GetVideoList();
		getVideos.execute("video");
	}
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    finish();
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		// Reloads because clips may have been added or edited while this activity was stopped.
		GetVideoList getVideos = new GetVideoList();
		getVideos.execute("video");
		
	}
	class GetVideoList extends  AsyncTask<String, Integer, PhotoVO>{
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			// A modal dialog blocks the list while loading; onPostExecute is the only place that
			// dismisses it.
			dialog = ProgressDialog
					.show(SZSVideoListActivity.this,
							"SportzStats",
							"Please wait for few seconds.... ");
		}

		@Override
		protected PhotoVO doInBackground(String... params) {
			// Runs on a background thread; gameId is read from the outer activity.
			SZSData dataObj = new SZSData(getApplicationContext());
			// A local result, apart from the rows' photoVO field: null on IOException.
			PhotoVO photoVO = null;
			try {
				photoVO = dataObj.getMediaList(params[0],gameId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return photoVO;
		}
		@Override
		protected void onPostExecute(PhotoVO result) {
			
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}

			if(result != null)
			{
			
				// This replaces the activity's field only; the adapter keeps reading its own list,
				// which is refilled below through clear and add.
				videoList = result.getVideoList();
				if(videoList != null && videoList.size() != 0)
				{
					videoListView.setVisibility(View.VISIBLE);
					noVideoText.setVisibility(View.GONE);
					// The adapter is invalidated and emptied before the new rows are added one by
					// one, so old rows never mix with new ones.
					videoListAdapter.notifyDataSetInvalidated();
					videoListAdapter.clear();
					for (PhotoVO photo:videoList) 
					{
						videoListAdapter.add(photo);
					}
				}
				else
				{
					// An empty or missing list clears the adapter and swaps the list view for the
					// no-video text.
					videoListAdapter.clear();
					videoListView.setVisibility(View.GONE);
					noVideoText.setVisibility(View.VISIBLE);
				}
				// Notifying once after all the adds redraws the list a single time.
				videoListAdapter.notifyDataSetChanged();
			}
			else
			{
				// A null result, as after an IOException, hides the list but leaves the adapter's
				// previous rows in place.
				videoListView.setVisibility(View.GONE);
				noVideoText.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Binds each PhotoVO to an R.layout.photo_list row with its time, thumbnail and an edit
	 * button.
	 */
	protected class VideoListAdapter extends ArrayAdapter<PhotoVO>  
	{   
		List<PhotoVO> videoList = null;
		Context context = null;
		public VideoListAdapter(Context context, int resource, List<PhotoVO> videoList) 
		{
			super(context, resource, videoList);
			this.context = context;
			this.videoList = videoList;   
		}  
		public List<PhotoVO> getVideoList() {
			return videoList;
		}  
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			try
			{
			// A recycled row view is reused; only a new row is inflated, with no parent.
			if (v == null)
			{
				LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = layoutInflater.inflate(R.layout.photo_list, null);
			}
			if(videoList != null && videoList.size() != 0)
			{
				photoVO = videoList.get(position);
				if (photoVO != null)
				{
					Typeface.createFromAsset(getAssets(),
						"fonts/Oxygen-Bold.ttf");
					Typeface typface1 = Typeface.createFromAsset(getAssets(),
							"fonts/Oxygen-Light.ttf");
					TextView timeText = (TextView)v.findViewById(R.id.timeText);
					timeText.setText(photoVO.getTime());
					timeText.setTypeface(typface1);
			
					ImageView playerImage = (ImageView)v.findViewById(R.id.playerImage);
					if(photoVO.getLocation() != null)
					{
						// The thumbnail is decoded from the video file on the UI thread each time
						// the row is bound.
						Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoList.get(position).getLocation(), MediaStore.Images.Thumbnails.MICRO_KIND);
						// MICRO_KIND thumbnails are 96x96, so both axes scale by 90/96 = 0.9375
						// before being rotated by the orientation in degrees. A file that gives no
						// thumbnail shows none.
						if (bmThumbnail != null)
							bmThumbnail = getResizedBitmap(bmThumbnail, 90, 90,orientation);
						playerImage.setImageBitmap(bmThumbnail);
					}
					else
					{
						playerImage.setImageBitmap(null);
					}
					Button editBtn = (Button)v.findViewById(R.id.editBtn);
					editBtn.setVisibility(View.VISIBLE);
					// The listener is set again on every bind, so a recycled row's button opens
					// the clip at its current position.
					editBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent mIntent = new Intent(getApplicationContext(), SZSEditVideoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("GameId", gameId);
							bundle.putInt("orientation", orientation);
							// PhotoVO travels as a Serializable extra, so it must implement
							// Serializable.
							bundle.putSerializable("PhotoVO",videoList.get(position));
							mIntent.putExtras(bundle);
							startActivity(mIntent);
						}
					});
				}
			}
			}catch(Exception e) 
			{
				e.printStackTrace();
			}
			return v;
		}
		
	}
	/**
	 * Scales the bitmap to newWidth by newHeight and then rotates it. For example, a 120x60 input
	 * at 90x90 gives scaleWidth 0.75 and scaleHeight 1.5.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,int orient) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		// The rotation follows the scaling, so it turns the already resized image; at 0, 90, 180
		// or 270 degrees a 90x90 result stays 90x90.
		matrix.postRotate(orient);
		
		// RECREATE THE NEW BITMAP
		return Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, true);
	}
}
