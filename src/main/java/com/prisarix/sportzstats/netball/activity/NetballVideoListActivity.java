/*
 * Shows the stored videos of one game as a list, each row with a micro thumbnail, its time text
 * and an edit button. onCreate reads GameId, orientation and chronometerTime from the launching
 * intent, builds the adapter over an empty list, and starts GetVideoList. That task asks SZSData
 * for the game's "video" media off the main thread, then either fills the adapter or shows the
 * empty-state text. onRestart runs the same load again, and the new and edit buttons pass gameId
 * on to the capture and edit screens.
 */
package com.prisarix.sportzstats.netball.activity;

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
import android.widget.TextView;

import com.pelrorex.szs.activity.SZSVideoListActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PhotoVO;
import com.prisarix.sportzstats.netball.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetballVideoListActivity extends SZSVideoListActivity{

	protected ListView videoListView;
	protected VideoListAdapter videoListAdapter;
	/**
	 * Starts as the adapter's backing list; a finished load reassigns it to the fetched list,
	 * while the adapter keeps its own reference to the original one.
	 */
	protected List<PhotoVO> videoList;
	/**
	 * Written by getView for each row it binds, so it holds whichever row was drawn last.
	 */
	protected PhotoVO photoVO;
	/**
	 * Set to the tapped item by the list's item click listener.
	 */
	protected PhotoVO vo;
	protected int gameId;
	protected TextView videoText,noVideoText;
	protected Button backBtn,newBtn;
	protected int orientation;
	protected String chronoTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras() returns null when the intent carries no extras, so this screen needs a
		// bundle; a missing int key reads as 0 and a missing string as null.
		Bundle bundle = getIntent().getExtras(); 
		gameId = bundle.getInt("GameId");
		orientation = bundle.getInt("orientation");
		chronoTime = bundle.getString("chronometerTime");

		Typeface typface = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");
		videoText = (TextView) findViewById(R.id.videoText);
		videoText.setTypeface(typface);
		videoList = new ArrayList<PhotoVO>();
		// The adapter gets this same ArrayList, so its later clear and add calls change it in
		// place.
		videoListAdapter = new VideoListAdapter(this, R.layout.photo_list, videoList);

		videoListView = (ListView) findViewById(android.R.id.list);
		videoListView.setAdapter(videoListAdapter);

		noVideoText = (TextView) findViewById(R.id.noVideoText);
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				onBackPressed();
			}
		});
		newBtn =(Button)findViewById(R.id.newBtn);
		newBtn.setOnClickListener(new View.OnClickListener() {



			public void onClick(View v) {
				Bundle bundle = null;  
				// Only the game id and clock time are passed on; CLEAR_TOP removes any activities
				// above an existing capture screen in the back stack instead of stacking a new
				// one.
				Intent intent = new Intent(getApplicationContext(),NetballCaptureVideoActivity.class);
				bundle = new Bundle();
				bundle.putInt("GameId", gameId);
				bundle.putString("chronometerTime", chronoTime);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	            	
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				vo = videoListAdapter.getItem(position);
			}

		});

		// "video" arrives as params[0], the media type handed to getMediaList.
		GetVideoList list = new GetVideoList();
		list.execute("video");
	}

	// Only rotates the bitmap; the scale factors are computed but not applied.
	@Override
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,int orientation) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		return Bitmap.createBitmap(bm, 0, 0, width, height,matrix, true);
	}

	public void onBackPressed(){
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Reloads on every return from another activity, so videos captured or edited there show up
	 * without relaunching this screen.
	 */
	protected void onRestart(){
		super.onRestart();
		GetVideoList list = new GetVideoList();
		list.execute("video");
	}

	class GetVideoList extends AsyncTask<String, Integer, PhotoVO>{

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		/**
		 * Runs on the UI thread before doInBackground, so dialog is set by the time onPostExecute
		 * checks it.
		 */
		protected void onPreExecute(){
			dialog = ProgressDialog.show(NetballVideoListActivity.this, "SportzStats",
			"Please wait for few seconds.... ");
		}

		protected PhotoVO doInBackground(String... params){
			SZSData dataObj = new SZSData(NetballVideoListActivity.this.getApplicationContext());
			// A local, not the photoVO field that drawing a row writes. On IOException it stays
			// null and the empty-state text shows.
			PhotoVO media = null;
			try {
				media = dataObj.getMediaList(params[0],gameId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return media;
		}

		protected void onPostExecute(PhotoVO result){
			if (dialog.isShowing()){
				dialog.dismiss();
			}


			// A null result comes from a failed read or from getMediaList returning null; either
			// way the list is hidden.
			if(result != null){
				// Only the activity field is replaced; the adapter still reads its own list, which
				// the clear-and-add loop below refills with these items.
				videoList = result.getVideoList();
				if(videoList != null && videoList.size() != 0){
					videoListView.setVisibility(View.VISIBLE);
					noVideoText.setVisibility(View.GONE);
					videoListAdapter.notifyDataSetInvalidated();
					videoListAdapter.clear();
					for(PhotoVO video:videoList){
						videoListAdapter.add(video);
					}
				}else{
					videoListAdapter.clear();
					videoListView.setVisibility(View.GONE);
					noVideoText.setVisibility(View.VISIBLE);
				}
				videoListAdapter.notifyDataSetChanged();
			}
			else{
				videoListView.setVisibility(View.GONE);
				noVideoText.setVisibility(View.VISIBLE);
			}
		}
	}

	protected class VideoListAdapter extends ArrayAdapter<PhotoVO> {
		/**
		 * Shadows the activity's videoList inside the adapter; it is the ArrayAdapter's backing
		 * list, so getView and the edit listener see the current items.
		 */
		List<PhotoVO> videoList = null;
		Context context = null;

		public VideoListAdapter (Context context, int textViewResourceId, List<PhotoVO> listItem) {
			super(context, textViewResourceId, listItem);
			this.context = context;
			this.videoList = listItem;
		}

		public List<PhotoVO> getVideoList() {
			return videoList;
		}

		/**
		 * Reuses convertView when the list recycles a row and inflates photo_list only when none
		 * is given; any exception while binding is printed and the view is still returned.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			try{
				if (v == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = inflater.inflate(R.layout.photo_list, null);

				}
				if(videoList != null && videoList.size() != 0){
					photoVO = videoList.get(position);
					if(photoVO != null) {

						// Both fonts are loaded from assets again for every row drawn.
						Typeface typface = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");
						Typeface typface1 = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Light.ttf");

						TextView timeText = (TextView) v.findViewById(R.id.timeText);
						timeText.setText(photoVO.getTime());
						timeText.setTypeface(typface1);

						ImageView playerImage= (ImageView)v.findViewById(R.id.playerImage);
						// A recycled row must not keep the last video's thumbnail.
						playerImage.setImageBitmap(null);
						if(photoVO.getLocation() != null){
							Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoList.get(position).getLocation(), MediaStore.Video.Thumbnails.MICRO_KIND);
							playerImage.setImageBitmap(bmThumbnail);
						}
						Button editBtn = (Button) v.findViewById(R.id.editBtn);
						editBtn.setVisibility(View.VISIBLE);

						// The listener is replaced each time the row is rebound, and it reads
						// videoList.get(position) when tapped, so it follows the row's current
						// position.
						editBtn.setOnClickListener(new View.OnClickListener() {


							public void onClick(View v) {
								Bundle bundle = null;
								Intent intent = new Intent(getApplicationContext(),NetballEditVideoActivity.class);
								bundle = new Bundle();
								bundle.putInt("GameId", gameId);
								bundle.putInt("orientation", orientation);
								// The PhotoVO goes in through putSerializable, so it must
								// implement Serializable.
								bundle.putSerializable("PhotoVO", videoList.get(position));
								intent.putExtras(bundle);
								startActivity(intent);

							}
						});
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return v;
		}
	}
}
