/*
 * Shows four help panels in sequence, help1 through help4; which panel is visible at first comes
 * from the layout resource. Tapping the image in panels one to three hides that panel and shows
 * the next one. Tapping the fourth image, any close icon, or the back button ends the activity.
 * The close and last-image handlers hide their own panel before finishing.
 */
package com.pelrorex.szs.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;

public class SZSHelpActivity extends SZSAbstractActivity {
	protected Button backBtn;
	protected ImageView playerImage1, close1;
	protected ImageView playerImage2, close2;
	protected ImageView playerImage3, close3;
	protected ImageView playerImage4, close4;
	protected TextView helpText; 
	protected RelativeLayout help1,help2,help3,help4;
	Typeface typface;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		// Only the help text uses this bold font; the images and panels keep their defaults.
		typface = Typeface.createFromAsset(this.getAssets(), "fonts/Oxygen-Bold.ttf"); 
		
		backBtn = (Button)findViewById(R.id.backBtn);
		
		 helpText  = (TextView)findViewById(R.id.helpText );
		helpText.setTypeface(typface);
		playerImage1 = (ImageView)findViewById(R.id.playerImage1);
		  playerImage2 = (ImageView)findViewById(R.id.playerImage2);
		  playerImage3 = (ImageView)findViewById(R.id.playerImage3);
		  playerImage4 = (ImageView)findViewById(R.id.playerImage4);
		
		  close1 = (ImageView)findViewById(R.id.close1); 
		  close2 = (ImageView)findViewById(R.id.close2); 
		  close3 = (ImageView)findViewById(R.id.close3); 
		  close4 = (ImageView)findViewById(R.id.close4); 
		  help1 = (RelativeLayout) findViewById(R.id.help1);
		  help2 = (RelativeLayout) findViewById(R.id.help2);
		  help3 = (RelativeLayout) findViewById(R.id.help3);
		  help4 = (RelativeLayout) findViewById(R.id.help4);
		  
		  // Each image tap hides the current panel before showing the next, so only one panel is
		  // visible at a time.
		  playerImage1.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						 help1.setVisibility(View.GONE);
						 help2.setVisibility(View.VISIBLE);
					 }
					 }
			);
		  
		  close1.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						 help1.setVisibility(View.GONE);
						 finish();
					 }
					 }
			);
		  
		  playerImage2.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						 help2.setVisibility(View.GONE);
						 help3.setVisibility(View.VISIBLE);
					 }
					 }
			);
		
		  close2.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						 help2.setVisibility(View.GONE);
						 finish();
					 }
					 }
			);
		
		  playerImage3.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						 help3.setVisibility(View.GONE);
						 help4.setVisibility(View.VISIBLE);
					 }
					 }
					 );
		  
		  close3.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						 help3.setVisibility(View.GONE);
						 finish();
					 }
					 }
			);
		  
		  
		  // The last panel has no successor, so its image tap closes the help screen just like its
		  // close icon.
		  playerImage4.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						 help4.setVisibility(View.GONE);
						 finish();
					 }
					 }
					 );


		
		close4.setOnClickListener(
				new View.OnClickListener()
				{
				 public void onClick(View v) 
				 {
					 help4.setVisibility(View.GONE);
					 finish();
				 }
				 }
		);
		  
		  // The back button closes the screen whichever panel is showing.
		  backBtn.setOnClickListener(
					new View.OnClickListener()
					{
					 public void onClick(View v) 
					 {
						finish();
					 }
					 }
			);
		
	}
}
