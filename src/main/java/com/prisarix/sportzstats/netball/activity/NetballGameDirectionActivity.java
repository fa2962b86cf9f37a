/*
 * Asks the user to swipe in the direction their player attacks, then opens
 * NetballPlayerModeActivity with "Up" or "Down". onCreate reads GameVO and PlayerVO from the
 * intent. When getPlayerActivityCount() is negative, a four-step help overlay (help1 to help4) is
 * shown first; otherwise the "Choose Direction" dialog opens straight away. A RESULT_OK answer
 * from that dialog, carrying extras, runs AddStats behind a progress dialog, and only after it
 * finishes does touchFlag let touches reach the gesture detector. A fling then decides the
 * direction and ends this screen. Any other dialog result finishes the activity.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.prisarix.sportzstats.netball.R;

public class NetballGameDirectionActivity extends NetballAbstractActivity
		implements GestureDetector.OnGestureListener {

	/**
	 * Receives touch events only once touchFlag is true, and calls back into this activity's
	 * onFling.
	 */
	private GestureDetector dector;
	GameVO gameVO;
	PlayerVO playerVO;
	String playerPosition;
	TextView popupText, popupHeaderText;
	Button continueBtn;
	ImageView playerImage1, playerImage2, playerImage3, playerImage4;

	RelativeLayout help1, help2, help3, help4;
	ImageView close1, close2, close3, close4;
	/**
	 * Stays false until AddStats completes; while false, swipes are ignored.
	 */
	boolean touchFlag = false;
	int activityCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_direction);
		// The activity itself is the OnGestureListener, so onFling below receives the detected
		// flings.
		dector = new GestureDetector(this);
		Bundle bundle = getIntent().getExtras();
		gameVO = (GameVO) bundle.getSerializable("GameVO");
		playerVO = (PlayerVO) bundle.getSerializable("PlayerVO");
		playerPosition = gameVO.getPlayerPosition();

		Typeface.createFromAsset(getAssets(),
				"fonts/Oxygen-Bold.ttf");

		playerImage1 = (ImageView) findViewById(R.id.playerImage1);
		playerImage2 = (ImageView) findViewById(R.id.playerImage2);
		playerImage3 = (ImageView) findViewById(R.id.playerImage3);
		playerImage4 = (ImageView) findViewById(R.id.playerImage4);
		close1 = (ImageView) findViewById(R.id.close1);
		close2 = (ImageView) findViewById(R.id.close2);
		close3 = (ImageView) findViewById(R.id.close3);
		close4 = (ImageView) findViewById(R.id.close4);
		help1 = (RelativeLayout) findViewById(R.id.help1);
		help2 = (RelativeLayout) findViewById(R.id.help2);
		help3 = (RelativeLayout) findViewById(R.id.help3);
		help4 = (RelativeLayout) findViewById(R.id.help4);

		// A negative count starts the help walkthrough; for example -1 shows help1, while 0 or
		// more skips straight to the direction dialog.
		activityCount = getPlayerActivityCount();
		if (activityCount < 0) {
			help1.setVisibility(View.VISIBLE);
		} else {
			Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
    		Bundle bundle1 = new Bundle();
    		bundle1.putString("title", "Choose Direction");		
    		bundle1.putString("message","Swipe the screen in the direction your sport player is attacking");
    		bundle1.putString("positiveTitle","Continue");
    		intent.putExtras(bundle1);
    		startActivityForResult(intent, 0);
		}

		// Tapping each step's image hides that step and shows the next, in the order help1, help2,
		// help3, help4. Tapping playerImage4 ends the walkthrough with the dialog.
		playerImage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				help1.setVisibility(View.GONE);
				help2.setVisibility(View.VISIBLE);
			}
		});

		// Each close button leaves the walkthrough early and opens the same dialog as finishing
		// it.
		close1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				help1.setVisibility(View.GONE);
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
	    		Bundle bundle1 = new Bundle();
	    		bundle1.putString("title", "Choose Direction");		
	    		bundle1.putString("message","Swipe the screen in the direction your sport player is attacking");
	    		bundle1.putString("positiveTitle","Continue");
	    		intent.putExtras(bundle1);
	    		startActivityForResult(intent, 0);
			}
		});

		playerImage2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				help2.setVisibility(View.GONE);
				help3.setVisibility(View.VISIBLE);

			}
		});

		close2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				help2.setVisibility(View.GONE);
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
	    		Bundle bundle1 = new Bundle();
	    		bundle1.putString("title", "Choose Direction");		
	    		bundle1.putString("message","Swipe the screen in the direction your sport player is attacking");
	    		bundle1.putString("positiveTitle","Continue");
	    		intent.putExtras(bundle1);
	    		startActivityForResult(intent, 0);
			}
		});

		playerImage3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				help3.setVisibility(View.GONE);
				help4.setVisibility(View.VISIBLE);

			}
		});
		close3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				help3.setVisibility(View.GONE);
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
	    		Bundle bundle1 = new Bundle();
	    		bundle1.putString("title", "Choose Direction");		
	    		bundle1.putString("message","Swipe the screen in the direction your sport player is attacking");
	    		bundle1.putString("positiveTitle","Continue");
	    		intent.putExtras(bundle1);
	    		startActivityForResult(intent, 0);
			}
		});

		playerImage4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				help4.setVisibility(View.GONE);
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
	    		Bundle bundle1 = new Bundle();
	    		bundle1.putString("title", "Choose Direction");		
	    		bundle1.putString("message","Swipe the screen in the direction your sport player is attacking");
	    		bundle1.putString("positiveTitle","Continue");
	    		intent.putExtras(bundle1);
	    		startActivityForResult(intent, 0);
			}
		});
		close4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
						
				help4.setVisibility(View.GONE);
				
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
	    		Bundle bundle1 = new Bundle();
	    		bundle1.putString("title", "Choose Direction");		
	    		bundle1.putString("message","Swipe the screen in the direction your sport player is attacking");
	    		bundle1.putString("positiveTitle","Continue");
	    		intent.putExtras(bundle1);
	    		startActivityForResult(intent, 0);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK without extras starts nothing, leaving touchFlag false, so swipes stay
		// ignored.
		if (resultCode == RESULT_OK) { // Positive Button Clicked
			if (data.getExtras() != null) {
				AddStats addStats = new AddStats();
				addStats.execute();
			}
		} else if (resultCode == RESULT_CANCELED) { // Negative Button Clicked
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Before AddStats finishes, touches are neither consumed nor passed to the detector, so no
	 * fling can be recognised.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if(touchFlag){
			return this.dector.onTouchEvent(event);
		}
		return false;
	}

	// 1 = swipe up, 2 = swipe down
	public void onSwipe(int direction) {
		// The two cases differ only in the "Swipe" extra; finish() removes this screen so the user
		// cannot return to it. Other values do nothing.
		switch (direction) {
		case 1:
			Intent intent1 = new Intent(getApplicationContext(),
					NetballPlayerModeActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("Swipe", "Up");
			bundle1.putSerializable("GameVO", gameVO);
			bundle1.putSerializable("PlayerVO", playerVO);
			intent1.putExtras(bundle1);
			startActivity(intent1);
			finish();
			return;
		case 2:
			Intent intent = new Intent(getApplicationContext(),
					NetballPlayerModeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Swipe", "Down");
			bundle.putSerializable("GameVO", gameVO);
			bundle.putSerializable("PlayerVO", playerVO);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent finish,
			float velocityX, float velocityY) {

		// Screen Y grows downward, so a start Y greater than the end Y is an upward swipe. For
		// example 800 to 200 gives 1. Any other fling, including a flat horizontal one, counts as
		// down. Velocity is not used.
		if (start.getY() > finish.getY())
			onSwipe(1);
		else
			onSwipe(2);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// making back button disabled
	public void onBackPressed() {
	}

	// making the async task for AddStats
	public class AddStats extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Stored so onPostExecute can dismiss the dialog shown in onPreExecute.
		 */
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the background insert starts, covering the screen
			// while touches are still disabled.
			dialog = ProgressDialog.show(NetballGameDirectionActivity.this,
					"SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected Boolean doInBackground(String... params) {
			SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
			// Adds the stats row for "netball"; a positive return counts as success.
			long j = dataObj.addStats("netball");

			if (j > 0) {
				return true;
			}
			return false;
		}

		// After the insertion is done disabling the progress dialog and
		// enabling touch flag.
		@Override
		protected void onPostExecute(Boolean result) {
			// Checked first so a dialog that is no longer showing is not dismissed again.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Set whether or not the insert succeeded, since the Boolean result is not checked
			// here.
			touchFlag = true; // Enabling touch events.
		}
	}
}
