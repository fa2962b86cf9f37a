/*
 * Shows per-game netball stat totals for one player context. onCreate reads the game, player and
 * position extras from the launching intent, binds and styles every label and count view, wires
 * the next button to pass those same extras on, and then starts GetStatList. The task loads the
 * game's stats on a worker thread through SZSData. onPostExecute then tallies each stat's type and
 * subtype into the activity's int counter fields and calls setValues, which writes the counters
 * into the count views. The counters are shared by the task and setValues, so setValues only shows
 * real totals once the tally loop has finished.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.PositionVO;
import com.pelrorex.szs.vo.StatVO;
import com.prisarix.sportzstats.netball.R;

import java.util.List;

/**
 * Screen with one label view and one count view per stat kind; nothing here writes any stat back.
 */
public class NetballSummaryListActivity extends Activity{

	/**
	 * Each stat has a label view and a count view; label views and numberText, skillText and
	 * summaryText only get the typeface, while every count view gets its text in setValues.
	 */
	TextView numberText, skillText, summaryText, goalText, goalCountText, goalAttemptText, goalAttemptCountText,
		passText, passCountText, catchText, catchCountText, interceptText, interceptCountText, lobText, lobCountText,
		chestText, chestCountText, bounceText, bounceCountText, turnoverText, turnoverCountText, reboundText,
		reboundCountText, goalAssistText, goalAssistCountText, deflectionText, deflectionCountText, pivotText,
		pivotCountText, offsideText, offsideCountText, penaltyText, penaltyCountText, effectiveLobText, inEffectiveLobText,
		effectiveLobCountText, inEffectiveLobCountText, effectiveChestText, inEffectiveChestText, effectiveChestCountText,
		inEffectiveChestCountText, effectiveBounceText, inEffectiveBounceText, effectiveBounceCountText,
		inEffectiveBounceCountText;
	
	Button nextBtn;
	
	/**
	 * Filled by doInBackground on the worker thread; onPostExecute receives the same list as its
	 * argument and reads that instead of this field.
	 */
	protected List<StatVO> statList;
	
	/**
	 * gameId selects which stats are loaded. Every counter starts at zero and is only ever
	 * incremented by the tally loop, so each total is a count of matching rows.
	 */
	int gameId, duration, goalCount = 0, goalAttemptCount = 0, passCount = 0, lobCount = 0, chestCount = 0, 
			bounceCount = 0, catchCount = 0, interceptCount = 0, turnoverCount = 0, reboundCount = 0,
			goalAssistCount = 0, deflectionCount = 0, pivotCount = 0, offsideCount = 0, penaltyCount = 0,
			ineffectiveBounceCount = 0, effectiveLobCount = 0, ineffectiveLobCount = 0, effectiveChestCount = 0,
			effectiveBounceCount = 0, ineffectiveChestCount = 0;
	
	GameVO gameVO;
	/**
	 * statsVO arrives in the extras and is forwarded unchanged by the next button.
	 */
	StatVO statsVO, statVO;
	PlayerVO playerVO;
	PositionVO positionVO;
	String playerPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary_list);
		// One typeface is loaded from the app assets and shared by every styled view, rather than
		// loaded per view.
		Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
		
		// The launching intent must carry extras, because a null bundle makes the next line throw;
		// getInt returns 0 when "GameId" is absent, and 0 is then the id queried.
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		// getSerializable yields null for a missing key, and these values are only held for
		// forwarding, so nulls pass through to the next screen as they are.
		gameVO = (GameVO) bundle.getSerializable("GameVO");
		playerPosition = bundle.getString("playerPosition");
		statsVO = (StatVO) bundle.getSerializable("StatsVO");
		playerVO = (PlayerVO) bundle.getSerializable("PlayerVO");
		positionVO = (PositionVO) bundle.getSerializable("PositionVO");
		
		// Each lookup is followed by setTypeface, so every id must exist in activity_summary_list
		// or the styling call throws before the task is started.
		summaryText = (TextView)findViewById(R.id.summaryText);
		summaryText.setTypeface(typface);
		skillText = (TextView)findViewById(R.id.skillText);
		skillText.setTypeface(typface);
		numberText = (TextView)findViewById(R.id.numberText);
		numberText.setTypeface(typface);
		goalText = (TextView)findViewById(R.id.goalText);
		goalText.setTypeface(typface);
		goalCountText = (TextView)findViewById(R.id.goalCountText);
		goalCountText.setTypeface(typface);
		goalAttemptText = (TextView)findViewById(R.id.goalAttemptText);
		goalAttemptText.setTypeface(typface);
		goalAttemptCountText = (TextView)findViewById(R.id.goalAttemptCountText);
		goalAttemptCountText.setTypeface(typface);
		passText = (TextView)findViewById(R.id.passText);
		passText.setTypeface(typface);
		passCountText = (TextView)findViewById(R.id.passCountText);
		passCountText.setTypeface(typface);
		lobText = (TextView)findViewById(R.id.lobText);
		lobText.setTypeface(typface);
		lobCountText = (TextView)findViewById(R.id.lobCountText);
		lobCountText.setTypeface(typface);
		chestText = (TextView)findViewById(R.id.chestText);
		chestText.setTypeface(typface);
		chestCountText = (TextView)findViewById(R.id.chestCountText);
		chestCountText.setTypeface(typface);
		bounceText = (TextView)findViewById(R.id.bounceText);
		bounceText.setTypeface(typface);
		bounceCountText = (TextView)findViewById(R.id.bounceCountText);
		bounceCountText.setTypeface(typface);
		effectiveLobText = (TextView)findViewById(R.id.effectiveLobText);
		effectiveLobText.setTypeface(typface);
		effectiveLobCountText = (TextView)findViewById(R.id.effectiveLobCountText);
		effectiveLobCountText.setTypeface(typface);
		inEffectiveLobText = (TextView)findViewById(R.id.inEffectiveLobText);
		inEffectiveLobText.setTypeface(typface);
		inEffectiveLobCountText = (TextView)findViewById(R.id.inEffectiveLobCountText);
		inEffectiveLobCountText.setTypeface(typface);
		effectiveChestText = (TextView)findViewById(R.id.effectiveChestText);
		effectiveChestText.setTypeface(typface);
		effectiveChestCountText = (TextView)findViewById(R.id.effectiveChestCountText);
		effectiveChestCountText.setTypeface(typface);
		inEffectiveChestText = (TextView)findViewById(R.id.inEffectiveChestText);
		inEffectiveChestText.setTypeface(typface);
		inEffectiveChestCountText = (TextView)findViewById(R.id.inEffectiveChestCountText);
		inEffectiveChestCountText.setTypeface(typface);
		effectiveBounceText = (TextView)findViewById(R.id.effectiveBounceText);
		effectiveBounceText.setTypeface(typface);
		effectiveBounceCountText = (TextView)findViewById(R.id.effectiveBounceCountText);
		effectiveBounceCountText.setTypeface(typface);
		inEffectiveBounceText = (TextView)findViewById(R.id.inEffectiveBounceText);
		inEffectiveBounceText.setTypeface(typface);
		inEffectiveBounceCountText = (TextView)findViewById(R.id.inEffectiveBounceCountText);
		inEffectiveBounceCountText.setTypeface(typface);
		catchText = (TextView)findViewById(R.id.catchText);
		catchText.setTypeface(typface);
		catchCountText = (TextView)findViewById(R.id.catchCountText);
		catchCountText.setTypeface(typface);
		interceptText = (TextView)findViewById(R.id.interceptText);
		interceptText.setTypeface(typface);
		interceptCountText = (TextView)findViewById(R.id.interceptCountText);
		interceptCountText.setTypeface(typface);
		turnoverText = (TextView)findViewById(R.id.turnoverText);
		turnoverText.setTypeface(typface);
		turnoverCountText = (TextView)findViewById(R.id.turnoverCountText);
		turnoverCountText.setTypeface(typface);
		reboundText = (TextView)findViewById(R.id.reboundText);
		reboundText.setTypeface(typface);
		reboundCountText = (TextView)findViewById(R.id.reboundCountText);
		reboundCountText.setTypeface(typface);
		goalAssistText = (TextView)findViewById(R.id.goalAssistText);
		goalAssistText.setTypeface(typface);
		goalAssistCountText = (TextView)findViewById(R.id.goalAssistCountText);
		goalAssistCountText.setTypeface(typface);
		deflectionText = (TextView)findViewById(R.id.deflectionText);
		deflectionText.setTypeface(typface);
		deflectionCountText = (TextView)findViewById(R.id.deflectionCountText);
		deflectionCountText.setTypeface(typface);
		pivotText = (TextView)findViewById(R.id.pivotText);
		pivotText.setTypeface(typface);
		pivotCountText = (TextView)findViewById(R.id.pivotCountText);
		pivotCountText.setTypeface(typface);
		offsideText = (TextView)findViewById(R.id.offsideText);
		offsideText.setTypeface(typface);
		offsideCountText = (TextView)findViewById(R.id.offsideCountText);
		offsideCountText.setTypeface(typface);
		penaltyText = (TextView)findViewById(R.id.penaltyText);
		penaltyText.setTypeface(typface);
		penaltyCountText = (TextView)findViewById(R.id.penaltyCountText);
		penaltyCountText.setTypeface(typface);
		
		// The button is wired before the stats finish loading, so it can be pressed while the
		// counts still show their layout defaults.
		nextBtn = (Button)findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same six extras are re-sent under the same key names read at the top of
				// onCreate, so the next screen gets the identical game and player context.
				Intent intent = new Intent(getApplicationContext(), NetballViewSummaryActivity.class);
				Bundle extras = new Bundle();
				extras.putInt("GameId", gameId);
				extras.putSerializable("GameVO", gameVO);
				extras.putSerializable("StatsVO", statsVO);
				extras.putSerializable("PlayerVO", playerVO);
				extras.putSerializable("PositionVO", positionVO);
				extras.putString("playerPosition", playerPosition);
				intent.putExtras(extras);
				startActivity(intent);
			}
		});
		
		// The local name shadows the statList field; doInBackground ignores the passed argument
		// and reads the gameId field directly.
		GetStatList statList = new GetStatList();
		statList.execute(gameId);
	
	}
	
	/**
	 * The empty body swallows the back key, so the next button is the only way off this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * The task takes an Integer game id, reports no progress, and yields the stat list for that
	 * game.
	 */
	class GetStatList extends AsyncTask<Integer, Integer, List<StatVO>> {
		
		ProgressDialog dialog = null;
		boolean error = false, noNetwork = false;
				
		@Override
		protected void onPreExecute() {
		
		}
			
		/**
		 * Runs on a worker thread so the database read in SZSData does not block the UI; it must
		 * not touch any view.
		 */
		@Override
		protected List<StatVO> doInBackground(Integer... params) {
			
			SZSData dataObj = new SZSData(getApplicationContext());
			statList = dataObj.getStatsList(gameId);
			
			return statList;
		}
		
		/**
		 * Runs on the main thread, which is why all counting and view updates happen here rather
		 * than in doInBackground.
		 */
		@Override
		protected void onPostExecute(List<StatVO> statList) {
		
			// A null or empty result still calls setValues, so every count view shows "0" instead
			// of its layout default.
			if(null == statList || statList.size() == 0) {
				setValues();
			} else {
				// Type matching is exact and case-sensitive, and every stat must have a non-null
				// type or equals throws. For example, the rows Pass/Lob Effective, Pass/Chest
				// Ineffective and Goal/empty give passCount 2, goalCount 1, lobCount 1,
				// effectiveLobCount 1, chestCount 1 and ineffectiveChestCount 1; a type outside
				// the list raises no type counter.
				for(StatVO statObj:statList) {
					if(statObj.getType().equals("Goal"))
						goalCount++;
					else if(statObj.getType().equals("Goal Attempt"))
						goalAttemptCount++;
					else if(statObj.getType().equals("Catch"))
						catchCount++;
					else if(statObj.getType().equals("Intercept"))
						interceptCount++;
					else if(statObj.getType().equals("Turnover"))
						turnoverCount++;
					else if(statObj.getType().equals("Goal Assist"))
						goalAssistCount++;
					else if(statObj.getType().equals("Rebound"))
						reboundCount++;
					else if(statObj.getType().equals("Pass"))
						passCount++;
					else if(statObj.getType().equals("Deflection"))
						deflectionCount++;
					else if(statObj.getType().equals("Pivot"))
						pivotCount++;
					else if(statObj.getType().equals("Offside"))
						offsideCount++;
					else if(statObj.getType().equals("Penalty"))
						penaltyCount++;
					
					// Type and subtype are checked independently, so one stat can raise both a
					// type counter and a lob, chest or bounce counter. Stats with a null or empty
					// subtype only touch the type counters; the pass total counts every "Pass".
					if(statObj.getSubtype() != null && !statObj.getSubtype().equals("")) {
						// Each known subtype raises its family total and exactly one of its
						// effective or ineffective counters, so lobCount always equals
						// effectiveLobCount plus ineffectiveLobCount, and the same holds for chest
						// and bounce. An unrecognised subtype changes no counter.
						if(statObj.getSubtype().equals("Lob Effective")) {
							lobCount++;
							effectiveLobCount++;
						} else if(statObj.getSubtype().equals("Lob Ineffective")) {
							lobCount++;
							ineffectiveLobCount++;
						} else if(statObj.getSubtype().equals("Chest Effective")) {
							chestCount++;
							effectiveChestCount++;
						} else if(statObj.getSubtype().equals("Chest Ineffective")) {
							chestCount++;
							ineffectiveChestCount++;
						} else if(statObj.getSubtype().equals("Bounce Effective")) {
							bounceCount++;
							effectiveBounceCount++;
						} else if(statObj.getSubtype().equals("Bounce Ineffective")) {
							bounceCount++;
							ineffectiveBounceCount++;
						}
					}
				}
				
				setValues();
			}
		}
	}
	
	/**
	 * Copies every counter into its count view; it must run on the main thread after onCreate has
	 * bound the views. Both branches of each check print the plain decimal value, so a count of 3
	 * shows "3" and a count of 0 shows "0".
	 */
	public void setValues() {
		
		// Type totals come first, in the same order the tally loop tests the types.
		if(goalCount != 0)
			goalCountText.setText(goalCount + "");
		else
			goalCountText.setText("0");
		
		if(goalAttemptCount != 0)
			goalAttemptCountText.setText(goalAttemptCount + "");
		else
			goalAttemptCountText.setText("0");
		
		if(catchCount != 0)
			catchCountText.setText(catchCount + "");
		else
			catchCountText.setText("0");
		
		if(interceptCount != 0)
			interceptCountText.setText(interceptCount + "");
		else
			interceptCountText.setText("0");
		
		if(turnoverCount != 0)
			turnoverCountText.setText(turnoverCount + "");
		else
			turnoverCountText.setText("0");
		
		if(goalAssistCount != 0)
			goalAssistCountText.setText(goalAssistCount + "");
		else
			goalAssistCountText.setText("0");
		
		if(reboundCount != 0)
			reboundCountText.setText(reboundCount + "");
		else
			reboundCountText.setText("0");
		
		// This is the number of "Pass" rows, which can differ from lob plus chest plus bounce,
		// because subtypes are counted on any type and passes without a subtype raise no family
		// total.
		if(passCount != 0)
			passCountText.setText(passCount + "");
		else
			passCountText.setText("0");
		
		if(deflectionCount != 0)
			deflectionCountText.setText(deflectionCount + "");
		else
			deflectionCountText.setText("0");
		
		if(pivotCount != 0)
			pivotCountText.setText(pivotCount + "");
		else
			pivotCountText.setText("0");
		
		if(offsideCount != 0)
			offsideCountText.setText(offsideCount + "");
		else
			offsideCountText.setText("0");
		
		if(penaltyCount != 0)
			penaltyCountText.setText(penaltyCount + "");
		else
			penaltyCountText.setText("0");
		
		// Family totals follow; each is the sum of the effective and ineffective values shown
		// below it.
		if(lobCount != 0)
			lobCountText.setText(lobCount + "");
		else
			lobCountText.setText("0");
		
		if(chestCount != 0)
			chestCountText.setText(chestCount + "");
		else
			chestCountText.setText("0");
		
		if(bounceCount != 0)
			bounceCountText.setText(bounceCount + "");
		else
			bounceCountText.setText("0");
		
		// Effective and ineffective splits come last, each matching one subtype string from the
		// tally loop.
		if(effectiveLobCount != 0)
			effectiveLobCountText.setText(effectiveLobCount + "");
		else
			effectiveLobCountText.setText("0");
		
		if(ineffectiveLobCount != 0)
			inEffectiveLobCountText.setText(ineffectiveLobCount + "");
		else
			inEffectiveLobCountText.setText("0");
		
		if(effectiveChestCount != 0)
			effectiveChestCountText.setText(effectiveChestCount + "");
		else
			effectiveChestCountText.setText("0");
		
		if(ineffectiveChestCount != 0)
			inEffectiveChestCountText.setText(ineffectiveChestCount + "");
		else
			inEffectiveChestCountText.setText("0");
		
		if(effectiveBounceCount != 0)
			effectiveBounceCountText.setText(effectiveBounceCount + "");
		else
			effectiveBounceCountText.setText("0");
		
		// The field is named ineffective while its view is named inEffective; the two pair only
		// through this assignment.
		if(ineffectiveBounceCount != 0)
			inEffectiveBounceCountText.setText(ineffectiveBounceCount + "");
		else
			inEffectiveBounceCountText.setText("0");
		
	}

}
