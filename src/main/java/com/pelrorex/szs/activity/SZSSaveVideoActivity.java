/*
 * Lets the user preview a recorded video's thumbnail, add a caption and save it as media for a
 * game. The starting intent supplies the video path, game id, rotation and a time string, and
 * onCreate shows the thumbnail and time. Save gathers the fields in getValues and passes them to
 * SaveVideo, which stores them through SZSInsertData off the UI thread and reports the outcome
 * through AlertDialogActivity.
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
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.PhotoVO;

public class SZSSaveVideoActivity extends SZSAbstractActivity
{
      protected int gameId;
      String videoLocation;
      protected String chronoTime;
      int orientation;
      RelativeLayout saveVideoLayout;
      ImageView playerVideo;
      protected Button saveBtn, cancelBtn;
      TextView videoText,photoText, timeText, captionText, timeEditText;
      protected EditText captionEditText;
      
      @Override
      protected void onCreate(Bundle savedInstanceState)
      {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_save_video);
          
          Bundle bundle=getIntent().getExtras();
          videoLocation=bundle.getString("videoLocation");
          // A missing "GameId" or "orientation" reads as 0; an orientation of 0 means no rotation.
          gameId=bundle.getInt("GameId");
          orientation=bundle.getInt("orientation");
          chronoTime=bundle.getString("chronometerTime");
          
          saveVideoLayout=(RelativeLayout) findViewById(R.id.saveVideoLayout);
          saveBtn=(Button) findViewById(R.id.saveBtn);
          cancelBtn=(Button) findViewById(R.id.cancelBtn);
          
          Typeface typface=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
          Typeface typface1=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
          
          playerVideo=(ImageView) findViewById(R.id.playerVideo);
          
          videoText=(TextView) findViewById(R.id.videoText);
          videoText.setTypeface(typface);

          timeText=(TextView) findViewById(R.id.timeText);
          timeText.setTypeface(typface1);
          
          captionText=(TextView) findViewById(R.id.captionText);
          captionText.setTypeface(typface1);
          
          photoText=(TextView) findViewById(R.id.photoText);
          photoText.setTypeface(typface1);
          
          captionEditText=(EditText) findViewById(R.id.captionEditText);
          timeEditText=(TextView) findViewById(R.id.timeEditText);
          timeEditText.setTypeface(typface);
          captionEditText.setTypeface(typface);
          timeEditText.setText(chronoTime);
          
          // An empty path skips the thumbnail and leaves the image view as the layout defines it.
          if(!videoLocation.equals(""))
          {
        	  // The platform builds a micro-size thumbnail from a frame of the video. That
        	  // thumbnail is then stretched or shrunk to 90x90 and rotated by the passed
        	  // orientation.
        	  Bitmap bMap = ThumbnailUtils.createVideoThumbnail(videoLocation, MediaStore.Video.Thumbnails.MICRO_KIND);
        	  bMap=getResizedBitmap(bMap, 90, 90,orientation);
              playerVideo.setImageBitmap(bMap);

           }
          
          saveBtn.setOnClickListener(new View.OnClickListener()
          {
		      @Override
		      public void onClick(View v)
		      {
  		          // Field values are read on the UI thread before the task starts.
  		          PhotoVO photoVO=getValues();
    		      SaveVideo saveVideo=new SaveVideo();
    		      saveVideo.execute(photoVO);
	          }
          });
          
          cancelBtn.setOnClickListener(new View.OnClickListener() 
          {
		      @Override
		      public void onClick(View v) 
		      {
		    	   onBackPressed();
		      }
          });
      }
      
      @Override
		public void onBackPressed() 
		{
	        super.onBackPressed();
	        finish();
        }
      
      /**
       * Each side is scaled on its own, so the aspect ratio is not kept. For example, a 120x80
       * input gives scaleWidth 0.75 and scaleHeight 1.125. Rotation follows scaling, and
       * createBitmap sizes the output to the rotated bounds, so 90 or 270 degrees still give
       * 90x90.
       */
      public Bitmap getResizedBitmap(Bitmap  bm,int newHeight, int newWidth,int orientation) 
      {
	      int width = bm.getWidth();
	      int height = bm.getHeight();
	      float scaleWidth = ((float)newWidth) / width;
	      float scaleHeight = ((float) newHeight) / height;
	      Matrix matrix = new Matrix();
	      matrix.postScale(scaleWidth, scaleHeight);
	      matrix.postRotate(orientation);
	      return Bitmap.createBitmap(bm, 0, 0,width, height, matrix, true);
      }
      
      protected PhotoVO getValues() 
      {
	      PhotoVO photoVO=new PhotoVO();
	      // With no path, the location stays unset on the PhotoVO.
	      if(!videoLocation.equals(""))
    	  {
    	      photoVO.setLocation(videoLocation);
    	  }
    	  photoVO.setTime(timeEditText.getText().toString());
    	  if(!captionEditText.getText().toString().equals(""))
    	  {
    	      photoVO.setCaption(captionEditText.getText().toString());
    	  }
    	  else
    	  {
    		  // An empty caption is stored as the empty string.
    		  photoVO.setCaption("");
    	  }
    	  // The type "video" keeps this record apart from the "photo" records that
    	  // SZSSaveImageActivity stores with the same saveMedia call.
    	  photoVO.setType("video");
    	  return photoVO;
      }
      
      @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
      {
	      // Every result code closes this screen; requestCode is not checked.
	      if(resultCode==RESULT_OK) 
	      {
	    	 finish();
	      }
	      else if(resultCode==RESULT_CANCELED) 
	      {
   	          finish();
	      }
	      else
	      {
	    	  finish();
	      }
      }
      
      class SaveVideo extends AsyncTask<PhotoVO, Integer, PhotoVO> 
      {    
           ProgressDialog dialog=null;
           boolean error=false;
           boolean noNetwork=false;

           @Override
           protected void onPreExecute() 
           {
               dialog=ProgressDialog.show(SZSSaveVideoActivity.this, "SportzStats", "Please wait for few seconds.... ");
           }
           
           @Override
           protected PhotoVO doInBackground(PhotoVO... params) 
           {
        	   
               SZSInsertData obj=new SZSInsertData(getApplicationContext());
               // Any id above 0 counts as saved and returns the input PhotoVO; 0 or below returns
               // null.
               long videoId=obj.saveMedia(params[0], gameId);
               
               if(videoId > 0)
               {
                   return params[0];
               }
               else
               {
                   return null;
               }
           }
               
           @Override
           protected void onPostExecute(PhotoVO result)
           {
               if (dialog.isShowing())
               {
	               dialog.dismiss();
               }
               if(result != null)
               {
            	   Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);
        		   Bundle bundle=new Bundle();
             	   bundle.putString("message", "Video Saved.");
             	   bundle.putString("positiveTitle", "OK");
             	   intent.putExtras(bundle);
             	   startActivityForResult(intent, 0);
            	   // On success this screen finishes right after launching the alert instead of
            	   // waiting for onActivityResult, so the alert appears while this screen is
            	   // already closing.
            	   finish();
               }
               else
               {
            	   Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);
        		   Bundle bundle=new Bundle();
        		   bundle.putString("message", "Video cound not be saved.Please try again.");
        		   bundle.putString("positiveTitle", "OK");
        		   intent.putExtras(bundle);
        		   // On failure the screen stays open behind the alert, and onActivityResult
        		   // finishes it once the alert returns.
        		   startActivityForResult(intent, 0);
               }
           }
       }
}
