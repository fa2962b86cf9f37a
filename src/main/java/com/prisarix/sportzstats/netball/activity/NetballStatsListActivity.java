/*
 * Shows how many stats of each kind were recorded for one netball game: one count per stat type,
 * and one per pass style split into effective and ineffective. onCreate reads the game context
 * from the launching intent's extras, binds and styles the label and count views, and wires the
 * buttons. It then starts a background task that loads the game's stat records through SZSData.
 * When the load finishes, onPostExecute tallies the records into the count fields on the UI
 * thread, and setValues writes them into the count views. The edit button and each magnify button
 * reopen NetballViewStatsActivity with the same game context and finish this activity; the magnify
 * buttons also add a stat type and an optional subtype filter.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.StatVO;
import com.prisarix.sportzstats.netball.R;

import java.util.List;

/**
 * All state lives in fields shared by onCreate, the button listeners and the inner GetStatList
 * task. The task writes the counters and statList, and the UI code reads them.
 */
public class NetballStatsListActivity extends Activity{

	/**
	 * Views come in label and count pairs. Only the ...CountText views change after setup, and
	 * only setValues writes them; the label views only receive the bold typeface.
	 */
	TextView statsText, skillText, fieldViewText, numberText, goalText, goalCountText, goalAttemptText, goalAttemptCountText, passText, passCountText,
			lobText, lobCountText, chestText, chestCountText, bounceText, bounceCountText, effectiveLobText, effectiveLobCountText,
			inEffectiveLobText, inEffectiveLobCountText, effectiveChestText, effectiveChestCountText, inEffectiveChestText, inEffectiveChestCountText, 
			effectiveBounceText, effectiveBounceCountText, inEffectiveBounceText, inEffectiveBounceCountText, catchText, catchCountText, interceptText, interceptCountText,
			turnoverText, turnoverCountText, reboundText, reboundCountText, goalAssistText, goalAssistCountText, deflectionText, deflectionCountText, 
			pivotText, pivotCountText, offsideText, offsideCountText, penaltyText, penaltyCountText;
	
	/**
	 * Back and edit buttons, plus one magnify button for each displayed count. Each magnify button
	 * maps to a fixed type and subtype pair that it hands to callIntent.
	 */
	Button backBtn, editBtn, goalMagnifyBtn, goalAttemptMagnifyBtn, passMagnifyBtn, lobMagnifyBtn, effectiveLobMagnifyBtn, inEffectiveLobMagnifyBtn,
	       chestMagnifyBtn, effectiveChestMagnifyBtn, inEffectiveChestMagnifyBtn, bounceMagnifyBtn, effectiveBounceMagnifyBtn, inEffectiveBounceMagnifyBtn,
	       catchMagnifyBtn, interceptMagnifyBtn, turnoverMagnifyBtn, reboundMagnifyBtn, goalAssistMagnifyBtn, deflectionMagnifyBtn, pivotMagnifyBtn,
	       offsideMagnifyBtn, penaltyMagnifyBtn;
	
	/**
	 * Copied from the launching extras in onCreate. Both the edit button and callIntent pass them
	 * on unchanged to NetballViewStatsActivity under the same keys.
	 */
	int gameId, duration;
	/**
	 * statType and statSubType are overwritten by each magnify click just before callIntent is
	 * called with them, so they hold the last filter chosen.
	 */
	String chronoTime, half, playerPosition, statType, statSubType;
	
	/**
	 * Filled by GetStatList.onPostExecute. They start at zero and are only incremented, and the
	 * task is started once per onCreate, so they reflect a single pass over one loaded list.
	 */
	int  goalCount = 0, goalAttemptCount = 0, passCount = 0, lobCount = 0, chestCount = 0, bounceCount = 0, 
			catchCount = 0, interceptCount = 0, turnoverCount = 0, reboundCount = 0, goalAssistCount = 0, deflectionCount = 0, pivotCount = 0,
			offsideCount = 0, penaltyCount = 0;
	
	/**
	 * lobCount, chestCount and bounceCount above each equal the sum of their two halves here,
	 * because every matched subtype increments both the style total and one half.
	 */
	int effectiveLobCount = 0, ineffectiveLobCount = 0, effectiveChestCount = 0, ineffectiveChestCount = 0, effectiveBounceCount = 0, ineffectiveBounceCount = 0;
	
	StatVO statVO;
	
	/**
	 * Set on the background thread by doInBackground and also returned from it; onPostExecute
	 * reads the returned value, not this field.
	 */
	protected List<StatVO> statList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or the lookups would find no
		// views.
		setContentView(R.layout.activity_stats_list);
		
		// Loaded once from the app assets and shared by every text view below.
		Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
		
		// The bundle is used without a null check, so the launching intent must carry extras. With
		// the keys below, a missing int key reads as 0 and a missing string key as null.
		Bundle bundle = getIntent().getExtras();
		
		gameId = bundle.getInt("GameId");
		chronoTime = bundle.getString("chronometerTime");
		half = bundle.getString("half");
		playerPosition = bundle.getString("playerPosition");
		duration = bundle.getInt("duration");
		
		
		backBtn = (Button) findViewById(R.id.backBtn);
		
		// The back button behaves exactly like the system back key by calling onBackPressed.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		editBtn = (Button) findViewById(R.id.editBtn);
		
		editBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// finish() only marks the activity to close after this callback returns, so the
				// intent below is still built and started. Unlike callIntent, the edit screen
				// opens without any statType.
				finish();
				
				Intent intent = new Intent(getApplicationContext(), NetballViewStatsActivity.class);
				
				Bundle b = new Bundle();
				
				b.putInt("GameId", gameId);
				b.putString("half", half);
				b.putString("playerPosition", playerPosition);
				b.putInt("duration", duration);
				b.putString("chronometerTime", chronoTime);
				
				intent.putExtras(b);
				
				startActivity(intent);
			}
		});
		
		// Each view is looked up by id and given the shared typeface. Count views keep the
		// layout's text until setValues runs.
		statsText = (TextView) findViewById(R.id.statsText);
		statsText.setTypeface(typface);
		
		skillText = (TextView) findViewById(R.id.skillText);
		skillText.setTypeface(typface);
		
		fieldViewText = (TextView) findViewById(R.id.fieldViewText);
		fieldViewText.setTypeface(typface);
		
		numberText = (TextView) findViewById(R.id.numberText);
		numberText.setTypeface(typface);
		
		goalText = (TextView) findViewById(R.id.goalText);
		goalText.setTypeface(typface);
		
		goalCountText = (TextView) findViewById(R.id.goalCountText);
		goalCountText.setTypeface(typface);
		
		goalAttemptText = (TextView) findViewById(R.id.goalAttemptText);
		goalAttemptText.setTypeface(typface);
		
		goalAttemptCountText = (TextView) findViewById(R.id.goalAttemptCountText);
		goalAttemptCountText.setTypeface(typface);
		
		passText = (TextView) findViewById(R.id.passText);
		passText.setTypeface(typface);
		
		passCountText = (TextView) findViewById(R.id.passCountText);
		passCountText.setTypeface(typface);
		
		lobText = (TextView) findViewById(R.id.lobText);
		lobText.setTypeface(typface);
		
		lobCountText = (TextView) findViewById(R.id.lobCountText);
		lobCountText.setTypeface(typface);
		
		chestText = (TextView) findViewById(R.id.chestText);
		chestText.setTypeface(typface);
		
		chestCountText = (TextView) findViewById(R.id.chestCountText);
		chestCountText.setTypeface(typface);
		
		bounceText = (TextView) findViewById(R.id.bounceText);
		bounceText.setTypeface(typface);
		
		bounceCountText = (TextView) findViewById(R.id.bounceCountText);
		bounceCountText.setTypeface(typface);
		
		effectiveLobText = (TextView) findViewById(R.id.effectiveLobText);
		effectiveLobText.setTypeface(typface);
		
		effectiveLobCountText = (TextView) findViewById(R.id.effectiveLobCountText);
		effectiveLobCountText.setTypeface(typface);
		
		inEffectiveLobText = (TextView) findViewById(R.id.inEffectiveLobText);
		inEffectiveLobText.setTypeface(typface);
		
		inEffectiveLobCountText = (TextView) findViewById(R.id.inEffectiveLobCountText);
		inEffectiveLobCountText.setTypeface(typface);
		
		effectiveChestText = (TextView) findViewById(R.id.effectiveChestText);
		effectiveChestText.setTypeface(typface);
		
		effectiveChestCountText = (TextView) findViewById(R.id.effectiveChestCountText);
		effectiveChestCountText.setTypeface(typface);
		
		inEffectiveChestText = (TextView) findViewById(R.id.inEffectiveChestText);
		inEffectiveChestText.setTypeface(typface);
		
		inEffectiveChestCountText = (TextView) findViewById(R.id.inEffectiveChestCountText);
		inEffectiveChestCountText.setTypeface(typface);
		
		effectiveBounceText = (TextView) findViewById(R.id.effectiveBounceText);
		effectiveBounceText.setTypeface(typface);
		
		effectiveBounceCountText = (TextView) findViewById(R.id.effectiveBounceCountText);
		effectiveBounceCountText.setTypeface(typface);
				
		inEffectiveBounceText = (TextView) findViewById(R.id.inEffectiveBounceText);
		inEffectiveBounceText.setTypeface(typface);
		
		inEffectiveBounceCountText = (TextView) findViewById(R.id.inEffectiveBounceCountText);
		inEffectiveBounceCountText.setTypeface(typface);
		
		catchText = (TextView) findViewById(R.id.catchText);
		catchText.setTypeface(typface);
		
		catchCountText = (TextView) findViewById(R.id.catchCountText);
		catchCountText.setTypeface(typface);
		
		interceptText = (TextView) findViewById(R.id.interceptText);
		interceptText.setTypeface(typface);
		
		interceptCountText = (TextView) findViewById(R.id.interceptCountText);
		interceptCountText.setTypeface(typface);
		
		turnoverText = (TextView) findViewById(R.id.turnoverText);
		turnoverText.setTypeface(typface);
		
		turnoverCountText = (TextView) findViewById(R.id.turnoverCountText);
		turnoverCountText.setTypeface(typface);
		
		reboundText = (TextView) findViewById(R.id.reboundText);
		reboundText.setTypeface(typface);
		
		reboundCountText = (TextView) findViewById(R.id.reboundCountText);
		reboundCountText.setTypeface(typface);
		
		goalAssistText = (TextView) findViewById(R.id.goalAssistText);
		goalAssistText.setTypeface(typface);
		
		goalAssistCountText = (TextView) findViewById(R.id.goalAssistCountText);
		goalAssistCountText.setTypeface(typface);
		
		deflectionText = (TextView) findViewById(R.id.deflectionText);
		deflectionText.setTypeface(typface);
		
		deflectionCountText = (TextView) findViewById(R.id.deflectionCountText);
		deflectionCountText.setTypeface(typface);
		
		pivotText = (TextView) findViewById(R.id.pivotText);
		pivotText.setTypeface(typface);
		
		pivotCountText = (TextView) findViewById(R.id.pivotCountText);
		pivotCountText.setTypeface(typface);
		
		offsideText = (TextView) findViewById(R.id.offsideText);
		offsideText.setTypeface(typface);
		
		offsideCountText = (TextView) findViewById(R.id.offsideCountText);
		offsideCountText.setTypeface(typface);
		
		penaltyText = (TextView) findViewById(R.id.penaltyText);
		penaltyText.setTypeface(typface);
		
		penaltyCountText = (TextView) findViewById(R.id.penaltyCountText);
		penaltyCountText.setTypeface(typface);
		
		// Magnify Buttons
		goalMagnifyBtn = (Button) findViewById(R.id.goalMagnifyBtn);
		
		// Each magnify listener stores a fixed type and subtype in the fields and calls
		// callIntent. An empty subtype means no subtype filter. The type strings are the same ones
		// compared in onPostExecute.
		goalMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Goal";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		goalAttemptMagnifyBtn = (Button) findViewById(R.id.goalAttemptMagnifyBtn);
		
		goalAttemptMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Goal Attempt";
				statSubType = "";
				
				callIntent(statType, statSubType);								
			}
		});
		
		passMagnifyBtn = (Button) findViewById(R.id.passMagnifyBtn);
		
		passMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		lobMagnifyBtn = (Button) findViewById(R.id.lobMagnifyBtn);
		
		lobMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Pass-style buttons use type "Pass" with a subtype. The plain style buttons pass
				// "Lob", "Chest" or "Bounce", which onPostExecute never counts directly. The
				// effective and ineffective buttons pass the exact subtypes tallied there.
				statType = "Pass";
				statSubType = "Lob";
				
				callIntent(statType, statSubType);				
			}
		});
		
		effectiveLobMagnifyBtn = (Button) findViewById(R.id.effectiveLobMagnifyBtn);
		
		effectiveLobMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Lob Effective";
				
				callIntent(statType, statSubType);
			}
		});
		
		inEffectiveLobMagnifyBtn = (Button) findViewById(R.id.inEffectiveLobMagnifyBtn);
		
		inEffectiveLobMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Lob Ineffective";
				
				callIntent(statType, statSubType);				
			}
		});
		
		chestMagnifyBtn = (Button) findViewById(R.id.chestMagnifyBtn);
		
		chestMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Chest";
				
				callIntent(statType, statSubType);				
			}
		});
		
		effectiveChestMagnifyBtn = (Button) findViewById(R.id.effectiveChestMagnifyBtn);
		
		effectiveChestMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Chest Effective";
				
				callIntent(statType, statSubType);				
			}
		});
		
		inEffectiveChestMagnifyBtn = (Button) findViewById(R.id.inEffectiveChestMagnifyBtn);
		
		inEffectiveChestMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Chest Ineffective";
				
				callIntent(statType, statSubType);				
			}
		});
		
		bounceMagnifyBtn = (Button) findViewById(R.id.bounceMagnifyBtn);
		
		bounceMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Bounce";
				
				callIntent(statType, statSubType);				
			}
		});
		
		effectiveBounceMagnifyBtn = (Button) findViewById(R.id.effectiveBounceMagnifyBtn);
		
		effectiveBounceMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Bounce Effective";
				
				callIntent(statType, statSubType);				
			}
		});
		
		inEffectiveBounceMagnifyBtn = (Button) findViewById(R.id.inEffectiveBounceMagnifyBtn);
		
		inEffectiveBounceMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pass";
				statSubType = "Bounce Ineffective";
				
				callIntent(statType, statSubType);				
			}
		});
		
		catchMagnifyBtn = (Button) findViewById(R.id.catchMagnifyBtn);
		
		catchMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Catch";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		interceptMagnifyBtn = (Button) findViewById(R.id.interceptMagnifyBtn);
		
		interceptMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Intercept";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		turnoverMagnifyBtn = (Button) findViewById(R.id.turnoverMagnifyBtn);
		
		turnoverMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Turnover";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		reboundMagnifyBtn = (Button) findViewById(R.id.reboundMagnifyBtn);
		
		reboundMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Rebound";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		goalAssistMagnifyBtn = (Button) findViewById(R.id.goalAssistMagnifyBtn);
		
		goalAssistMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Goal Assist";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		deflectionMagnifyBtn = (Button) findViewById(R.id.deflectionMagnifyBtn);
		
		deflectionMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Deflection";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		pivotMagnifyBtn = (Button) findViewById(R.id.pivotMagnifyBtn);
		
		pivotMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Pivot";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		offsideMagnifyBtn = (Button) findViewById(R.id.offsideMagnifyBtn);
		
		offsideMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				statType = "Offside";
				statSubType = "";
				
				callIntent(statType, statSubType);				
			}
		});
		
		penaltyMagnifyBtn = (Button) findViewById(R.id.penaltyMagnifyBtn);
		
		penaltyMagnifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				statType = "Penalty";
				statSubType = "";
				
				callIntent(statType, statSubType);								
			}
		});
				
		// Started only after every view is bound, because onPostExecute writes into the count
		// views. doInBackground does not read the Integer passed here; it uses the gameId field.
		GetStatList gs = new GetStatList();
		gs.execute(new Integer[]{gameId});
	}
		
	/**
	 * Opens NetballViewStatsActivity with the game context plus a type filter, then finishes this
	 * activity, so this screen is removed from the back stack.
	 */
	public void callIntent(String statType, String statSubType) {
		Intent intent = new Intent(getApplicationContext(), NetballViewStatsActivity.class);
		
		Bundle b = new Bundle();
		
		b.putInt("GameId", gameId);
		b.putString("half", half);
		b.putString("playerPosition", playerPosition);
		b.putInt("duration", duration);
		b.putString("chronometerTime", chronoTime);
		
		b.putString("statType", statType);
		
		// The subtype is added only when it is non-null and non-empty. For example, type "Goal"
		// with subtype "" produces a bundle with statType "Goal" and no statSubType key at all.
		if (statSubType != null && !statSubType.equals("")) {
			b.putString("statSubType", statSubType);
		}
		
		intent.putExtras(b);
		
		startActivity(intent);
		
		// Called after startActivity here, the reverse of the edit button's order; either way this
		// activity closes once the click handler returns.
		finish();		
	}

	@Override
	public void onBackPressed() {
		// Only delegates to the default behaviour, which finishes this activity; the back button
		// listener also routes here.
		super.onBackPressed();
	}
	
	/**
	 * Writes each tally into its count view. This must run on the UI thread, which holds because
	 * it is only called from onPostExecute. Both branches of each check give the same text:
	 * goalCount 0 gives "0" either way, and 3 gives "3".
	 */
	public void setValues() {
		
		if (goalCount != 0) {
			goalCountText.setText("" + goalCount);
		} else {
			goalCountText.setText("0");
		}
		
		if (goalAttemptCount != 0) {
			goalAttemptCountText.setText("" + goalAttemptCount);
		} else {
			goalAttemptCountText.setText("0");
		}
		
		if (catchCount != 0) {
			catchCountText.setText("" + catchCount);
		} else {
			catchCountText.setText("0");
		}
		
		if (interceptCount != 0) {
			interceptCountText.setText("" + interceptCount);
		} else {
			interceptCountText.setText("0");
		}
		
		if (turnoverCount != 0) {
			turnoverCountText.setText("" + turnoverCount);
		} else {
			turnoverCountText.setText("0");
		}
		
		if (goalAssistCount != 0) {
			goalAssistCountText.setText("" + goalAssistCount);
		} else {
			goalAssistCountText.setText("0");
		}
		
		if (reboundCount != 0) {
			reboundCountText.setText("" + reboundCount);
		} else {
			reboundCountText.setText("0");
		}
		
		if (passCount != 0) {
			passCountText.setText("" + passCount);
		} else {
			passCountText.setText("0");
		}
		
		if (deflectionCount != 0) {
			deflectionCountText.setText("" + deflectionCount);
		} else {
			deflectionCountText.setText("0");
		}
		
		if (pivotCount != 0) {
			pivotCountText.setText("" + pivotCount);
		} else {
			pivotCountText.setText("0");
		}
		
		if (offsideCount != 0) {
			offsideCountText.setText("" + offsideCount);
		} else {
			offsideCountText.setText("0");
		}
		
		if (penaltyCount != 0) {
			penaltyCountText.setText("" + penaltyCount);
		} else {
			penaltyCountText.setText("0");
		}
		
		if (lobCount != 0) {
			lobCountText.setText("" + lobCount);
		} else {
			lobCountText.setText("0");
		}
		
		if (chestCount != 0) {
			chestCountText.setText("" + chestCount);
		} else {
			chestCountText.setText("0");
		}
		
		if (bounceCount != 0) {
			bounceCountText.setText("" + bounceCount);
		} else {
			bounceCountText.setText("0");
		}
		
		// The six effective and ineffective counts are written after their style totals. Each
		// total shown above equals its pair summed, e.g. lob 2 with effective 1 and ineffective 1.
		if (effectiveLobCount != 0) {
			effectiveLobCountText.setText("" + effectiveLobCount);
		} else {
			effectiveLobCountText.setText("0");
		}
		
		if (ineffectiveLobCount != 0) {
			inEffectiveLobCountText.setText("" + ineffectiveLobCount);
		} else {
			inEffectiveLobCountText.setText("0");
		}
		
		if (effectiveChestCount != 0) {
			effectiveChestCountText.setText("" + effectiveChestCount);
		} else {
			effectiveChestCountText.setText("0");
		}
		
		if (ineffectiveChestCount != 0) {
			inEffectiveChestCountText.setText("" + ineffectiveChestCount);
		} else {
			inEffectiveChestCountText.setText("0");
		}
		
		if (effectiveBounceCount != 0) {
			effectiveBounceCountText.setText("" + effectiveBounceCount);
		} else {
			effectiveBounceCountText.setText("0");
		}
		
		if (ineffectiveBounceCount != 0) {
			inEffectiveBounceCountText.setText("" + ineffectiveBounceCount);
		} else {
			inEffectiveBounceCountText.setText("0");
		}
	}
	
	/**
	 * Loads the game's records off the UI thread and tallies them back on it. It reads and writes
	 * the outer activity's fields directly instead of taking them as parameters or returning them.
	 */
	class GetStatList extends AsyncTask<Integer, Integer, List<StatVO>> {
		ProgressDialog dialog = null;
		boolean error = false, noNetwork = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<StatVO> doInBackground(Integer... params) {
			// SZSData is built with the application context. This runs on a background thread, so
			// no view may be touched here.
			SZSData dataObj = new SZSData(getApplicationContext());
			// Also stores the list in the activity's statList field before returning it.
			statList = dataObj.getStatsList(gameId);
			return statList;
		}

		@Override
		protected void onPostExecute(List<StatVO> result) {
			// Null and empty results both reach setValues with every counter still zero, so every
			// count view shows "0".
			if (result != null && result.size() != 0) {
				for(StatVO vo : result) {
					// Types are compared exactly and case-sensitively. A record whose type matches
					// none of these strings adds to no type count, but can still add to a style
					// count below. getType() is called without a null check, so every record needs
					// a type.
					if (vo.getType().equals("Goal")) {
						goalCount++;
					} else if (vo.getType().equals("Goal Attempt")) {
						goalAttemptCount++;
					} else if (vo.getType().equals("Catch")) {
						catchCount++;
					} else if (vo.getType().equals("Intercept")) {
						interceptCount++;
					} else if (vo.getType().equals("Turnover")) {
						turnoverCount++;
					} else if (vo.getType().equals("Goal Assist")) {
						goalAssistCount++;
					} else if (vo.getType().equals("Rebound")) {
						reboundCount++;
					} else if (vo.getType().equals("Pass")) {
						passCount++;
					} else if (vo.getType().equals("Deflection")) {
						deflectionCount++;
					} else if (vo.getType().equals("Pivot")) {
						pivotCount++;
					} else if (vo.getType().equals("Offside")) {
						offsideCount++;
					} else if (vo.getType().equals("Penalty")) {
						penaltyCount++;
					}
					
					// A null or blank subtype skips this block. The subtype is checked whatever
					// the record's type is; the pass total counts every "Pass" record above.
					if (vo.getSubtype() != null && !vo.getSubtype().equals("")) {
						 
						// Example: records (Pass, Lob Effective), (Pass, Lob Ineffective) and
						// (Pass, "") give passCount 3, lobCount 2, effectiveLobCount 1 and
						// ineffectiveLobCount 1. Subtypes outside these six strings, such as
						// "Lob", add to nothing.
						if (vo.getSubtype().equals("Lob Effective")) {
							lobCount++;
							effectiveLobCount++;
						} else if (vo.getSubtype().equals("Lob Ineffective")) {
							lobCount++;
							ineffectiveLobCount++;
						} else if (vo.getSubtype().equals("Chest Effective")) {
							chestCount++;
							effectiveChestCount++;
						} else if (vo.getSubtype().equals("Chest Ineffective")) {
							chestCount++;
							ineffectiveChestCount++;
						} else if (vo.getSubtype().equals("Bounce Effective")) {
							bounceCount++;
							effectiveBounceCount++;
						} else if (vo.getSubtype().equals("Bounce Ineffective")) {
							bounceCount++;
							ineffectiveBounceCount++;
						}
					}
					
				}
				// Runs after the loop, so the views show final totals rather than partial counts.
				setValues();
			} else {
				setValues();
			}
		}
	}
	
}
