/*
 * Home menu with four image buttons that open player search, saved reports, settings and help.
 * Player search also receives the value of getSportID() under "sportID". Each button has a touch
 * listener that swaps its background to a hover drawable on press and on release. Because that
 * listener returns false, the click listener still runs. onResume puts the normal drawables back
 * when the screen is shown again. Back does not close this screen: it opens the device home screen
 * instead.
 */
package com.pelrorex.szs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelrorex.szs.R;

public class SZSMainActivity extends SZSAbstractActivity{

	protected Button startGameBtn;
	protected Button savedReportBtn;
	protected Button settingBtn;
	protected Button helpBtn;
	ImageView headerImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);		
		
		headerImg = (ImageView) findViewById(R.id.headerImg);
		
		startGameBtn = (Button)findViewById(R.id.startGameBtn);
		startGameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
					Intent intent = new Intent(getApplicationContext(), SZSPlayerSearchActivity.class);
					Bundle bundle = new Bundle();
					// getSportID comes from SZSAbstractActivity; its value is handed to the player
					// search screen.
					bundle.putInt("sportID", getSportID());
					intent.putExtras(bundle);
					startActivity(intent);					
			}
		});

		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		startGameBtn.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // Both press and release set the hover image, so the button stays highlighted
		        // until onResume resets it.
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	// Looked up again by id; this is the same view as startGameBtn.
		        	Button button = (Button)findViewById(R.id.startGameBtn);
	     			button.setBackgroundResource(R.drawable.start_new_game_hover);
		        }
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		        	Button button = (Button)findViewById(R.id.startGameBtn);
	     			button.setBackgroundResource(R.drawable.start_new_game_hover);
		        }
		        return false;
		    }
		});
		
		savedReportBtn = (Button)findViewById(R.id.savedReportBtn);
		savedReportBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
					Intent intent = new Intent(getApplicationContext(), SZSReportListActivity.class);
					startActivity(intent);					
			}
		});

		// Same press highlight for the saved reports button; returning false keeps its click
		// working.
		savedReportBtn.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	Button button = (Button)findViewById(R.id.savedReportBtn);
	     			button.setBackgroundResource(R.drawable.share_saved_reports_hover);
		        }
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		        	Button button = (Button)findViewById(R.id.savedReportBtn);
	     			button.setBackgroundResource(R.drawable.share_saved_reports_hover);
		        }
		        return false;
		    }
		});

		settingBtn = (Button)findViewById(R.id.settingBtn);
		settingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
					Intent intent = new Intent(getApplicationContext(), SZSSettingsActivity.class);
					startActivity(intent);					
			}
		});

		// Same press highlight for the settings button.
		settingBtn.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	Button button = (Button)findViewById(R.id.settingBtn);
	     			button.setBackgroundResource(R.drawable.setting_hover);
		        }
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		        	Button button = (Button)findViewById(R.id.settingBtn);
	     			button.setBackgroundResource(R.drawable.setting_hover);
		        }
		        return false;
		    }
		});

		helpBtn = (Button)findViewById(R.id.helpBtn);
		helpBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
					Intent intent = new Intent(getApplicationContext(), SZSHelpActivity.class);
					startActivity(intent);					
			}
		});

		// Same press highlight for the help button.
		helpBtn.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	Button button = (Button)findViewById(R.id.helpBtn);
	     			button.setBackgroundResource(R.drawable.help_hover);
		        }
		        if (event.getAction() == MotionEvent.ACTION_UP) {
		        	Button button = (Button)findViewById(R.id.helpBtn);
	     			button.setBackgroundResource(R.drawable.help_hover);
		        }
		        return false;
		    }
		});
}
	
		/**
		 * super is not called, so this activity is not finished; a MAIN/HOME intent sends the user
		 * to the launcher, and this screen stays in its task underneath.
		 */
		public void onBackPressed() {
	
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
	    setIntent.addCategory(Intent.CATEGORY_HOME);
	    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(setIntent);	    
	 }
	/**
	 * Undoes the hover backgrounds set by the touch listeners, since nothing else resets them
	 * after a press.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		 	startGameBtn.setBackgroundResource(R.drawable.start_new_game);
		 	savedReportBtn.setBackgroundResource(R.drawable.share_saved_reports);
		 	settingBtn.setBackgroundResource(R.drawable.setting);
		 	helpBtn.setBackgroundResource(R.drawable.help);
	}
 }
