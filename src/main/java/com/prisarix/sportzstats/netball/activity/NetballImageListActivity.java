/*
 * Lists the photos stored for one game, each row showing a time, a thumbnail and an edit button.
 * The game ID and chronometer time come from the launching intent. A background task loads the
 * game's photo list through SZSData and refills the adapter, and it runs again on each restart.
 * The new button opens the capture screen for the same game and time, and a row's edit button
 * opens the edit screen for that photo.
 */
package com.prisarix.sportzstats.netball.activity;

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
import android.widget.TextView;

import com.pelrorex.szs.activity.SZSImageListActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PhotoVO;
import com.prisarix.sportzstats.netball.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetballImageListActivity extends SZSImageListActivity{
	protected PhotoListAdapter photoListAdapter;
	protected Button backBtn,newBtn;
	protected List<PhotoVO> photoList;	
	protected TextView noPhotoText,photoText;
	protected ListView photoListView;
	protected int gameId;
	protected String chronoTime;
	protected PhotoVO photoVO,vo;	
	int orientation;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = new Bundle();
		extras = getIntent().getExtras();		
		gameId = extras.getInt("GameId");
		chronoTime = extras.getString("chronometerTime");
		orientation = extras.getInt("orientation", 0);
		Typeface fontType =Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");		
		photoText = (TextView)findViewById(R.id.photoText);
		photoText.setTypeface(fontType);
		noPhotoText = (TextView)findViewById(R.id.noPhotoText);
		photoList = new ArrayList<PhotoVO>();
		// The adapter is built on this same list, so its clear and add calls later refill it, and
		// getView reads rows from it.
		photoListAdapter = new PhotoListAdapter(NetballImageListActivity.this,R.layout.photo_list, photoList);
		photoListView = (ListView)findViewById(android.R.id.list);
		photoListView.setAdapter(photoListAdapter);
		backBtn = (Button)findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		newBtn = (Button)findViewById(R.id.newBtn);
		newBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent cameraIntent = new Intent(getApplicationContext(),NetballCaptureImageActivity.class);
				Bundle extras = new Bundle();	
						extras.putInt("GameId", gameId);
						extras.putString("chronometerTime", chronoTime);
						cameraIntent.putExtras(extras);
						startActivity(cameraIntent);
				
			}
		});
		
		photoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> list, View view, int position,
					long id) {	
				vo = photoListAdapter.getItem(position);				
			}
		});
		
		
		GetPhotoList getPhotoList = new GetPhotoList();
		getPhotoList.execute("photo");
		
		
	
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Runs when the activity comes back after being stopped, as on return from the capture or edit
	 * screen, so the list is reloaded to show photos added or changed there.
	 */
	protected void onRestart() {
		super.onRestart();
		GetPhotoList getPhotoList = new GetPhotoList();		
			getPhotoList.execute("photo");
	}
	
	
	protected class PhotoListAdapter extends ArrayAdapter<PhotoVO>{
		
		List<PhotoVO> photoList = null;
		Context context = null;
		
		public PhotoListAdapter(Context context,int textViewResourceId,List<PhotoVO> photoList) {
			super(context, textViewResourceId, photoList);
			this.context = context;
			this.photoList = photoList;
		}
		
		public List<PhotoVO> getPhotoList() {
			return photoList;
		}



		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;		

			
			try{
				
				// Only a new row is inflated; a recycled convertView is reused and each field
				// below is set again on it.
				if(v == null){
					LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = inflater.inflate(R.layout.photo_list, null);				
				}
				// An empty list returns the inflated row with nothing set on it.
				if(photoList != null && photoList.size() !=0){
					// This writes the activity-level photoVO field.
					photoVO = photoList.get(position);
					if(photoVO != null){
						Typeface fontTypetitle =Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");	
						Typeface fontType =Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Light.ttf");
						TextView timeText = (TextView)v.findViewById(R.id.timeText);	
						timeText.setText(photoVO.getTime());		
						
						timeText.setTypeface(fontType);
						ImageView playerImage = (ImageView) v.findViewById(R.id.playerImage);
						// A recycled row must not keep the last photo's thumbnail.
						playerImage.setImageBitmap(null);
						if(photoVO.getLocation() != null){
							// decode a downsampled thumbnail of the stored photo
							BitmapFactory.Options options=new BitmapFactory.Options();
					        // inSampleSize 8 decodes at one eighth of each side, so a 3200x2400
					        // photo comes in at 400x300 and needs 1/64 of the pixels.
					        options.inSampleSize = 8;
					    	Bitmap b = BitmapFactory.decodeFile(photoVO.getLocation(), options);
					    	// The thumbnail is then forced to 90x90 and rotated 90 degrees. A file that
					    	// can't be decoded gives no thumbnail, and the row's edit button is still set.
					    	if(b != null)
					    		b = getResizedBitmap(b, 90, 90, 90);
							playerImage.setImageBitmap(b);
						}
						Button editBtn = (Button)v.findViewById(R.id.editBtn);
						editBtn.setVisibility(View.VISIBLE);
						// The listener reads photoList.get(position) at click time and always
						// sends orientation 90 together with the game ID.
						editBtn.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								Intent editImageIntent = new Intent(getApplicationContext(),
										NetballEditImageActivity.class);
								Bundle extras = new Bundle();	
								extras.putInt("GameId", gameId);
								extras.putInt("orientation", 90);
								extras.putSerializable("PhotoVO", photoList.get(position));
								editImageIntent.putExtras(extras);
								startActivity(editImageIntent);
							}
						});
												
						
					}
				}
			}catch(Exception e){
				// Any failure while filling a row is printed, and the row is returned as far as it
				// got.
				e.printStackTrace();
			}
			return v;
		}
		
		
		
	}
	
	
	class GetPhotoList extends AsyncTask<String,Integer,PhotoVO>{
		
		ProgressDialog dialog = null;	
		boolean error = false;
		boolean noNetwork = false;
		
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballImageListActivity.this,"SportzStats", "Please wait for few seconds.... ");
		}
		protected PhotoVO doInBackground(String... param) {		
			
			SZSData dataObj = new SZSData(getApplicationContext());			
			// A local, not the photoVO field that drawing a row writes. On IOException it stays
			// null and the empty-state text shows.
			PhotoVO media = null;
			try {
				media = dataObj.getMediaList(param[0],gameId);
			} catch (IOException e) {
				e.printStackTrace();
			}
												
			return media;						
		}
		@Override
		protected void onPostExecute(PhotoVO photoVO) {
			
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			if(photoVO != null){
				// The activity field now points at the fetched list, while the adapter keeps the
				// list it was built with; the adapter's clear and add below copy the rows into
				// that one.
				photoList = photoVO.getPhotoList();
				if(photoList != null && photoList.size() !=0){
					photoListView.setVisibility(View.VISIBLE);
					noPhotoText.setVisibility(View.GONE);
					// Invalidating first and then notifying a change at the end makes the ListView
					// drop its old rows and redraw from the refilled data.
					photoListAdapter.notifyDataSetInvalidated();
					photoListAdapter.clear();
					for(PhotoVO vo : photoList){
						photoListAdapter.add(vo);
					}
					 				
				}else{
					photoListAdapter.clear();
					photoListView.setVisibility(View.GONE);
					noPhotoText.setVisibility(View.VISIBLE);
				}
				photoListAdapter.notifyDataSetChanged();
				
			}else{
				// A failed load shows the empty text but leaves any earlier rows in the adapter.
				photoListView.setVisibility(View.GONE);
				noPhotoText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Scales the bitmap to newWidth by newHeight and then rotates it by orientation degrees.
	 * Example: a 400x300 bitmap with 90, 90, 90 gets scales 0.225 and 0.3, becomes 90x90, and
	 * stays 90x90 after the quarter turn; the true flag filters while scaling.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,int orientation) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		matrix.postRotate(orientation);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

	}
	
	
}
