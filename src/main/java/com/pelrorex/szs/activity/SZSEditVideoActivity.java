/*
 * Edits a game's video entry. The entry, its game id and a rotation value come in as intent
 * extras. The screen shows the time, the caption and a small rotated thumbnail. Save runs
 * UpdateVideoDetails, which writes the caption through SZSData off the UI thread and, on success,
 * opens an "OK" alert. Delete opens a Delete/Cancel confirmation alert. Every alert returns to
 * onActivityResult, which uses the echoed positiveTitle to tell a confirmed delete (run
 * DeleteVideo) from an acknowledgment (close the screen).
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PhotoVO;

public class SZSEditVideoActivity extends SZSAbstractActivity {

	RelativeLayout editVideoLayout;
	protected EditText captionEditText;
	protected PhotoVO photoVO;
	protected Button saveBtn, cancelBtn, deleteBtn;
	protected int gameId;
	int orientation;
	
	ImageView playerVideo;
	TextView videoText,timeText,captionText,photoText,timeEditText,deletePhotoText;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_video);
		Bundle extras = new Bundle();
		
		// The intent's extras replace the empty Bundle. Bundle.getInt returns 0 for a missing key,
		// so an absent "orientation" means no rotation.
		extras = getIntent().getExtras();
		gameId = extras.getInt("GameId");
		orientation = extras.getInt("orientation");
		// The entry may be null; the display code below checks for this before reading it.
		photoVO = (PhotoVO)extras.getSerializable("PhotoVO");
		 
		playerVideo = (ImageView)findViewById(R.id.playerVideo);
		editVideoLayout = (RelativeLayout)findViewById(R.id.editVideoLayout);	
		saveBtn = (Button)findViewById(R.id.saveBtn);
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
		
		
		Typeface typface = Typeface.createFromAsset(this.getAssets(), "fonts/Oxygen-Bold.ttf"); 
		 videoText =  (TextView)findViewById(R.id.videoText);
	videoText.setTypeface(typface);
	Typeface typfaceRegular = Typeface.createFromAsset(this.getAssets(), "fonts/Oxygen-Light.ttf"); 
	 timeText =  (TextView)findViewById(R.id.timeText);
		timeText.setTypeface(typfaceRegular);
		
		captionText =  (TextView)findViewById(R.id.captionText);
		captionText.setTypeface(typfaceRegular);
		
		photoText =  (TextView)findViewById(R.id.photoText);
		photoText.setTypeface(typfaceRegular);
		
		timeEditText =  (TextView)findViewById(R.id.timeEditText);
		timeEditText.setTypeface(typface);
		
		captionEditText =  (EditText)findViewById(R.id.captionEditText);
		captionEditText.setTypeface(typface);
		
		deletePhotoText =  (TextView)findViewById(R.id.deletePhotoText);
		deletePhotoText.setTypeface(typface);

		
		if (photoVO!= null)
		{
			timeEditText.setText(photoVO.getTime());
			captionEditText.setText(photoVO.getCaption());
			if (photoVO.getLocation() != null) 
			{
				// Builds a micro-sized frame from the video file path; the call returns null when
				// no frame can be extracted.
				Bitmap bMap = ThumbnailUtils.createVideoThumbnail(photoVO.getLocation(), MediaStore.Images.Thumbnails.MICRO_KIND);
				// no thumbnail when the video file can't be read
				if (bMap != null)
				{
					// Scales the thumbnail to 90 by 90 and rotates it by the passed orientation.
					bMap = getResizedBitmap(bMap, 90, 90,orientation);
					playerVideo.setImageBitmap(bMap);
				}
			}
		}
		
			saveBtn.setOnClickListener(new View.OnClickListener() 
			{
				
				public void onClick(View v) 
				{
					SZSEditVideoActivity.UpdateVideoDetails  videoDetails  = new SZSEditVideoActivity.UpdateVideoDetails();
					// Only the current caption text is passed to the task; the task reads photoVO
					// and gameId from the activity fields.
					videoDetails.execute(new String[]{captionEditText.getText().toString()});
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() 
			{
	            public void onClick(View v) 
	            {
	            	SZSEditVideoActivity.this.onBackPressed();
	              		
	            }
				});
			deleteBtn = (Button)findViewById(R.id.deleteBtn);
			deleteBtn.setOnClickListener(new View.OnClickListener() 
			{
					public void onClick(View v) 
					{
						Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
		            	Bundle extras = new Bundle();
						extras.putString("message", "Are you sure you would like to delete this video?");
						extras.putString("positiveTitle","Delete");
						extras.putString("negativeTitle","Cancel");
						intent.putExtras(extras);
						startActivityForResult(intent, 0);			
					}
					});
	}

	/**
	 * Scales each axis independently to the target size, then rotates by orientation degrees. For
	 * example, a 96x96 source gives scale factors of 90/96 = 0.9375 on each axis, and rotating by
	 * 90 swaps the output's width and height. Note the parameter order: height comes before width.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, int orientation) 
	{
		int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = ((float) newWidth)/ width;
	    float scaleHeight = ((float) newHeight) / height;
	    // create a matrix for the manipulation
	    Matrix matrix = new Matrix();
	    // resize the bitmap
	    matrix.postScale(scaleWidth, scaleHeight);
	    // The rotation is applied after the scale. createBitmap sizes the result to the
	    // transformed bounds, with filtering on.
	    matrix.postRotate(orientation);
	    // recreate the new Bitmap
	    return Bitmap.createBitmap(bm, 0, 0, width, height,  matrix, true);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// positiveTitle tells the alerts apart: "Delete" comes from the confirmation and
			// starts the delete, while "OK" comes from a success alert and closes the screen. Any
			// other title with RESULT_OK leaves the screen open.
			if(data.getExtras() != null)
			{
				String positive = data.getExtras().getString("positiveTitle");
				
				if(positive.equals("Delete"))
				{
					SZSEditVideoActivity.DeleteVideo deleteVideo = new SZSEditVideoActivity.DeleteVideo();
					deleteVideo.execute(new PhotoVO[]{photoVO} );
				}
				else if(positive.equals("OK"))
				{
					finish();
				}
			}
			else
				finish();
		} 
		else if (resultCode == RESULT_CANCELED)
		{
			finish();
		} 
		else 
		{
			finish();
		}
	}
	
	
	
	
	/**
	 * Updates the caption in the background behind a progress dialog. A positive value from
	 * updateMediaDetails counts as success.
	 */
	class UpdateVideoDetails extends AsyncTask<String, Integer, Integer>
	{
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
	@Override
	protected void onPreExecute()
	{
		dialog = ProgressDialog.show(SZSEditVideoActivity.this, "SportzStats", "Please wait for few seconds.... "   );
	}
	@Override
	protected Integer doInBackground(String... params)
	{
		int id = 0;
		SZSData dataobj = new SZSData(getApplicationContext());
		{
			id = dataobj.updateMediaDetails(params[0], photoVO,gameId);
		}
		return id;
	}
	@Override
	protected void onPostExecute(Integer result)
	{
		if(dialog.isShowing())
			dialog.dismiss();
		// A zero or negative result shows nothing and keeps the screen open. A success alert's
		// "OK" later closes the screen through onActivityResult.
		if(result > 0)
		{
			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
        	Bundle extras = new Bundle();
			extras.putString("message", "Video details updated successfully.");
			extras.putString("positiveTitle","OK");
			intent.putExtras(extras);
			startActivityForResult(intent, 0);			
		}
		}
	}
	
	/**
	 * Deletes the entry through SZSData without a progress dialog. A positive return opens an "OK"
	 * alert, which then closes the screen.
	 */
	class DeleteVideo extends AsyncTask<PhotoVO, Integer, Integer>
	{
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		@Override
		protected void onPreExecute()
		{
		}
		@Override
		protected Integer doInBackground(PhotoVO... vo)
		{
			int id = 0;
			SZSData dataobj = new SZSData(getApplicationContext());
			{	
				id =  dataobj.deleteMedia(vo[0]);
			
			}
			return id;
		}
		@Override
		protected void onPostExecute(Integer result)
		{
			if(result > 0)
			{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
	        	Bundle extras = new Bundle();
				extras.putString("message", "Video deleted successfully.");
				extras.putString("positiveTitle","OK");
				intent.putExtras(extras);
				startActivityForResult(intent, 0);
			}
		}
		
	}
}
