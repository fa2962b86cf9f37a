package com.pelrorex.szs.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrorex.szs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
	 * The file the picture ends in, and the address the camera writes to: the file itself, or on
	 * Android 10 and later a MediaStore entry that is copied into the file.
	 */
	private File imageFile;
	private Uri fileUri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_image);
		Bundle bundle=getIntent().getExtras();
		// Callers must supply an int "GameId" and a "chronometerTime" string; both are passed on
		// unchanged when saving. "orientation" is optional.
		gameId=bundle.getInt("GameId");
		chronoTime=bundle.getString("chronometerTime");
		orientation=bundle.getInt("orientation");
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
		// A recreated screen keeps its picture and does not open the camera again; a pending
		// camera result still arrives in onActivityResult.
		if(savedInstanceState!=null)
		{
			imagePath=savedInstanceState.getString("imagePath", "");
			rotate=savedInstanceState.getInt("rotate");
			String file=savedInstanceState.getString("imageFile");
			if(file!=null)
			{
				imageFile=new File(file);
			}
			fileUri=savedInstanceState.getParcelable("fileUri");
			if(!imagePath.equals(""))
			{
				showImage();
			}
		}
		else
		{
			startCamera();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imagePath", imagePath);
		outState.putInt("rotate", rotate);
		if(imageFile!=null)
		{
			outState.putString("imageFile", imageFile.getAbsolutePath());
		}
		outState.putParcelable("fileUri", fileUri);
	}
	
	/**
	 * Asks the camera app for a picture written to a new file. Without a camera app the screen
	 * closes as cancelled.
	 */
	protected void startCamera()
	{
		File dir=getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if(dir==null)
		{
			dir=new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
		}
		dir.mkdirs();
		String name="IMG_"+new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())+".jpg";
		imageFile=new File(dir, name);
		fileUri=null;
		// The camera app cannot write into this app's folder on Android 10 and later, so it
		// writes to a MediaStore entry that is copied into the file afterwards.
		if(Build.VERSION.SDK_INT>=29)
		{
			ContentValues values=new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			try
			{
				fileUri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		boolean toFile=(fileUri==null);
		if(toFile)
		{
			fileUri=Uri.fromFile(imageFile);
		}
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// From Android 7 a file address may only leave the app while the VM policy allows it.
		StrictMode.VmPolicy policy=StrictMode.getVmPolicy();
		if(toFile && Build.VERSION.SDK_INT>=24)
		{
			StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		}
		try
		{
			startActivityForResult(intent,CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
		}
		catch(ActivityNotFoundException e)
		{
			removeMediaEntry();
			Intent result=new Intent();
			setResult(RESULT_CANCELED,result);
			finish();
		}
		finally
		{
			StrictMode.setVmPolicy(policy);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored. Any result other than OK, or an OK without
		// a picture, closes this screen as cancelled.
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) 
		{
			if (resultCode == RESULT_OK && imageFile!=null && keepPicture(data)) 
			{
				imagePath=imageFile.getAbsolutePath();
				rotate=getRotation(imagePath);
				showImage();
			}
			else
			{
				removeMediaEntry();
				if(imageFile!=null && imageFile.length()==0)
				{
					imageFile.delete();
				}
				Intent intent=new Intent();
				setResult(RESULT_CANCELED,intent);
				finish();
			}
		}
	}
	
	/**
	 * Makes sure the picture is in imageFile: copied from the MediaStore entry the camera wrote,
	 * or, from a camera that ignored the address, saved from the small bitmap it returned.
	 * Returns false when there is no picture.
	 */
	private boolean keepPicture(Intent data)
	{
		if(fileUri!=null && "content".equals(fileUri.getScheme()))
		{
			try
			{
				InputStream in=getContentResolver().openInputStream(fileUri);
				if(in!=null)
				{
					OutputStream out=new FileOutputStream(imageFile);
					try
					{
						byte[] buffer=new byte[8192];
						int n;
						while((n=in.read(buffer))>0)
						{
							out.write(buffer, 0, n);
						}
					}
					finally
					{
						in.close();
						out.close();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			removeMediaEntry();
		}
		if(imageFile.length()==0 && data!=null && data.getExtras()!=null
				&& data.getExtras().get("data") instanceof Bitmap)
		{
			Bitmap thumbnail=(Bitmap)data.getExtras().get("data");
			try
			{
				OutputStream out=new FileOutputStream(imageFile);
				thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		return imageFile.length()>0;
	}
	
	/**
	 * Deletes the MediaStore entry used as the camera's address, once it is copied or unused.
	 */
	private void removeMediaEntry()
	{
		if(fileUri!=null && "content".equals(fileUri.getScheme()))
		{
			try
			{
				getContentResolver().delete(fileUri, null, null);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			fileUri=null;
		}
	}
	
	/**
	 * Returns the turn in degrees that the picture's EXIF orientation asks for: 0, 90, 180 or 270.
	 */
	protected int getRotation(String path)
	{
		try
		{
			ExifInterface exif=new ExifInterface(path);
			int exifOrientation=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
	
	/**
	 * Shows the picture upright, decoded at a reduced size that keeps its longer side within
	 * 1024 pixels.
	 */
	protected void showImage()
	{
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(imagePath, options);
		int sampleSize=1;
		while(Math.max(options.outWidth, options.outHeight)/sampleSize>1024)
		{
			sampleSize*=2;
		}
		options=new BitmapFactory.Options();
		options.inSampleSize=sampleSize;
		Bitmap bMap=BitmapFactory.decodeFile(imagePath, options);
		if(bMap==null)
		{
			return;
		}
		if(rotate!=0)
		{
			Matrix matrix=new Matrix();
			matrix.postRotate(rotate);
			bMap=Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
		}
		playerImage.setVisibility(View.VISIBLE);
		playerImage.setImageBitmap(bMap);
	}
}
