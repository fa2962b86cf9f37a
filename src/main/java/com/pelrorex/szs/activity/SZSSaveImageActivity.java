/*
 * Lets the user preview a captured photo, add a caption and save it as media for a game. The
 * starting intent supplies the photo path, rotation, game id and a time string, and onCreate shows
 * a small rotated thumbnail and the time. Save collects the fields in getValues and hands them to
 * SavePhoto, which stores them through SZSInsertData off the UI thread and then opens
 * AlertDialogActivity for a result. Whatever that alert returns, onActivityResult closes this
 * screen.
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
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.PhotoVO;

import java.io.FileInputStream;
import java.io.IOException;

public class SZSSaveImageActivity extends SZSAbstractActivity
{
      String photoLocation;
      protected String chronoTime;
      protected int orientation;
      RelativeLayout savePhotoLayout;
      ImageView playerImage;
      protected Button saveBtn, cancelBtn;
      TextView photoText, timeText, captionText, imageText, timeEditText;
      EditText captionEditText;
      protected int gameId;
      
      @Override
      protected void onCreate(Bundle savedInstanceState)
       {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_save_image);
           
           Bundle bundle=getIntent().getExtras();
           photoLocation=bundle.getString("photoLocation");
           orientation=bundle.getInt("orientation");
           // A missing "GameId" reads as 0, and "orientation" likewise defaults to 0, meaning no
           // rotation.
           gameId=bundle.getInt("GameId");
           chronoTime=bundle.getString("chronometerTime");
           
           playerImage=(ImageView) findViewById(R.id.playerImage);
           savePhotoLayout=(RelativeLayout) findViewById(R.id.savePhotoLayout);
           saveBtn=(Button) findViewById(R.id.saveBtn);
           cancelBtn=(Button) findViewById(R.id.cancelBtn);
           
           Typeface typface=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
           Typeface typface1=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
           
           photoText=(TextView) findViewById(R.id.photoText);
           photoText.setTypeface(typface);
           
           timeText=(TextView) findViewById(R.id.timeText);
           timeText.setTypeface(typface1);
           
           captionText=(TextView) findViewById(R.id.captionText);
           captionText.setTypeface(typface1);
           
           imageText=(TextView) findViewById(R.id.imageText);
           imageText.setTypeface(typface1);
           
           captionEditText=(EditText) findViewById(R.id.captionEditText);
           timeEditText=(TextView) findViewById(R.id.timeEditText);
           timeEditText.setTypeface(typface);
           captionEditText.setTypeface(typface);
           timeEditText.setText(chronoTime);
           
           // An empty path skips the preview and leaves the image view as the layout defines it.
           if(!photoLocation.equals(""))
           {
	           FileInputStream fis;
	           try
			   {
				  fis=new FileInputStream(photoLocation);
				  
				  BitmapFactory.Options options=new BitmapFactory.Options();
				  // Decodes at one eighth of each dimension to keep memory low. A 4000x3000 photo
				  // is decoded as 500x375 before being scaled to the thumbnail.
				  options.inSampleSize = 8; 
				  
				  Bitmap b = BitmapFactory.decodeStream ( fis, null, options );
				  fis.close();
	              // The arguments are height then width; both are 90, so their order does not
	              // matter here.
	              b=getResizedBitmap(b, 90, 90,orientation);
	              playerImage.setImageBitmap(b);
			   } 
	           catch (IOException e)
			   {
				  e.printStackTrace();
			   }
           }
           
           saveBtn.setOnClickListener(new View.OnClickListener()
           {
       		   @Override
        	   public void onClick(View v)
       		   {
        		   // The field values are read here on the UI thread before the task starts,
        		   // because views may only be touched on that thread.
        		   PhotoVO photoVO=getValues();
        		   SavePhoto savePhoto=new SavePhoto();
				   savePhoto.execute(photoVO);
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
      
      protected PhotoVO getValues()
      {
    	  PhotoVO photoVO=new PhotoVO();
    	  // With no path, the location is left unset on the PhotoVO.
    	  if(!photoLocation.equals(""))
    	  {
    	      photoVO.setLocation(photoLocation);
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
    	  // The type tag "photo" separates this record from the "video" records that
    	  // SZSSaveVideoActivity saves through the same saveMedia call.
    	  photoVO.setType("photo");

		  return photoVO;
      }
      
      /**
       * Scales each side independently, so the aspect ratio is not kept. A 500x375 input gives
       * scaleWidth 0.18 and scaleHeight 0.24, and both sides end at 90. Rotation is applied after
       * scaling, and createBitmap sizes the output to the transformed bounds, so a 90 or 270
       * degree turn still yields 90x90. The filter flag smooths the result.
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
      
      @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data)
      {
	      // Every result code, including cancel, closes this screen, so dismissing the alert in
	      // any way ends it; requestCode is not checked.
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
      
      class SavePhoto extends AsyncTask<PhotoVO, Integer, PhotoVO> 
   	   {    
           ProgressDialog dialog=null;
           boolean error=false;
           boolean noNetwork=false;

           @Override
           protected void onPreExecute() 
           {
               dialog=ProgressDialog.show(SZSSaveImageActivity.this, "SportzStats", "Please wait for few seconds.... ");
           }
           
           @Override
           protected PhotoVO doInBackground(PhotoVO... params) 
           {
               SZSInsertData obj=new SZSInsertData(getApplicationContext());
               // The returned id decides the outcome: any value above 0 returns the same PhotoVO,
               // while 0 or a negative id returns null.
               long photoId=obj.saveMedia(params[0], gameId);
               if(photoId > 0)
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
               // Both outcomes use startActivityForResult with request code 0, so this screen
               // stays open until the alert returns and onActivityResult finishes it.
               if(result != null)
               {
        		   Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);
        		   Bundle bundle=new Bundle();
             	   bundle.putString("message", "Photo Saved.");
             	   bundle.putString("positiveTitle", "OK");
             	   intent.putExtras(bundle);
             	   startActivityForResult(intent, 0);
               }
               else
               {
            	   Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);
        		   Bundle bundle=new Bundle();
        		   bundle.putString("message", "Photo cound not be saved.Please try again.");
        		   bundle.putString("positiveTitle", "OK");
        		   intent.putExtras(bundle);
        		   startActivityForResult(intent, 0);
               }
           }
       }
}
