/*
 * Records a clip for a game with the device's camera app and lets the user preview, save or
 * discard it. onCreate reads the game ID and chronometer time and starts the capture Intent right
 * away. onActivityResult turns the returned content URI into a file path and shows a rotated micro
 * thumbnail; if capture was cancelled or failed, it finishes with RESULT_CANCELED. Tapping the
 * thumbnail replaces it with a paused VideoView that has media controls. Save passes the path,
 * game ID and time to SZSSaveVideoActivity, and discard ends with RESULT_CANCELED.
 */
package com.pelrorex.szs.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelrorex.szs.R;

public class SZSCaptureVideoActivity extends Activity {

	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE=100;
	
	ImageView playerVideo; 
	protected String videoPath;
	protected Button saveBtn;
	protected Button discardBtn;
	private Uri fileUri;
	private VideoView videoView;
	protected int gameId;
	protected String chronoTime;
	public static final String EXTRA_DURATION_LIMIT = "android.intent.extra.durationLimit";
	public static final String EXTRA_SIZE_LIMIT = "android.intent.extra.sizeLimit";
	private boolean startActivity=false;
	
	
	/**
	 * Read only in onCreate to decide whether to launch the camera; onResume, onRestart, onDestroy
	 * and a successful capture each set it to true.
	 */
	boolean recording=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_video);
		Bundle bundle=getIntent().getExtras();
		gameId=bundle.getInt("GameId");
		chronoTime=bundle.getString("chronometerTime");
		if(!recording)
		{
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			intent.putExtra(SZSCaptureVideoActivity.EXTRA_DURATION_LIMIT,SZSCaptureVideoActivity.EXTRA_DURATION_LIMIT);
			intent.putExtra(SZSCaptureVideoActivity.EXTRA_SIZE_LIMIT,10983040L);
			startActivityForResult(intent,CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
		}
		videoView=(VideoView)findViewById(R.id.videoView);
		playerVideo=(ImageView)findViewById(R.id.playerVideo);
		playerVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playerVideo.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				playVideoPreview();
			}
		});
		saveBtn=(Button)findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// videoPath is set only by a successful capture, so saving depends on
				// onActivityResult having run first.
				if(!videoPath.equals(""))
				{
					Intent intent=new Intent(getApplicationContext(),SZSSaveVideoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("videoLocation",videoPath);
					bundle.putInt("GameId", gameId);
					bundle.putString("chronometerTime", chronoTime);
					intent.putExtras(bundle);
					// The same Intent that starts the save screen is also returned as this
					// activity's result, so the caller receives the video location, game ID and
					// time along with RESULT_OK.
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
		if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) 
		{
			if (resultCode == RESULT_OK) 
			{
				recording=true;
				// The camera app returns the recorded clip's content URI in the result data. It is
				// turned into a file path because the thumbnail call and VideoView.setVideoPath
				// below both take a path.
				fileUri=data.getData();
				videoPath=getRealPathFromURI(fileUri);
				playerVideo.setVisibility(View.VISIBLE);
				Bitmap bMap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
				// The arguments are height 90, width 90 and a rotation of 90 degrees. A clip that
				// gives no thumbnail shows none.
				if(bMap != null)
					bMap=getResizedBitmap(bMap,90,90,90);
				playerVideo.setImageBitmap(bMap);
			}
			else if (resultCode == RESULT_CANCELED) 
			{	
				Intent intent=new Intent();
				setResult(RESULT_CANCELED,intent);
				finish();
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
	 * Returns a filtered copy of bm, scaled to newWidth x newHeight and then rotated by
	 * orientation degrees.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,int orientation)
	{
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float widthRatio=(float)newWidth/(float)width;
	    float heightRatio=(float)newHeight/(float)height;
	    Matrix matrix = new Matrix();
	    // Scaling comes before rotation, so the turn applies to the resized image. For example, a
	    // 120x96 frame gets width ratio 0.75 and height ratio 0.9375, becomes 90x90, and stays
	    // 90x90 after the 90-degree turn.
	    matrix.postScale(widthRatio, heightRatio);
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	
	@Override
	protected void onResume() {
		recording=true;
		super.onResume();
	}
	@Override
	protected void onRestart() {
		recording=true;
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		recording=true;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	public void playVideoPreview()
	{
		// The clip is loaded and paused rather than started, so playback begins only from the
		// MediaController.
		videoView.setVideoPath(videoPath);
		videoView.setMediaController(new MediaController(this));
		videoView.requestFocus();
		videoView.pause();
	}
	
	public String getRealPathFromURI(Uri contentUri) {
	    String [] proj={MediaStore.Images.Media.DATA};
	    // Queries the DATA column for the URI and reads it from the first row; the cursor is
	    // released from activity management and closed before the path is returned.
	    Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	    startManagingCursor(cursor);
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    String path=cursor.getString(column_index);
	    stopManagingCursor(cursor);
	    cursor.close();
	    return path;
	  }
}
