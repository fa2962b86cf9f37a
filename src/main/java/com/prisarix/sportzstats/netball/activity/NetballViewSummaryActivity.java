/*
 * Shows every stat of a game on a ViewEditStats widget as a summary step before
 * NetballSubmitReportActivity. onCreate reads the game id, the position and the game, stat, player
 * and position objects from the extras, wires the buttons, and starts GetStatsData for a positive
 * id. GetStatsData reads the stats through SZSData off the UI thread and puts the unfiltered list
 * on the widget. The next button passes the same objects on to the report screen.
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
import com.prisarix.sportzstats.netball.widget.ViewEditStats;

import java.util.ArrayList;
import java.util.List;

public class NetballViewSummaryActivity extends Activity  {
	
	Button backBtn;
	Button nextBtn;
	TextView summaryText;
	GameVO gameVO;
	StatVO statsVO;
	PlayerVO playerVO;
	PositionVO positionVO;
	private int gameId;
	String playerPosition;
	private ViewEditStats statsWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_summary);
		
		Typeface summaryTF = 
				Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
		
		Bundle bndle = getIntent().getExtras();
		gameId = bndle.getInt("GameId");
		playerPosition = bndle.getString("playerPosition");
		// The four serialized objects are not shown here; they are held only so the next button
		// can pass them on.
		gameVO = (GameVO)bndle.getSerializable("GameVO");
		statsVO = (StatVO)bndle.getSerializable("StatsVO");
		playerVO = (PlayerVO)bndle.getSerializable("PlayerVO");
		positionVO = (PositionVO)bndle.getSerializable("PositionVO");
		
		summaryText = (TextView)findViewById(R.id.summaryText);
		summaryText.setTypeface(summaryTF);
		
		// If this id isn't found the load still runs, but onPostExecute leaves the widget alone.
		statsWidget = (ViewEditStats)findViewById(R.id.viewEditSoccerPitch);
		if(gameId > 0){
			NetballViewSummaryActivity.GetStatsData callSave = new NetballViewSummaryActivity.GetStatsData();
			callSave.execute(gameId);
		}
		
		backBtn = (Button)findViewById(R.id.backBtn);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		nextBtn = (Button)findViewById(R.id.nextBtn);
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// finish takes the summary off the back stack before the report screen opens;
				// every extra read in onCreate is passed on except playerPosition.
				finish();
				Intent intent = new Intent(getApplicationContext(), NetballSubmitReportActivity.class);
				Bundle b = new Bundle();
				b.putInt("GameId", gameId); 
				b.putSerializable("GameVO", gameVO);
	       	    b.putSerializable("StatsVO", statsVO);
	       	    b.putSerializable("PlayerVO", playerVO);
	       	 	b.putSerializable("PositionVO", positionVO);
	       	    intent.putExtras(b);
	       	 	startActivity(intent);
			}
		});
	}
	
	/**
	 * Resume Activity
	 * @return: Nil
	 */
	public void onResume(){
		super.onResume();
	}
	
	/**
	 * Back Press Handling
	 * @param: Nil
	 * @return: Nil
	 */
	public void onBackPressed() {
	    super.onBackPressed();
	}
	
	/**
	 * Restart Handling:: reload the stats
	 * @param: Nil
	 * @return: Nil
	 */
	public void onRestart(){
		super.onRestart();
		// Reloads happen only here and in onCreate, not in onResume, so a first launch loads once
		// and a return from the stopped state reloads.
		NetballViewSummaryActivity.GetStatsData callSave = new NetballViewSummaryActivity.GetStatsData();
		callSave.execute(gameId);
	}
	
	/**
	 * Load the stats of the game in the background
	 * and show them on the stats widget::AsyncTask
	 * @return: Nil
	 */
	class GetStatsData extends AsyncTask<Integer, Integer, List<StatVO>> {
		
		private ProgressDialog dialog = null;	
		
		@Override
		protected void onPreExecute() {
		
		}

		/**
		 * Do Back Ground Operation:: Actions on BG
		 */
		@Override
		protected List<StatVO> doInBackground(Integer... params) {
			// Returned unchanged if the query throws.
			List<StatVO> statsList = new ArrayList<StatVO>();
			try {
				SZSData db = new SZSData(NetballViewSummaryActivity.this);
	            // Getting All stats
			    statsList = db.getStatsList(params[0]);
			} catch (Exception e) {
			}
			return statsList;
		}

		/**
		 * Post Execute:: Show the stats on the widget
		 */
		protected void onPostExecute(final List<StatVO> statsList){
			// An empty or null result leaves the widget as it was; nothing is cleared here.
			if((statsList != null) && !statsList.isEmpty()){
				if(statsWidget != null){
            		statsWidget.setStatsList(statsList);
        			statsWidget.invalidate();
                }
			}
		}
	}
}
