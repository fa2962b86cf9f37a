/*
 * Shows one saved photo's time, caption and a small rotated preview, and lets the user save a new
 * caption or delete the photo. The caller passes GameId, orientation and a serialized PhotoVO in
 * the intent extras, and onCreate reads them before building the views. Saving and deleting run on
 * AsyncTask subclasses that call SZSData off the main thread, and on a positive count each opens
 * an AlertDialogActivity with request code 0. onActivityResult then reads the positiveTitle extra
 * from the returned data: "Delete" starts the deletion task, while "OK", missing extras or a
 * cancel finish the screen.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PhotoVO;

import java.io.FileInputStream;
import java.io.IOException;

public class SZSEditImageActivity extends SZSAbstractActivity {
	/**
	 * Photo being edited, taken from the extras. This class never changes it; the update task
	 * sends the new caption as a separate string next to it.
	 */
	protected PhotoVO photoVO;
	/**
	 * Game the photo belongs to; only the update task passes it on.
	 */
	protected int gameId;  
	 
	/**
	 * Rotation in degrees that getResizedBitmap applies to the preview.
	 */
	protected int orientation;
	protected Button saveBtn;  
	protected Button cancelBtn;	
	protected Button deleteBtn;
	ImageView playerImage;
	TextView photoText,captionText,timeText,imageText,timeEditText,deletePhotoText;
	RelativeLayout editPhotoLayout;
	protected EditText captionEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_image);
		Bundle extras = new Bundle();
		// getExtras is used with no null check, so the launching intent must carry extras.
		extras = getIntent().getExtras();
		gameId = extras.getInt("GameId");
		orientation = extras.getInt("orientation");
		
		photoVO = (PhotoVO) extras.getSerializable("PhotoVO");
		
		playerImage = (ImageView) findViewById(R.id.playerImage);		
		editPhotoLayout = (RelativeLayout) findViewById(R.id.editPhotoLayout);

		saveBtn = (Button) findViewById(R.id.saveBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);



		// Both faces are loaded from assets once and shared by every label below.
		Typeface boldTypeface = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");
		Typeface lightTypeface = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Light.ttf");




		photoText = (TextView) findViewById(R.id.photoText);
		photoText.setTypeface(boldTypeface);
		timeText= (TextView) findViewById(R.id.timeText);
		timeText.setTypeface(lightTypeface);
		captionText= (TextView) findViewById(R.id.captionText);
		captionText.setTypeface(lightTypeface);
		imageText= (TextView) findViewById(R.id.imageText);
		imageText.setTypeface(lightTypeface);
		timeEditText= (TextView) findViewById(R.id.timeEditText);
		timeEditText.setTypeface(boldTypeface);	
		captionEditText= (EditText) findViewById(R.id.captionEditText);
		captionEditText.setTypeface(boldTypeface);
		deletePhotoText = (TextView) findViewById(R.id.deletePhotoText);
		deletePhotoText.setTypeface(boldTypeface);
		

		if(photoVO != null)
		{
			timeEditText.setText(photoVO.getTime());
			captionEditText.setText(photoVO.getCaption());
			// With no location, the preview keeps whatever the layout gives it.
			if(photoVO.getLocation() != null)
			{
				FileInputStream is;
				try {
					is = new FileInputStream(photoVO.getLocation());
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 8 decodes at one eighth of each side, e.g. 3264x2448
					// becomes 408x306, which keeps memory low before the 90x90 resize.
					options.inSampleSize = 8;
					Bitmap b = BitmapFactory.decodeStream(is, null, options);
					is.close();
					// The arguments are height then width, and the thumbnail is also turned by the
					// orientation extra.
					b = getResizedBitmap(b, 90, 90, orientation);
					playerImage.setImageBitmap(b);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}


		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void   onClick(View arg0) {
				
				UpdatePhotoDetails photoDetails = new UpdatePhotoDetails();
				// The caption is read on the main thread at click time and handed to the task as
				// its only argument.
				photoDetails.execute(captionEditText.getText().toString());				
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void   onClick(View arg0) {
			    onBackPressed();
			}
		});

		deleteBtn = (Button) findViewById(R.id.deleteBtn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void   onClick(View arg0) {
                Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                Bundle extras = new Bundle();
                extras.putString("message", "Are you sure you would like to delete this photo?");
                extras.putString("positiveTitle", "Delete");
                extras.putString("negativeTitle", "Cancel");
                myIntent.putExtras(extras);
                // Request code 0 is shared with the success alerts, and onActivityResult tells
                // them apart by the positiveTitle extra, not by the code.
                startActivityForResult(myIntent, 0);
			}
		});


	}

	/**
	 * Scales bm to newWidth by newHeight and then rotates it by orientation degrees in one
	 * createBitmap pass with filtering on. Each axis is scaled on its own, so the aspect ratio is
	 * not kept: a 408x306 input gives scaleWidth 90/408, about 0.22, and scaleHeight 90/306, about
	 * 0.29.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth, int orientation) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(orientation);
		// "RECREATE" THE NEW BITMAP
		return Bitmap.createBitmap(
				bm, 0, 0, width, height, matrix, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Apart from a positiveTitle that matches neither label, only "Delete" keeps the screen
		// open while the deletion task runs.
		if (resultCode == RESULT_OK) {
			if(data.getExtras() != null)
			{
				String positiveButton = data.getExtras().getString("positiveTitle");

				// When extras exist they must hold positiveTitle, since equals is called on it
				// directly.
				if(positiveButton.equals("Delete"))
				{
					DeletePhoto deletePhoto = new DeletePhoto();
					deletePhoto.execute(photoVO);
				}
				else if(positiveButton.equals("OK"))
				{
					finish();
				}
			}
			else
			{
				finish();
			}

		}
		else if (resultCode == RESULT_CANCELED) {
			finish();
		}
		else
			finish();
	}

	/**
	 * Removes the photo's media record through SZSData.deleteMedia. A count above zero opens the
	 * success alert, whose OK finishes the screen; a zero count shows nothing and leaves the
	 * screen open.
	 */
	class DeletePhoto extends AsyncTask<PhotoVO, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void  onPreExecute() 
		{



		}

		@Override
		protected Integer doInBackground(PhotoVO... arg0) {

			SZSData dataobj = new SZSData(getApplicationContext());
			// Only the first argument is used.
			return Integer.valueOf(dataobj.deleteMedia(arg0[0]));




		}
		@Override
		protected void  onPostExecute(final Integer result) {
			if(result > 0)
			{
				Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Photo deleted successfully.");
				extras.putString("positiveTitle", "OK");
				myIntent.putExtras(extras);
				startActivityForResult(myIntent, 0);
			}

		}
	}
	
	/**
	 * Saves the caption passed to execute, together with photoVO and gameId, through
	 * updateMediaDetails while a progress dialog is shown. A positive count is followed by the OK
	 * alert, whose result finishes the screen; on zero the dialog closes and the screen stays open
	 * for another try.
	 */
	class UpdatePhotoDetails extends AsyncTask<String, Integer, Integer> 
	{

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		@Override
		protected void  onPreExecute() 
		{
			dialog =  ProgressDialog.show(SZSEditImageActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}

		@Override
		protected  Integer doInBackground(String... strings) 
		{
			
			SZSData dataObj = new SZSData(getApplicationContext());
			
			return Integer.valueOf(dataObj.updateMediaDetails(strings[0], photoVO, gameId));
			


		}
		@Override
 		protected void  onPostExecute(final Integer result) 
		{
			// onPreExecute runs on the main thread before doInBackground, so dialog is already set
			// here.
			if(dialog.isShowing())
				dialog.dismiss();

			if(result > 0)
			{
				Intent myIntent1 = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras1 = new Bundle();
				extras1.putString("message", "Photo details updated successfully.");
				extras1.putString("positiveTitle", "OK");
				myIntent1.putExtras(extras1);
				startActivityForResult(myIntent1, 0);
			}
		}
	}

}
