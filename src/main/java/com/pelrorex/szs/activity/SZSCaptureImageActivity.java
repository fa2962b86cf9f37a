package com.pelrorex.szs.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrorex.szs.R;

import java.io.IOException;

/**
 * Launches the system camera for a picture, shows it, and on save passes its path, rotation, game
 * id and chronometer time to SZSSaveImageActivity.
 */
public class SZSCaptureImageActivity extends Activity {

	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE=100;
	
	ImageView playerImage;
	/**
	 * Path of the picture file, "" until the camera has returned one.
	 */
	protected String imagePath="";
	protected Button saveBtn;
	protected Button discardBtn;
	protected int gameId;
	protected String chronoTime;
	protected int orientation;
	/**
	 * Degrees the picture must turn to stand upright, read from its EXIF data; 0 when it has none.
	 */
	protected int rotate;
	/**
	 * The MediaStore entry the camera writes the picture to.
	 */
	private Uri fileUri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_image);
		Bundle bundle=getIntent().getExtras();
		// Callers must supply an int "GameId" and a "chronometerTime" string; both are passed on
		// unchanged when saving.
		gameId=bundle.getInt("GameId");
		chronoTime=bundle.getString("chronometerTime");
		orientation=bundle.getInt("orientation");
		fileUri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent,CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		playerImage=(ImageView)findViewById(R.id.playerImage);
		saveBtn=(Button)findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!imagePath.equals(""))
				{
					Intent intent=new Intent(getApplicationContext(),SZSSaveImageActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("photoLocation",imagePath);
					bundle.putInt("orientation", rotate);
					bundle.putInt("GameId", gameId);
					bundle.putString("chronometerTime", chronoTime);
					intent.putExtras(bundle);
					startActivity(intent);
					setResult(RESULT_OK,intent);  
					finish();
				}
			}
		});
		discardBtn=(Button)findViewById(R.id.discardBtn);
		discardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				setResult(RESULT_CANCELED,intent);
				finish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored. Any result other than OK closes this screen
		// as cancelled.
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) 
		{
			if (resultCode == RESULT_OK) 
			{
				imagePath=getRealPathFromURI(fileUri);
				rotate=getRotation(imagePath);
				Bitmap bMap=BitmapFactory.decodeFile(imagePath);
				if(bMap!=null && rotate!=0)
				{
					Matrix matrix=new Matrix();
					matrix.postRotate(rotate);
					bMap=Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
				}
				playerImage.setImageBitmap(bMap);
			}
			else
			{
				Intent intent=new Intent();
				setResult(RESULT_CANCELED,intent);
				finish();
			}
		}
	}
	
	/**
	 * Returns the turn in degrees that the picture's EXIF orientation asks for: 0, 90, 180 or 270.
	 */
	protected int getRotation(String path)
	{
		try
		{
			int exifOrientation=new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if(exifOrientation==ExifInterface.ORIENTATION_ROTATE_90)
				return 90;
			else if(exifOrientation==ExifInterface.ORIENTATION_ROTATE_180)
				return 180;
			else if(exifOrientation==ExifInterface.ORIENTATION_ROTATE_270)
				return 270;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	
	public String getRealPathFromURI(Uri contentUri) {
	    // Reads the file path from the DATA column of the first row the content URI returns.
	    Cursor cursor = getContentResolver().query(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
	    cursor.moveToFirst();
	    String path=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
	    cursor.close();
	    return path;
	  }
}
