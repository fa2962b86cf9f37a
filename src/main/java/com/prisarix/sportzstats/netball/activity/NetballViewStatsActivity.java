/*
 * Shows one game's recorded stats on a ViewEditStats widget, narrowed to the stat type and
 * optional pass subtype given in the launching intent. onCreate copies the extras into fields,
 * wires the two buttons and the widget's tap handler, and starts GetStatsData when the game id is
 * positive; onResume and onRestart start it again without that check. GetStatsData reads the stats
 * through SZSData on a background thread, then on the UI thread sorts them into per-type and
 * per-subtype lists and gives the chosen list to the widget. Tapping a stat opens
 * NetballEditStatsActivity for it, and the list button swaps this screen for
 * NetballStatsListActivity.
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
import com.pelrorex.szs.vo.StatVO;
import com.prisarix.sportzstats.netball.R;
import com.prisarix.sportzstats.netball.widget.ViewEditStats;

import java.util.ArrayList;
import java.util.List;

public class NetballViewStatsActivity extends Activity  {
	
	Button backBtn;
	Button listBtn; 
	/**
	 * Read from the extras and passed on unchanged to the edit and list screens.
	 */
	int duration;
	private int gameId;
	private String half;
	/**
	 * Passed on to the list screen together with half.
	 */
	protected String chronoTime;
	private String playerPosition;
	private boolean gameEnd;
	private ViewEditStats statsWidget;
	TextView statsText;
	
	/**
	 * Filter read once in onCreate; null or empty means no filtering, and the whole list is shown.
	 */
	String statType;
	/**
	 * Used only when statType is non-empty; "Lob", "Chest" and "Bounce" join the effective and
	 * ineffective lists, while names such as "Lob Effective" pick one of them.
	 */
	String statSubType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras returns null for an intent with no extras, so this screen must be started with
		// a bundle.
		Bundle bndle = getIntent().getExtras();
		// A missing GameId reads as 0, which skips the load just below.
		gameId = bndle.getInt("GameId");
		chronoTime = bndle.getString("chronometerTime");
		half = bndle.getString("half");
		gameEnd = bndle.getBoolean("gameEnd");
		playerPosition = bndle.getString("playerPosition");
		duration = bndle.getInt("duration");
		
		statType = bndle.getString("statType");
		statSubType = bndle.getString("statSubType");
		
		setContentView(R.layout.activity_view_stats);
		
		Typeface statsTF = Typeface.createFromAsset(
				getAssets(),"fonts/Oxygen-Bold.ttf");
		
		statsText = (TextView)findViewById(R.id.statsText);
		statsText.setTypeface(statsTF);
		
		statsWidget = (ViewEditStats)findViewById(R.id.viewEditPitch);
		// onResume runs after onCreate and starts its own load whatever the id, so a first launch
		// with a positive id queues two tasks, and the widget keeps whichever result is applied
		// last.
		if(gameId > 0){
			NetballViewStatsActivity.GetStatsData callSave = new NetballViewStatsActivity.GetStatsData();
			callSave.execute(gameId);
		}
		
		backBtn = (Button)findViewById(R.id.backBtn);
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		listBtn = (Button)findViewById(R.id.listBtn);
		
		listBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// finish comes first so this screen leaves the back stack; the bundle carries half
				// and the chronometer time but not the stat filters.
				finish();
				Intent intent = new Intent(getApplicationContext(), NetballStatsListActivity.class);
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
		
		if (statsWidget != null) {
			statsWidget.addOnImageMapClickedHandler(new ViewEditStats.OnImageMapClickedHandler() {

	             @Override
	             public void onImageMapClicked(final StatVO statsVO) {
	                 // A null stat from the widget opens nothing.
	                 if(statsVO != null){
	                	 Intent intent = new Intent(getApplicationContext(), NetballEditStatsActivity.class);
	               	  	 Bundle b = new Bundle();
	               	  	 b.putInt("GameId", gameId); 
	               	  	 b.putString("playerPosition", playerPosition);
	               	  	 b.putInt("duration", duration);
	               	  	 b.putSerializable("StatsVO", statsVO);
	               	     intent.putExtras(b);
	               	     // If an edit screen already sits in the task, the activities above it are
	               	     // cleared and that instance comes forward rather than a new one being
	               	     // stacked.
	               	     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	               	     startActivity(intent);
	               	     
	                 }
	             }

				// Only the StatVO overload acts; these id-based callbacks are overridden with
				// empty bodies.
				@Override
				public void onImageMapClicked(int id) {
				}

				@Override
				public void onBubbleClicked(int id) {
				}
	         });
		}
	}
	
	/**
	 * Resume Activity: reload the stats
	 * @return: Nil
	 */
	public void onResume(){
		super.onResume();
		// Runs each time the screen comes to the foreground, including right after onCreate, with
		// no gameId > 0 check.
		NetballViewStatsActivity.GetStatsData callSave = new NetballViewStatsActivity.GetStatsData();
		callSave.execute(gameId);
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
		// The lifecycle calls onResume after onRestart, so a return from the stopped state queues
		// this load and the one in onResume.
		NetballViewStatsActivity.GetStatsData callSave = new NetballViewStatsActivity.GetStatsData();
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
			// Starts empty so that if the query throws, an empty list comes back and onPostExecute
			// takes its final else branch.
			List<StatVO> statsList = new ArrayList<StatVO>();
			try {
				// The database helper is created with the activity as its context on the worker
				// thread; any exception from opening or querying is caught and dropped.
				SZSData db = new SZSData(NetballViewStatsActivity.this);
	            // Getting All stats
	            statsList = db.getStatsList(params[0]);
			} catch (Exception e) {
			}
			return statsList;
		}

		/**
		 * Post Execute:: Filter the stats by the selected type and subtype
		 */
		@SuppressWarnings("unchecked")
		protected void onPostExecute(final List<StatVO> statsList) {
			// Filtering needs a non-empty list and a widget; otherwise the final else branch gives
			// the raw result to the widget and clears it.
			if((statsList != null) && !statsList.isEmpty() && (statsWidget != null)){
				
				// One bucket per stat type; pass stats also fall into one of six subtype buckets
				// below.
				final List<StatVO> goalStatsList = new ArrayList<StatVO>();
				final List<StatVO> goalAttemptStatsList = new ArrayList<StatVO>();
				final List<StatVO> passStatsList = new ArrayList<StatVO>();
				final List<StatVO> catchStatsList = new ArrayList<StatVO>();
				final List<StatVO> interceptStatsList = new ArrayList<StatVO>();
				final List<StatVO> turnoverStatsList = new ArrayList<StatVO>();
				final List<StatVO> reboundStatsList = new ArrayList<StatVO>();
				final List<StatVO> goalAssistStatsList = new ArrayList<StatVO>();
				final List<StatVO> deflectionStatsList = new ArrayList<StatVO>();
				final List<StatVO> pivotStatsList = new ArrayList<StatVO>();
				final List<StatVO> offsideStatsList = new ArrayList<StatVO>();
				final List<StatVO> penaltyStatsList = new ArrayList<StatVO>();
				
				final List<StatVO> lobStatsList = new ArrayList<StatVO>();
				final List<StatVO> chestStatsList = new ArrayList<StatVO>();
				final List<StatVO> bounceStatsList = new ArrayList<StatVO>();
				
				final List<StatVO> effectiveLobStatsList = new ArrayList<StatVO>();
				final List<StatVO> ineffectiveLobStatsList = new ArrayList<StatVO>();
				
				final List<StatVO> effectiveChestStatsList = new ArrayList<StatVO>();
				final List<StatVO> ineffectiveChestStatsList = new ArrayList<StatVO>();
				
				final List<StatVO> effectiveBouncetStatsList = new ArrayList<StatVO>();
				final List<StatVO> ineffectiveBounceStatsList = new ArrayList<StatVO>();
				// Types are matched by exact, case-sensitive strings in separate ifs, so a stat
				// goes into at most one type bucket and an unknown type goes into none; each stat
				// needs a non-null type.
				for(StatVO st : statsList){
					if(st.getType().equals("Goal")){
						goalStatsList.add(st);
					}
					if(st.getType().equals("Goal Attempt")){
						goalAttemptStatsList.add(st);
					}
					if(st.getType().equals("Pass")){
						passStatsList.add(st);
						// A pass with a null or empty subtype stays only in passStatsList, and so
						// does one whose subtype is a bare "Lob" or any other name not listed
						// here.
						if((st.getSubtype() != null) && (!st.getSubtype().equals(""))){
							if(st.getSubtype().equals("Lob Effective")){
								effectiveLobStatsList.add(st);
							}
							if(st.getSubtype().equals("Lob Ineffective")){
								ineffectiveLobStatsList.add(st);
							}
							if(st.getSubtype().equals("Chest Effective")){
								effectiveChestStatsList.add(st);
							}
							if(st.getSubtype().equals("Chest Ineffective")){
								ineffectiveChestStatsList.add(st);
							}
							if(st.getSubtype().equals("Bounce Effective")){
								effectiveBouncetStatsList.add(st);
							}
							if(st.getSubtype().equals("Bounce Ineffective")){
								ineffectiveBounceStatsList.add(st);
							}
						}
					}
					if(st.getType().equals("Catch")){
						catchStatsList.add(st);
					}
					if(st.getType().equals("Intercept")){
						interceptStatsList.add(st);
					}
					if(st.getType().equals("Turnover")){
						turnoverStatsList.add(st);
					}
					if(st.getType().equals("Rebound")){
						reboundStatsList.add(st);
					}
					if(st.getType().equals("Goal Assist")){
						goalAssistStatsList.add(st);
					}
					if(st.getType().equals("Deflection")){
						deflectionStatsList.add(st);
					}
					if(st.getType().equals("Pivot")){
						pivotStatsList.add(st);
					}
					if(st.getType().equals("Offside")){
						offsideStatsList.add(st);
					}
					if(st.getType().equals("Penalty")){
						penaltyStatsList.add(st);
					}
				}
				// Each matching type sets its bucket and redraws; a type with no match and no
				// subtype leaves the widget as it was.
				if((statType != null) && (!statType.equals(""))){
					if(statType.equals("Goal")){
						if(statsWidget != null){
	                		statsWidget.setStatsList(goalStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Goal Attempt")){
						if(statsWidget != null){
	                		statsWidget.setStatsList(goalAttemptStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Pass")){
						if(statsWidget != null){
	                		statsWidget.setStatsList(passStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Catch")){
						if(statsWidget != null){
	                		statsWidget.setStatsList(catchStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Intercept")){
						if(statsWidget != null){
							statsWidget.setStatsList(interceptStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Turnover")){
						if(statsWidget != null){
							statsWidget.setStatsList(turnoverStatsList);
	            			statsWidget.invalidate();
	                 		
	                	}
					}
					if(statType.equals("Rebound")){
						if(statsWidget != null){
							statsWidget.setStatsList(reboundStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Goal Assist")){
						if(statsWidget != null){
							statsWidget.setStatsList(goalAssistStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Deflection")){
						if(statsWidget != null){
							statsWidget.setStatsList(deflectionStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Pivot")){
						if(statsWidget != null){
	                		statsWidget.setStatsList(pivotStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Offside")){
						if(statsWidget != null){
	                		statsWidget.setStatsList(offsideStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					if(statType.equals("Penalty")){
						if(statsWidget != null){
	                		statsWidget.setStatsList(penaltyStatsList);
	            			statsWidget.invalidate();
	                	}
					}
					// Checked after the type, so a matching subtype replaces the type list set
					// above; for example statType "Pass" with statSubType "Chest" first sets
					// passStatsList, then chestStatsList. The subtype is not checked against the
					// type.
					if((statSubType != null) && (!statSubType.equals(""))){
						if(statSubType.equals("Lob")){
							
							
							// The joined list holds effective stats first, then ineffective ones;
							// 2 effective lobs and 1 ineffective lob give lobStatsList 3 entries
							// in that order.
							if((effectiveLobStatsList != null) && (effectiveLobStatsList.size() != 0)){
								for(StatVO st : effectiveLobStatsList){
									lobStatsList.add(st);
								}
							}
							if((ineffectiveLobStatsList != null) && (ineffectiveLobStatsList.size() != 0)){
								for(StatVO st : ineffectiveLobStatsList){
									lobStatsList.add(st);
								}
							}
							
							if(statsWidget != null){
	                    		statsWidget.setStatsList(lobStatsList);
	                			statsWidget.invalidate();
	                        }
						}
						if(statSubType.equals("Lob Effective")){
							if(statsWidget != null){
                        		statsWidget.setStatsList(effectiveLobStatsList);
                    			statsWidget.invalidate();
                            }
						}
						if(statSubType.equals("Lob Ineffective")){
							if(statsWidget != null){
                        		statsWidget.setStatsList(ineffectiveLobStatsList);
                    			statsWidget.invalidate();
                            }
						}
						if(statSubType.equals("Chest")){
							
							
							// Same joining as for lob: effective chest passes first, then
							// ineffective.
							if((effectiveChestStatsList != null) && (effectiveChestStatsList.size() != 0)){
								for(StatVO st : effectiveChestStatsList){
									chestStatsList.add(st);
								}
							}
							if((ineffectiveChestStatsList != null) && (ineffectiveChestStatsList.size() != 0)){
								for(StatVO st : ineffectiveChestStatsList){
									chestStatsList.add(st);
								}
							}
							
							if(statsWidget != null){
	                    		statsWidget.setStatsList(chestStatsList);
	                			statsWidget.invalidate();
	                        }
						}
						if(statSubType.equals("Chest Effective")){
							if(statsWidget != null){
                        		statsWidget.setStatsList(effectiveChestStatsList);
                    			statsWidget.invalidate();
                            }
						}
						if(statSubType.equals("Chest Ineffective")){
							if(statsWidget != null){
                        		statsWidget.setStatsList(ineffectiveChestStatsList);
                    			statsWidget.invalidate();
                            }
						}
						if(statSubType.equals("Bounce")){

							// Same joining again for bounce passes, effective first.
							if((effectiveBouncetStatsList != null) && (effectiveBouncetStatsList.size() != 0)){
								for(StatVO st : effectiveBouncetStatsList){
									bounceStatsList.add(st);
								}
							}
							if((ineffectiveBounceStatsList != null) && (ineffectiveBounceStatsList.size() != 0)){
								for(StatVO st : ineffectiveBounceStatsList){
									bounceStatsList.add(st);
								}
							}
							if(statsWidget != null){
	                    		statsWidget.setStatsList(bounceStatsList);
	                			statsWidget.invalidate();
	                        }
						}
						if(statSubType.equals("Bounce Effective")){
							if(statsWidget != null){
                        		statsWidget.setStatsList(effectiveBouncetStatsList);
                    			statsWidget.invalidate();
                            }
						}
						if(statSubType.equals("Bounce Ineffective")){
							if(statsWidget != null){
                        		statsWidget.setStatsList(ineffectiveBounceStatsList);
                    			statsWidget.invalidate();
                            }
						}
					}
				}else{
	            	// With no type filter, the full list is set and redrawn, and clearStatList is
	            	// called on the widget after that, in this order.
	            	statsWidget.setStatsList(statsList);
	        		statsWidget.invalidate();
	        		statsWidget.clearStatList();
				}
			}else{
            	// Reached when the loaded list is empty or null, or when the widget was not found
            	// in the layout.
            	statsWidget.setStatsList(statsList);
        		statsWidget.invalidate();
        		statsWidget.clearStatList();
			}
		}

	}
}
