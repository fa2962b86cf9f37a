/*
 * Runs the live stat-recording screen for a netball game played in quarters. The user taps a zone
 * on a court image map and picks a stat from a grid; the stat is added to an in-memory list and
 * saved to the local database in a background task. A chronometer drives the mm:ss clock text,
 * which is stamped on each recorded stat and later turned into minutes played. Pause, end-quarter,
 * end-game, substitution and tip prompts all open AlertDialogActivity, and onActivityResult tells
 * them apart by the exact title, message and button strings in the result extras. Ending a quarter
 * relaunches this activity through reload with the next quarter's extras; ending the game opens
 * the summary screen.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.slidingmenu.lib.SlidingMenu;
import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.PositionVO;
import com.pelrorex.szs.vo.StatVO;
import com.pelrorex.szs.vo.StatsType;
import com.pelrorex.szs.vo.StatsVO;
import com.pelrorex.szs.vo.UserVO;
import com.prisarix.sportzstats.netball.R;
import com.prisarix.sportzstats.netball.db.SZSNetballdb;
import com.prisarix.sportzstats.netball.vo.NetballVO;
import com.prisarix.sportzstats.netball.widget.ImageMap;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * getStoredUser, setGameInfo, getPlayerActivityCount, setPlayerActivityCount, getMinPlayed and
 * setMinPlayed are not defined in this class, so they come from its superclass chain.
 */
public class NetballPlayerModeActivity extends NetballAbstractActivity {
	private ImageMap courtImage;
	protected GridView gridView;
	/**
	 * Set when a court tap is accepted and cleared by showStatsType, so a second tap during the
	 * 500 ms delay before the stat grid appears is ignored.
	 */
	protected boolean waiting;
	Button playBtn, subBtn, subPlayBtn, pauseBtn, menuBtn, cancelBtn, photoBtn,
		videoBtn, statsBtn, noteBtn, exitBtn, positionBtn;
	LinearLayout gridLayout;
	RelativeLayout pass_layout, bounce_layout, image_layout;
	PositionVO positionVO = new PositionVO();
	ImageView image;
	Chronometer chronometer;
	/**
	 * Swipe is "Up" or "Down" and, together with the quarter number, picks the court layout.
	 * subTime and subPlayTime hold the mm:ss clock text at the moment the player went off and came
	 * back.
	 */
	String zone, playerPosition, Swipe, subTime, subPlayTime, timeStr, path;
	
	/**
	 * Indexed by the grid position, so its order must match the drawable order in
	 * ImageAdapter.mThumbIdsUp entry for entry.
	 */
	String[] positionArr = { "Goal", "Goal Attempt", "Pass",
			"Catch", "Intercept", "Turnover", "Rebound",
			"Goal Assist", "Deflection", "Pivot", "Offside", "Penalty" };
	/**
	 * Seconds shown on the clock; asText is the same value as "mm:ss" text, and it is the string
	 * that stats, menu screens and the duration maths read.
	 */
	long countUp = 0;
	String asText, gameHalftime;
	int areaId;
	protected Handler mHandler = new Handler();
	SlidingMenu menu;
	boolean menuFlag = false;
	StatVO statsVO = new StatVO();
	/**
	 * duration accumulates seconds of finished quarters and is only turned into minutes when the
	 * game ends; quarterVal runs 1 to 4; timeWhenSub is whole minutes spent subbed off.
	 */
	int gameId, score = 0, activityCount = 0, duration = 0, quarterVal = 1, timeWhenSub = 0;
	String gameHalf;
	/**
	 * Holds chronometer base minus now, a negative millisecond offset, so adding it back to the
	 * current time later restores the paused elapsed time.
	 */
	long timeWhenStopped = 0;
	VideoView videoView;
	long gameTime = 0;
	/**
	 * The popup flags record which dialog is open so onSaveInstanceState can store them and
	 * onCreate can reopen the same dialog after a recreation.
	 */
	boolean pauseGame = false, popup_pause = false, popup_half1 = false,
			popup_half2 = false, popup_reload = false, subFlag = false;
	UserVO user;
	/**
	 * In-memory list of recorded stats, seeded from the game's existing stats when there are any.
	 */
	List<StatsVO> statList;
	StatsVO syncStatsVO;
	StatsType statysType;
	GameVO gameVO;
	PlayerVO playerVO;
	TextView scoreText, firstTimeText, ofTimeText, secondTimeText;
	NetballVO vo;
	int density;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle b = getIntent().getExtras();
		// The NetballVO extra, when present, is the fallback for the game, player, swipe and half
		// values read below.
		if (b.getSerializable("NetballVO") != null) {
			vo = (NetballVO) b.getSerializable("NetballVO");
		}
		
		if (b.getSerializable("GameVO") != null) {
			gameVO = (GameVO) b.getSerializable("GameVO");
		} else {
			if (b.getSerializable("NetballVO") != null) {
				gameVO = vo.getGameVO();
			}
		}
		if (b.getSerializable("PlayerVO") != null) {
			playerVO = (PlayerVO) b.getSerializable("PlayerVO");
		} else {
			playerVO = vo.getPlayerVO();
		}
		if (b.getString("Swipe") != null) {
			Swipe = b.getString("Swipe");
		} else {
			Swipe = vo.getSwipe();
		}
		
		// Sent by reload; it overwrites the half type carried inside the GameVO.
		if (b.getString("halfType") != null) {
			gameVO.setHalfType(b.getString("halfType"));
		}
		// gameHalf has the form "N of 4". With neither an extra nor a NetballVO, a quarter game
		// starts at "1 of 4" and gameHalftime becomes four quarters of play, for example "60" when
		// durationPlayed is 15.
		if (b.getString("gameHalf") != null) {
			gameHalf = b.getString("gameHalf");
		} else {
			if (vo != null) {
				gameHalf = vo.getGameHalf();
			} else {
				if (gameVO.getHalfType().equals("Quarter")) {
					gameHalf = "1 of 4";
					gameHalftime = "" + gameVO.getDurationPlayed() * 4;
				}
			}
		}
		
		if (b.getString("subTime") != null) {
			subTime = b.getString("subTime");
		}
		if (b.getString("subPlayTime") != null) {
			subPlayTime = b.getString("subPlayTime");
		}
		// Bundle.getInt returns 0 for a missing key, so these checks keep the field defaults
		// (quarterVal 1, the rest 0) both when the key is absent and when it holds 0.
		if (b.getInt("duration") != 0) {
			duration = b.getInt("duration");
		}
		if (b.getInt("score") != 0) {
			score = b.getInt("score");
		}
		if (b.getInt("quarterVal") != 0) {
			quarterVal = b.getInt("quarterVal");
		}
		if (b.getInt("timeWhenSub") != 0) {
			timeWhenSub = b.getInt("timeWhenSub");
		}
		
		// Reuses the game's stored stat list when it has entries, otherwise starts an empty list
		// that addGameList appends to.
		gameId = (int) gameVO.getGameID();
		if (gameVO.getGameStats() != null
				&& gameVO.getGameStats().size() != 0) {
			statList = gameVO.getGameStats();
		} else {
			statList = new ArrayList<StatsVO>();
		}
		
		// The court flips every quarter: with Swipe "Up", quarters 1 and 3 use activity_player_up
		// and quarters 2 and 4 use activity_player_down; "Down" is the reverse. A layout is set
		// here only for the "Quarter" half type, and every findViewById below depends on it.
		if (Swipe.equals("Up")) {
			if (gameVO.getHalfType().equals("Quarter")) {
				if (quarterVal == 1 || quarterVal == 3) {
					setContentView(R.layout.activity_player_up);
				} else if (quarterVal == 2 || quarterVal == 4) {
					setContentView(R.layout.activity_player_down);
				}
			}
		} else if (Swipe.equals("Down")) {
			if (gameVO.getHalfType().equals("Quarter")) {
				if (quarterVal == 1 || quarterVal == 3) {
					setContentView(R.layout.activity_player_down);
				} else if (quarterVal == 2 || quarterVal == 4) {
					setContentView(R.layout.activity_player_up);
				}
			}
		}
		
		if (b.getBoolean("subFlag")) {
			subFlag = b.getBoolean("subFlag");
		}
		// A non-zero chronoTime is a chronometer base from a running game; it is applied further
		// down instead of asking the user to press Play.
		if (b.getLong("chronoTime") != 0) {
			gameTime = b.getLong("chronoTime");
		}
		playBtn = (Button) findViewById(R.id.playBtn);
		subBtn = (Button) findViewById(R.id.subBtn);
		subPlayBtn = (Button) findViewById(R.id.subPlayBtn);
		firstTimeText = (TextView) findViewById(R.id.firstTimeText);
		ofTimeText = (TextView) findViewById(R.id.ofTimeText);
		secondTimeText = (TextView) findViewById(R.id.secondTimeText);
		scoreText = (TextView) findViewById(R.id.scoreText);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		courtImage = (ImageMap) findViewById(R.id.soccerPitchImage);
		gridLayout = (LinearLayout) findViewById(R.id.gridLayout);
		pass_layout = (RelativeLayout) findViewById(R.id.pass_layout);
		bounce_layout = (RelativeLayout) findViewById(R.id.bounce_layout);
		image_layout = (RelativeLayout) findViewById(R.id.image_layout);
		videoView = (VideoView) findViewById(R.id.videoView);
		image = (ImageView) findViewById(R.id.image);
		menuBtn = (Button) findViewById(R.id.menuBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		pauseBtn = (Button) findViewById(R.id.pauseBtn);
		
		playerPosition = gameVO.getPlayerPosition();
		
		// Loads the saved score for this game in the background and writes it to scoreText;
		// onResume repeats this.
		GetScore scr = new GetScore();
		scr.execute(gameId);
		
		// The same asset font is applied to the clock, the score and the three quarter labels.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/DS-DIGIB.TTF");
		chronometer.setTypeface(font);
		scoreText.setTypeface(font);
		firstTimeText.setTypeface(font);
		ofTimeText.setTypeface(font);
		secondTimeText.setTypeface(font);
		
		// A tap is accepted only when no tap is pending, the player is not subbed off, the clock
		// is running (Play hidden) and no grid, pass, bounce or goal overlay is showing. areaId
		// and zone are stored even for a rejected tap, and cancel and CaptureStats later clear the
		// bubble for areaId.
		courtImage
				.addOnImageMapClickedHandler(new ImageMap.OnImageMapClickedHandler() {
					@Override
					public void onImageMapClicked(int id, String zoneID) {
						areaId = id;
						zone = zoneID;
						if (!waiting && subFlag == false
								&& playBtn.getVisibility() == View.GONE
								&& gridLayout.getVisibility() == View.GONE
								&& pass_layout.getVisibility() == View.GONE
								&& bounce_layout.getVisibility() == View.GONE
								&& image_layout.getVisibility() == View.GONE) {
							courtImage.centerAndShowArea(id);
							mHandler.postDelayed(new Runnable() {
								public void run() {
									showStatsType();
								}
							}, 500);
							waiting = true;
						}
					}
					
					@Override
					public void onBubbleClicked(int id) {
						
					}
				});
		
		chronometer
				.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
					@Override
					public void onChronometerTick(Chronometer arg0) {
						// While Play is hidden the clock shows seconds since the chronometer base;
						// while Play is visible it is held at 00:00.
						if (playBtn.getVisibility() == View.GONE) {
							countUp = (SystemClock.elapsedRealtime() - arg0
									.getBase()) / 1000;
						} else {
							countUp = 0;
						}
						// Two-digit minutes and seconds, for example 754 s gives "12:34"; minutes
						// past 99 simply grow to three digits.
						NumberFormat formatter = new DecimalFormat("00");
						asText = (formatter.format((countUp / 60)) + ":" + formatter
								.format((countUp % 60)));
						chronometer.setText(asText);
					}
				});
		
		// "1 of 4" splits on spaces into "1" and "4" for the two quarter labels.
		firstTimeText.setText(gameHalf.split(" ")[0]);
		secondTimeText.setText(gameHalf.split(" ")[2]);
		
		// timeStr joins the two numbers with ofTimeText's text, and later checks compare it with
		// strings such as "1 of 4", so those checks only match when ofTimeText supplies " of ".
		timeStr = firstTimeText.getText().toString()
				+ ofTimeText.getText().toString()
				+ secondTimeText.getText().toString();
		// The stored user is passed to SZSNetballdb.saveStats for each stat.
		user = getStoredUser();
		init();
		// The rebuilt NetballVO snapshot of this game is handed to setGameInfo; the end-game and
		// delete paths later overwrite it with id -1 and empty values.
		vo = new NetballVO(gameId, chronometer.getBase(), timeStr, gameVO,
				Swipe, gameHalf, playerVO, score, quarterVal, gameVO.getHalfType());
		setGameInfo(vo);
		activityCount = getPlayerActivityCount();
		
		// A negative count shows the usage tip first; its "Continue" result in onActivityResult
		// then increments the count and shows the Play prompt.
		if (activityCount < 0) {
			Intent i = new Intent(getApplicationContext(),
					AlertDialogActivity.class);
			b = new Bundle();
			b.putString("title", "Game Mode Tips");
			b.putString(
					"message",
					"Touch on the screen where your Sports Player makes a Stat then choose the Stat");
			b.putString("positiveTitle", "Continue");
			i.putExtras(b);
			startActivityForResult(i, 0);
		} else {
			activityCount++;
			setPlayerActivityCount(activityCount);
			if (savedInstanceState != null) {
				// restoring after a recreation: prompt to start unless the game was already running
				if (savedInstanceState.getBoolean("popup_reload") == false
						&& savedInstanceState.getInt("play_button_visible") == View.VISIBLE) {
					Intent i = new Intent(getApplicationContext(),
							AlertDialogActivity.class);
					b = new Bundle();
					b.putString("message", "Press PLAY to begin.");
					b.putString("positiveTitle", "Play");
					i.putExtras(b);
					startActivityForResult(i, 0);
					popup_reload = true;
				} else {
					if (savedInstanceState.getInt("play_button_visible") == View.GONE) {
						pauseBtn.setVisibility(View.VISIBLE);
						playBtn.setVisibility(View.GONE);
					}
					if (savedInstanceState.getInt("sub_button_visible") == View.GONE) {
						subPlayBtn.setVisibility(View.VISIBLE);
						subBtn.setVisibility(View.GONE);
					}
				}
			} else {
				// With a carried-over base the game is treated as running: the base is applied and
				// Pause replaces Play.
				if (gameTime != 0) {
					chronometer.setBase(gameTime);
					pauseBtn.setVisibility(View.VISIBLE);
					playBtn.setVisibility(View.GONE);
				} else {
					Intent i = new Intent(getApplicationContext(),
							AlertDialogActivity.class);
					b = new Bundle();
					b.putString("message", "Press PLAY to begin.");
					b.putString("positiveTitle", "Play");
					i.putExtras(b);
					startActivityForResult(i, 0);
				}
				// A player who was subbed off before the relaunch stays off, so the return button
				// is shown instead of Sub.
				if (subFlag == true) {
					subPlayBtn.setVisibility(View.VISIBLE);
					subBtn.setVisibility(View.GONE);
				}
			}
		}
		
		menuBtn.setFocusable(true);
		// menuFlag mirrors whether the sliding menu is open, and each press toggles between menu
		// and content.
		menuBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (menuFlag == false) {
					menuFlag = true;
					menu.showMenu();
				} else {
					menuFlag = false;
					menu.showContent();
				}
			}
		});
		
		// An open end-quarter or end-game dialog takes precedence over the plain pause dialog,
		// since it was reached from the pause dialog's End button.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("popup_pause") == true
					&& (savedInstanceState.getBoolean("popup_half1") == true || savedInstanceState
							.getBoolean("popup_half2") == true)) {
				if (savedInstanceState.getBoolean("popup_half1") == true) {
					showDialogHalf1();
				}
				if (savedInstanceState.getBoolean("popup_half2") == true) {
					showDialogHalf2();
				}
			} else if (savedInstanceState.getBoolean("popup_pause") == true) {
				showPauseDialog();
			}
			
			if (savedInstanceState.getBoolean("menuFlag") == true) {
				menu.showMenu();
			}
			// grid_visible is 1 or 0, as written by onSaveInstanceState.
			if (savedInstanceState.getInt("grid_visible") == 1) {
				showStatsType();
			}
			if (savedInstanceState.getString("zone") != null
					&& !savedInstanceState.getString("zone").equals("")) {
				zone = savedInstanceState.getString("zone");
			}
			
			// The saved "mm:ss" text is turned back into milliseconds to rebuild the base, for
			// example "12:34" gives (12 * 60 + 34) * 1000 = 754000, so the base is now minus
			// 754000.
			if (savedInstanceState.getString("asText") != null
					&& !savedInstanceState.getString("asText").equals("")) {
				asText = savedInstanceState.getString("asText");
				countUp = ((Long.parseLong(asText.split(":")[0])) * 60
						+ (Long.parseLong(asText.split(":")[1]))) * 1000;
				chronometer.setBase(SystemClock.elapsedRealtime() - countUp);
				chronometer.start();
			}
			if (savedInstanceState.getString("gameHalf") != null
					&& !savedInstanceState.getString("gameHalf").equals("")) {
				gameHalf = savedInstanceState.getString("gameHalf");
			}
			
			if (savedInstanceState.getString("subTime") != null
					&& !savedInstanceState.getString("subTime").equals("")) {
				subTime = savedInstanceState.getString("subTime");
			}
			
			// Comes after the asText restore, so a saved non-zero base replaces the one just
			// derived from the text.
			if (savedInstanceState.getLong("chronoTime") != 0) {
				chronometer.setBase(savedInstanceState.getLong("chronoTime"));
			}
			
			if (savedInstanceState.getString("subPlayTime") != null
					&& !savedInstanceState.getString("subPlayTime").equals("")) {
				subPlayTime = savedInstanceState.getString("subPlayTime");
			}
			if (savedInstanceState.getInt("timeWhenSub") != 0) {
				timeWhenSub = savedInstanceState.getInt("timeWhenSub");
			}
			if (savedInstanceState.getInt("score") != 0) {
				score = savedInstanceState.getInt("score");
			}
			// Read without a non-zero check, so the saved value always replaces the extra read
			// earlier.
			subFlag = savedInstanceState.getBoolean("subFlag");
		}
		
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// A new StatVO per pick, kept in the field because the pass sub-button listeners
				// read statsVO when they are clicked.
				statsVO = new StatVO();
				gridLayout.setVisibility(View.GONE);
				
				// A stat recorded past the game length gets a capped time instead of the clock
				// text; for example, with durationPlayed 8 and clock "09:12" the time becomes
				// "+08:00", and with 12 and "13:05" it becomes "+12:00".
				if (Integer.parseInt(asText.split(":")[0]) >= gameVO
						.getDurationPlayed()) {
					if (gameVO.getDurationPlayed() < 10) {
						asText = "+0" + gameVO.getDurationPlayed() + ":00";
					} else {
						asText = "+" + gameVO.getDurationPlayed() + ":00";
					}
				}
				
				statsVO.setStatsTypeTime(asText);
				statsVO.setPlayerPosition(gameVO.getPlayerPosition());
				statsVO.setEditable(true);
				statsVO.setFieldZone(zone);
				statsVO.setGameHalfTime(gameHalf);
				
				// The adapter's item id is the grid position, so it indexes positionArr directly;
				// each branch below compares with one name, and only the matching one records a
				// stat.
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Goal")) {
					// The score field was loaded by GetScore, so a goal adds to the stored total
					// rather than restarting from zero.
					score++;
					
					statsVO.setType("Goal");
					statsVO.setScore(1);
					
					addGameList(statsVO);
					// The goal overlay shows for 3 s, and court taps are refused while it is
					// visible.
					image_layout.setVisibility(View.VISIBLE);
					mHandler.postDelayed(new Runnable() {
						public void run() {
							image_layout.setVisibility(View.GONE);
						}
					}, 3 * 1000);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Goal Attempt")) {
					statsVO.setType("Goal Attempt");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				// A pass is not saved yet: the user picks lob, chest or bounce in pass_layout,
				// then effective or ineffective in bounce_layout, and only that last click sets
				// the subtype and calls addGameList.
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Pass")) {
					statsVO.setType("Pass");
					pass_layout.setVisibility(View.VISIBLE);
					// The lob, chest and bounce listeners are re-attached on every pass pick, and
					// each one re-attaches the shared effective and ineffective buttons, so the
					// last chosen pass kind decides the subtype text.
					Button lobBtn = (Button) findViewById(R.id.lobBtn);
					lobBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							pass_layout.setVisibility(View.GONE);
							bounce_layout.setVisibility(View.VISIBLE);
							Button effectiveBtn = (Button) findViewById(R.id.effectiveBtn);
							effectiveBtn
									.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											statsVO.setSubtype("Lob Effective");
											statsVO.setScore(0);
											addGameList(statsVO);
											
											bounce_layout
													.setVisibility(View.GONE);
										}
									});
							
							Button inEffectiveBtn = (Button) findViewById(R.id.inEffectiveBtn);
							inEffectiveBtn
									.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											statsVO.setSubtype("Lob Ineffective");
											statsVO.setScore(0);
											addGameList(statsVO);
											
											bounce_layout
													.setVisibility(View.GONE);
										}
									});
						}
					});
					
					Button chestBtn = (Button) findViewById(R.id.chestBtn);
					chestBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							pass_layout.setVisibility(View.GONE);
							bounce_layout.setVisibility(View.VISIBLE);
							Button effectiveBtn = (Button) findViewById(R.id.effectiveBtn);
							effectiveBtn
									.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											statsVO.setSubtype("Chest Effective");
											statsVO.setScore(0);
											addGameList(statsVO);
											
											bounce_layout
													.setVisibility(View.GONE);
										}
									});
							
							Button inEffectiveBtn = (Button) findViewById(R.id.inEffectiveBtn);
							inEffectiveBtn
									.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											statsVO.setSubtype("Chest Ineffective");
											statsVO.setScore(0);
											addGameList(statsVO);
											
											bounce_layout
													.setVisibility(View.GONE);
										}
									});
						}
					});
					
					Button bounceBtn = (Button) findViewById(R.id.bounceBtn);
					bounceBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							pass_layout.setVisibility(View.GONE);
							bounce_layout.setVisibility(View.VISIBLE);
							Button effectiveBtn = (Button) findViewById(R.id.effectiveBtn);
							effectiveBtn
									.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											statsVO.setSubtype("Bounce Effective");
											statsVO.setScore(0);
											addGameList(statsVO);
											
											bounce_layout
													.setVisibility(View.GONE);
										}
									});
							
							Button inEffectiveBtn = (Button) findViewById(R.id.inEffectiveBtn);
							inEffectiveBtn
									.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											statsVO.setSubtype("Bounce Ineffective");
											statsVO.setScore(0);
											addGameList(statsVO);
											
											bounce_layout
													.setVisibility(View.GONE);
										}
									});
						}
					});
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Catch")) {
					statsVO.setType("Catch");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Intercept")) {
					statsVO.setType("Intercept");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Turnover")) {
					statsVO.setType("Turnover");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Rebound")) {
					statsVO.setType("Rebound");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Goal Assist")) {
					statsVO.setType("Goal Assist");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Deflection")) {
					statsVO.setType("Deflection");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Pivot")) {
					statsVO.setType("Pivot");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Offside")) {
					statsVO.setType("Offside");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				if (positionArr[(int) gridView.getAdapter().getItemId(position)]
						.equals("Penalty")) {
					statsVO.setType("Penalty");
					statsVO.setScore(0);
					
					addGameList(statsVO);
				}
				
				// Scores below 10 get a leading zero, for example 7 shows "07 POINTS" and 12 shows
				// "12 POINTS".
				if (score < 10) {
					scoreText.setText("0" + score + " POINTS");
				} else {
					scoreText.setText(score + " POINTS");
				}
			}
		});
		
		// Closes whichever selection overlay is open, brings the menu button back and removes the
		// bubble left by the court tap.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (gridLayout.getVisibility() == View.VISIBLE) {
					gridLayout.setVisibility(View.GONE);
				}
				if (pass_layout.getVisibility() == View.VISIBLE) {
					pass_layout.setVisibility(View.GONE);
				}
				if (bounce_layout.getVisibility() == View.VISIBLE) {
					bounce_layout.setVisibility(View.GONE);
				}
				menuBtn.setVisibility(View.VISIBLE);
				cancelBtn.setVisibility(View.GONE);
				courtImage.clearBubble(areaId);
			}
		});
		
		// Play becomes visible, which makes the tick listener show 00:00 and makes the court
		// refuse taps until play resumes.
		pauseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playBtn.setVisibility(View.VISIBLE);
				pauseBtn.setVisibility(View.GONE);
				pauseGame = true;
				popup_pause = true;
				showPauseDialog();
			}
		});
		
		// The confirmation only opens while the stat grid is hidden; its "OK" result in
		// onActivityResult is what marks the player as off.
		subBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gridLayout.getVisibility() == View.GONE) {
					Intent i = new Intent(getApplicationContext(),
							AlertDialogActivity.class);
					Bundle b = new Bundle();
					b.putString("title", "Sub Off");
					b.putString(
							"message",
							"When you Sub a player the game clock will continue but you cannot add skills, the time will not be added to the players "
									+ "\u2018Game Time\u2019"
									+ " . Press "
									+ "\u2018Play\u2019"
									+ " when your player returns to the field.");
					b.putString("positiveTitle", "OK");
					b.putString("negativeTitle", "Cancel");
					i.putExtras(b);
					startActivityForResult(i, 0);
				}
			}
		});
		
		subPlayBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing subFlag lets court taps through again.
				subFlag = false;
				subPlayBtn.setVisibility(View.GONE);
				subBtn.setVisibility(View.VISIBLE);
				subPlayTime = asText;
				
				// The seconds between going off (subTime) and coming back (subPlayTime) are added to
				// the minutes already off, in seconds, then reduced to whole minutes with integer
				// division. Example, starting from 0: "03:10" to "05:40" is 340 - 190 = 150 s,
				// giving 2; a later spell of 180 s gives 2 * 60 + 180 = 300 s, so 5.
				timeWhenSub = timeWhenSub * 60 + Integer.parseInt("" + subPlayTime.split(":")[0])
						* 60
						+ Integer.parseInt("" + subPlayTime.split(":")[1])
						- (Integer.parseInt("" + subTime.split(":")[0]) * 60 + Integer
								.parseInt("" + subTime.split(":")[1]));
				timeWhenSub = timeWhenSub / 60;
			}
		});
	}
	
	/**
	 * The paused elapsed time is stored before stopping, so resuming from this dialog with the
	 * "Play" result continues from the same clock value.
	 */
	protected void showPauseDialog() {
		pauseGame = true;
		// For example, a base 300000 ms before now gives -300000, and a later base of now +
		// timeWhenStopped shows 05:00 again.
		timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
		chronometer.stop();
		
		Intent i = new Intent(getApplicationContext(),
				AlertDialogActivity.class);
		Bundle b = new Bundle();
		b.putString("title", "Game Paused");
		
		// onActivityResult matches this exact message to route the "End" and "Play" results, so
		// the text here and there must stay identical.
		if (gameVO.getHalfType().equals("Quarter")) {
			b.putString(
					"message",
					"To resume the game, press the Play button or if you would like to end the quarter, press End below");
		}
		
		b.putString("positiveTitle", "End");
		b.putString("negativeTitle", "Play");
		i.putExtras(b);
		startActivityForResult(i, 0);
	}
	
	/**
	 * Unlike showPauseDialog this does not stop the chronometer; the End path in onActivityResult
	 * stops it before calling here.
	 */
	public void showDialogHalf1() {
		pauseGame = true;
		timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
		
		Intent i = new Intent(getApplicationContext(),
				AlertDialogActivity.class);
		Bundle b = new Bundle();
		
		// The title and message are only set for quarters 1 to 3; the "Yes" result is matched on
		// this message to advance the quarter.
		if (gameVO.getHalfType().equals("Quarter") && (gameHalf.equals("1 of 4") || gameHalf.equals("2 of 4") || gameHalf.equals("3 of 4"))) {
			b.putString("title", "End Quarter");
			b.putString("message", "Are you sure you would like to end the quarter?");
		}
		
		b.putString("positiveTitle", "Yes");
		b.putString("negativeTitle", "No");
		i.putExtras(b);
		startActivityForResult(i, 0);
	}
	
	/**
	 * Opened after the fourth quarter's End; the "pause2" button tag separates it from the menu's
	 * exit dialog, which uses the same message.
	 */
	public void showDialogHalf2() {
		pauseGame = true;
		timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
		Intent i = new Intent(getApplicationContext(),
				AlertDialogActivity.class);
		Bundle b = new Bundle();
		b.putString("title", "End Game");
		b.putString(
				"message",
				"Are you sure you want to end the game? Stats can no longer be edited once a game is finished!");
		b.putString("positiveTitle", "Yes");
		b.putString("negativeTitle", "No");
		b.putString("button", "pause2");
		i.putExtras(b);
		startActivityForResult(i, 0);
	}
	
	/**
	 * Copies the StatVO into a StatsVO for statList, replacing a missing subtype or location with
	 * an empty string, then saves the original StatVO through CaptureStats.
	 */
	protected void addGameList(StatVO s) {
		syncStatsVO = new StatsVO();
		statysType = new StatsType();
		syncStatsVO.setFieldZone(s.getFieldZone());
		statysType.setStatsType(s.getType());
		syncStatsVO.setStatysType(statysType);
		if (s.getSubtype() != null) {
			syncStatsVO.setSubType(s.getSubtype());
		} else {
			syncStatsVO.setSubType("");
		}
		syncStatsVO.setStatsGameTime(s.getStatsTypeTime());
		if (s.getStatsLocation() != null) {
			syncStatsVO.setLocation(s.getStatsLocation());
		} else {
			syncStatsVO.setLocation("");
		}
		syncStatsVO.setPoistion(s.getPlayerPosition());
		
		// The quarter number is taken from the gameHalf text; any other text leaves the half
		// unset.
		if (gameHalf.equals("1 of 4")) {
			syncStatsVO.setHalf(1);
		} else if (gameHalf.equals("2 of 4")) {
			syncStatsVO.setHalf(2);
		} else if (gameHalf.equals("3 of 4")) {
			syncStatsVO.setHalf(3);
		} else if (gameHalf.equals("4 of 4")) {
			syncStatsVO.setHalf(4);
		}
		
		statList.add(syncStatsVO);
		CaptureStats catureStats = new CaptureStats();
		catureStats.execute(s);
	}
	
	/**
	 * Builds the left sliding menu, attaches it to the window and wires its buttons; onCreate
	 * calls this after the layout is set and before dialogs are restored.
	 */
	public void init() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.densityDpi;
		
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// Touch mode NONE means the menu does not open by swiping, only through menuBtn.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		// Portrait uses a dimension resource for the offset, while landscape subtracts a fixed
		// pixel amount per density from the screen width; densities other than the four listed get
		// no landscape offset here.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (density == DisplayMetrics.DENSITY_LOW) {
				menu.setBehindOffset(getWindowManager().getDefaultDisplay()
						.getWidth() - 170);
			} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
				menu.setBehindOffset(getWindowManager().getDefaultDisplay()
						.getWidth() - 208);
			} else if (density == DisplayMetrics.DENSITY_HIGH) {
				menu.setBehindOffset(getWindowManager().getDefaultDisplay()
						.getWidth() - 330);
			} else if (density == DisplayMetrics.DENSITY_XHIGH) {
				menu.setBehindOffset(getWindowManager().getDefaultDisplay()
						.getWidth() - 436);
			}
		}
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.toggle_menu);
		
		// The photo, video and note screens receive the current clock text and game id.
		photoBtn = (Button) menu.findViewById(R.id.photoBtn);
		photoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						NetballImageListActivity.class);
				Bundle b = new Bundle();
				b.putString("chronometerTime", asText);
				b.putInt("GameId", gameId);
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		videoBtn = (Button) menu.findViewById(R.id.videoBtn);
		videoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						NetballVideoListActivity.class);
				Bundle b = new Bundle();
				b.putString("chronometerTime", asText);
				b.putInt("GameId", gameId);
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		// The stats list screen also needs the quarter, position and game length.
		statsBtn = (Button) menu.findViewById(R.id.statsBtn);
		statsBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						NetballStatsListActivity.class);
				Bundle b = new Bundle();
				b.putInt("GameId", gameId);
				b.putString("half", gameHalf);
				b.putString("playerPosition", gameVO.getPlayerPosition());
				b.putInt("duration", gameVO.getDurationPlayed());
				b.putString("chronometerTime", asText);
				i.putExtras(b);
				startActivity(i);
			}
		});

		// Records the paused offset before asking, so a "No" answer restores the clock with now +
		// timeWhenStopped; the "exit" tag makes a "Yes" delete the game.
		exitBtn = (Button) menu.findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				timeWhenStopped = chronometer.getBase()
						- SystemClock.elapsedRealtime();
				
				Intent i = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "End Game");
				b.putString("message", "Are you sure you want to end the game? Stats can no longer be edited once a game is finished!");
				b.putString("positiveTitle", "Yes");
				b.putString("negativeTitle", "No");
				b.putString("button", "exit");
				i.putExtras(b);
				startActivityForResult(i, 0);
			}
		});
		
		noteBtn = (Button) menu.findViewById(R.id.noteBtn);
		noteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						NetBallNoteListActivity.class);
				Bundle b = new Bundle();
				b.putString("chronometerTime", asText);
				b.putInt("GameId", gameId);
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		// Opened for a result: a returned "PlayerPosition" extra replaces the game's position in
		// onActivityResult.
		positionBtn = (Button) menu.findViewById(R.id.positionBtn);
		positionBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						NetballPlayerPositionActivity.class);
				Bundle b = new Bundle();
				b.putInt("GameId", gameId);
				b.putString("chronometerTime", asText);
				b.putString("gameHalf", gameHalf);
				b.putInt("duration", gameVO.getDurationPlayed());
				b.putString("playerPosition", gameVO.getPlayerPosition());
				i.putExtras(b);
				startActivityForResult(i, 0);
			}
		});
	}
	
	/**
	 * Shows the stat grid, swaps the menu button for cancel and clears waiting, so the next court
	 * tap can be accepted.
	 */
	protected void showStatsType() {
		gridLayout.setVisibility(View.VISIBLE);
		menuBtn.setVisibility(View.GONE);
		cancelBtn.setVisibility(View.VISIBLE);
		waiting = false;
	}
	
	/**
	 * Back does nothing, so the screen is left through the end-game or exit dialogs or the menu
	 * screens.
	 */
	public void onBackPressed() {
		// disable back button
	}
	
	/**
	 * Relaunches this activity with its own intent and the given state as extras, so onCreate
	 * starts over with the next quarter's values, layout included.
	 */
	public void reload(String swipe, String gameHalf, long time,
			boolean reloadFlag, int duration, int score, int quarterVal,
			String halfType, boolean subFlag, int timeWhenSub, String subTime,
			String subPlayTime) {
		Intent intent = getIntent();
		// No transition animation, so the relaunch looks like an in-place refresh.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Bundle b = new Bundle();
		b.putString("Swipe", swipe);
		b.putString("gameHalf", gameHalf);
		b.putLong("gameTime", time);
		b.putBoolean("reloadFlag", reloadFlag);
		b.putBoolean("subFlag", subFlag);
		b.putInt("duration", duration);
		b.putInt("score", score);
		b.putInt("quarterVal", quarterVal);
		b.putInt("timeWhenSub", timeWhenSub);
		b.putString("halfType", halfType);
		b.putString("subTime", subTime);
		b.putString("subPlayTime", subPlayTime);
		b.putSerializable("GameVO", gameVO);
		intent.putExtras(b);
		// finish only schedules this instance to close, so starting the same intent afterwards
		// still opens the new one.
		finish();
		startActivity(intent);
	}
	
	/**
	 * Dialog results come back with the button titles and message that were sent, and the branches
	 * below choose an action by comparing those strings.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Bundle b = data.getExtras();
			if (b != null) {
				// Result from the position screen.
				if (b.getString("PlayerPosition") != null) {
					String pos = b.getString("PlayerPosition");
					gameVO.setPlayerPosition(pos);
				}
				
				if (b.getString("positiveTitle") != null) {
					String st = b.getString("positiveTitle");
					
					if (st.equals("Yes")) {
						if (b.getString("message") != null) {
							String msg = b.getString("message");
							if (msg.equals("Are you sure you want to end the game? Stats can no longer be edited once a game is finished!")) {
								if (b.getString("button") != null) {
									String bt = b.getString("button");
									
									// End of the game after the last quarter.
									if (bt.equals("pause2")) {
										playBtn.setVisibility(View.VISIBLE);
										pauseBtn.setVisibility(View.GONE);
										chronometer.stop();
										
										popup_pause = false;
										popup_half2 = false;
										
										// Both branches give the clock's total seconds, which are
										// added to the seconds carried from earlier quarters; for
										// example 1500 s carried plus "12:30" (750 s) gives 2250
										// s, which the next line turns into 37 minutes.
										if (asText.split(":")[0].equals("00")) {
											duration += Integer.parseInt(""
													+ asText.split(":")[1]);
										} else {
											duration += Integer.parseInt(""
													+ asText.split(":")[0])
													* 60
													+ Integer
															.parseInt(""
																	+ asText.split(":")[1]);
										}
										duration = duration / 60;
										
										// Sub-off minutes are taken away, and a result of exactly
										// 0 is raised to 1.
										duration = duration - timeWhenSub;
										
										if (duration == 0) {
											duration = 1;
										}
										
										gameVO.setDurationPlayed(duration);
										
										// The summary screen is started after finish and still
										// opens, because finish only marks this activity to close.
										finish();
										
										SZSInsertData dataObj = new SZSInsertData(
												getApplicationContext());
										// Minutes on the clock minus getMinPlayed are recorded for
										// the current position.
										int cnt = Integer.parseInt(asText
												.split(":")[0])
												- getMinPlayed();
										dataObj.insertPlayerPosition(
												gameVO.getPlayerPosition(),
												gameId, cnt);
										
										Intent i = new Intent(
												getApplicationContext(),
												NetballSummaryListActivity.class);
										b = new Bundle();
										// Falls back to the id inside the GameVO when gameId is 0.
										if (gameId != 0) {
											b.putInt("GameId", gameId);
										} else {
											b.putInt("GameId",
													Integer.parseInt("" + gameVO.getGameID()));
										}
										
										b.putString("playerPosition", "player");
										b.putSerializable("GameVO", gameVO);
										b.putSerializable("StatsVO", statsVO);
										b.putSerializable("PlayerVO", playerVO);
										b.putSerializable("PositionVO",
												positionVO);
										i.putExtras(b);
										startActivity(i);

										// Stored game info is reset to id -1 with empty values
										// once the game has ended.
										vo.setGameId(-1);
										vo.setChronoTime(0);
										vo.setTimeText("");
										gameVO.setGameID(-1);
										vo.setGameVO(gameVO);
										vo.setSwipe("");
										vo.setGameHalf("");
										vo.setScore(0);
										vo.setQuarterVal(0);
										vo.setHalfType("");
										gameVO.setHalfType("");
										
										setGameInfo(vo);
										
									} else if (bt.equals("exit")) {
										chronometer.stop();
										DeleteGame deleteG = new DeleteGame();
										deleteG.execute(gameId);
									}
								}
							} else if (msg.equals("Are you sure you would like to end the quarter?")) {
								// End of quarters 1 to 3: position minutes are recorded, this
								// quarter's seconds are added to duration, the position counter is
								// reset, and the activity is relaunched for the next quarter.
								playBtn.setVisibility(View.GONE);
								pauseBtn.setVisibility(View.VISIBLE);
								
								SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
								int cnt = Integer.parseInt(asText.split(":")[0]) - getMinPlayed();
								dataObj.insertPlayerPosition(gameVO.getPlayerPosition(), gameId, cnt);
								
								// duration stays in seconds here and is only divided by 60 at the
								// end of the game.
								if (asText.split(":")[0].equals("00")) {
									duration += Integer.parseInt(""+ asText.split(":")[1]);
								} else {
									duration += Integer.parseInt(""+ asText.split(":")[0])* 60
											+ Integer.parseInt(""+ asText.split(":")[1]);
								}
								
								setMinPlayed(0);
								
								chronometer.setBase(0);
								popup_pause = false;
								popup_half1 = false;
								
								// Advances the quarter, for example "2 of 4" becomes "3 of 4" with
								// quarterVal 3, which with Swipe "Up" selects activity_player_up
								// on relaunch.
								if (timeStr.equals("1 of 4")) {
									firstTimeText.setText("2");
									secondTimeText.setText("4");
									quarterVal = 2;
								} else if (timeStr.equals("2 of 4")) {
									firstTimeText.setText("3");
									secondTimeText.setText("4");
									quarterVal = 3;
								} else if (timeStr.equals("3 of 4")) {
									firstTimeText.setText("4");
									secondTimeText.setText("4");
									quarterVal = 4;
								}
								
								timeStr = firstTimeText.getText().toString()+ ofTimeText.getText().toString()+ secondTimeText.getText().toString();
								// The time argument is 0 and Play stays hidden from the line
								// above, so the relaunched screen asks the user to press Play.
								reload(Swipe, timeStr, 0, true, duration, score, quarterVal, gameVO.getHalfType(), subFlag, timeWhenSub, subTime, subPlayTime);
							}
						}
					} else if (st.equals("Continue")) {
						if (b.getString("message") != null) {
							String msg = b.getString("message");
							if (msg.equals("Touch on the screen where your Sports Player makes a Stat then choose the Stat")) {
								activityCount++;
								setPlayerActivityCount(activityCount);
								if (gameTime != 0) {
									chronometer.setBase(gameTime);
									pauseBtn.setVisibility(View.VISIBLE);
									playBtn.setVisibility(View.GONE);
								} else {
									Intent i = new Intent(getApplicationContext(),AlertDialogActivity.class);
									b = new Bundle();
									b.putString("message", "Press PLAY to begin.");
									b.putString("positiveTitle", "Play");
									i.putExtras(b);
									startActivityForResult(i, 0);
									popup_reload = true;
								}
							}
						}
					} else if (st.equals("Play")) {
						playBtn.setVisibility(View.GONE);
						pauseBtn.setVisibility(View.VISIBLE);
						chronometer.start();
						
						// Play starts every quarter's clock from 00:00 instead of resuming the
						// paused base.
						chronometer.setBase(SystemClock.elapsedRealtime());
						
					} else if (st.equals("End")) {
						if (b.getString("message") != null) {
							String msg = b.getString("message");
							if (msg.equals("To resume the game, press the Play button or if you would like to end the quarter, press End below")) {
								if (timeStr.equals("1 of 4") || timeStr.equals("2 of 4") || timeStr.toString().equals("3 of 4")) {
									popup_half1 = true;
									chronometer.stop();
									showDialogHalf1();
								} else {
									popup_half2 = true;
									chronometer.stop();
									showDialogHalf2();
								}
							}
						}
					} else if (st.equals("OK")) {
						if (b.getString("message") != null) {
							String msg = b.getString("message");
							if (msg.equals("When you Sub a player the game clock will continue but you cannot add skills, the time will not be added to the players "
									+ "\u2018Game Time\u2019"
									+ " . Press "
									+ "\u2018Play\u2019"
									+ " when your player returns to the field.")) {
								subBtn.setVisibility(View.GONE);
								subPlayBtn.setVisibility(View.VISIBLE);
								subFlag = true;
								subTime = asText;
							}
						}
					}
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (data != null) {
				Bundle b = data.getExtras();
				if (b != null) {
					if (b.getString("negativeTitle") != null) {
						String st2 = b.getString("negativeTitle");
						if (st2.equals("No")) {
							
							if (b.getString("message") != null) {
								String msg = b.getString("message");
								if (msg.equals("Are you sure you want to end the game? Stats can no longer be edited once a game is finished!")) {
									playBtn.setVisibility(View.GONE);
									pauseBtn.setVisibility(View.VISIBLE);
									// Resumes from the stored offset, so the clock continues from
									// the value it had when timeWhenStopped was taken.
									chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
									chronometer.start();
								} else if (msg.equals("Are you sure you would like to end the quarter?")) {
									popup_pause = false;
									popup_half1 = false;
									playBtn.setVisibility(View.GONE);
									pauseBtn.setVisibility(View.VISIBLE);
									chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
									chronometer.start();
								}
							}
						} else if (st2.equals("Play")) {
							if (b.getString("message") != null) {
								String msg = b.getString("message");
								
								if (msg.equals("To resume the game, press the Play button or if you would like to end the half, press End below")) {
									popup_pause = false;
									playBtn.setVisibility(View.GONE);
									pauseBtn.setVisibility(View.VISIBLE);
									chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
									chronometer.start();
								} else if (msg.equals("To resume the game, press the Play button or if you would like to end the quarter, press End below")) {
									popup_pause = false;
									playBtn.setVisibility(View.GONE);
									pauseBtn.setVisibility(View.VISIBLE);
									chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
									chronometer.start();
								}
							}
						}
					}
				}
			}
		}
	}
	
	// AsyncTask for saving stats in the local db
	class CaptureStats extends AsyncTask<StatVO, Integer, Boolean> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		List<StatsVO> statList = new ArrayList<StatsVO>();
		
		protected void onPreExecute() {
			// nothing in this
		}
		
		/**
		 * Saves the first StatVO for this game and user; saveStats returning more than 0 counts as
		 * success.
		 */
		@Override
		protected Boolean doInBackground(StatVO... p) {
			long l = 0;
			SZSNetballdb dataObj = new SZSNetballdb(getApplicationContext());
			l = dataObj.saveStats(p[0], user, gameId);
			if (l > 0) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * The menu button only comes back on success, while the court bubble is removed either
		 * way.
		 */
		protected void onPostExecute(Boolean b) {
			if (b) {
				menuBtn.setVisibility(View.VISIBLE);
				cancelBtn.setVisibility(View.GONE);
			}
			courtImage.clearBubble(areaId);
		}
	}
	
	/**
	 * Clears the stored game info and deletes the game's rows in the background, then opens the
	 * main screen and closes this one.
	 */
	public class DeleteGame extends AsyncTask<Integer, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		
		protected void onPreExecute() {
			
		}
		
		protected Integer doInBackground(Integer... p) {
			vo.setGameId(-1);
			gameVO.setGameID(-1);
			vo.setChronoTime(0);
			vo.setTimeText("");
			vo.setGameVO(gameVO);
			vo.setSwipe("");
			vo.setGameHalf("");
			vo.setScore(0);
			vo.setQuarterVal(0);
			vo.setHalfType("");
			gameVO.setHalfType("");
			
			setGameInfo(vo);
			
			SZSNetballdb dataobj = new SZSNetballdb(getApplicationContext());
			// The result is the value deleteGame returns, and onPostExecute does not read it.
			return dataobj.deleteGame(p[0]);
		}
		
		protected void onPostExecute(Integer p) {
			Intent i = new Intent(getApplicationContext(),
					NetballMainActivity.class);
			startActivity(i);
			finish();
		}
	}
	
	/**
	 * Reads the game's score from the database, also assigns it to the score field so later goals
	 * add to it, and shows it on the UI thread.
	 */
	public class GetScore extends AsyncTask<Integer, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		
		protected void onPreExecute() {
			
		}
		
		protected Integer doInBackground(Integer... p) {
			SZSNetballdb dataObj = new SZSNetballdb(getApplicationContext());
			score = dataObj.getScore(p[0]);
			return score;
		}
		
		protected void onPostExecute(Integer p) {
			if (p < 10) {
				scoreText.setText("0" + p + " POINTS");
			} else {
				scoreText.setText(p + " POINTS");
			}
		}
	}
	
	/**
	 * Supplies the stat icons for the grid; its count is the length of mThumbIdsUp, which must
	 * stay the same length and order as positionArr.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		
		public ImageAdapter(Context c) {
			mContext = c;
		}
		
		public int getCount() {
			return mThumbIdsUp.length;
		}
		
		public Object getItem(int position) {
			return 0;
		}
		
		/**
		 * The position is returned as the id, and the grid click handler uses it to index
		 * positionArr.
		 */
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Recycled views are reused as they are; only new ones get layout parameters, scaling and
		 * padding.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) { // if it's not recycled, initialize some
				// attributes
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}
			
			imageView.setImageResource(mThumbIdsUp[position]);
			return imageView;
		}
		
		// references to our images
		
		private Integer[] mThumbIdsUp = { R.drawable.goal,
				R.drawable.goal_attempt, R.drawable.pass, R.drawable.catch_nb,
				R.drawable.intercept, R.drawable.turnover, R.drawable.rebound,
				R.drawable.goal_assist, R.drawable.deflection,
				R.drawable.pivot, R.drawable.offiside, R.drawable.penalty };
	}

	/**
	 * Runs on first start and after returning from menu screens, so the score shown reflects stats
	 * saved elsewhere.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GetScore scr = new GetScore();
		scr.execute(gameId);
	}
	
	/**
	 * Every key written here is read back in onCreate when the activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		savedInstanceState.putLong("chronoTime", chronometer.getBase());
		savedInstanceState.putBoolean("popup_pause", popup_pause);
		savedInstanceState.putBoolean("popup_half1", popup_half1);
		savedInstanceState.putBoolean("popup_half2", popup_half2);
		savedInstanceState.putBoolean("popup_reload", popup_reload);
		savedInstanceState.putBoolean("subFlag", subFlag);
		
		if (menu.isMenuShowing()) {
			menuFlag = true;
		} else {
			menuFlag = false;
		}
		savedInstanceState.putBoolean("menuFlag", menuFlag);
		
		// Play hidden means the clock was running, which onCreate uses to decide whether to show
		// the Play prompt again.
		savedInstanceState.putInt("play_button_visible", playBtn.getVisibility());
		savedInstanceState.putInt("sub_button_visible", subBtn.getVisibility());
		
		// Stored as 1 or 0 so onCreate can reopen the stat grid.
		if (gridLayout.getVisibility() == View.VISIBLE) {
			savedInstanceState.putInt("grid_visible", 1);
		} else {
			savedInstanceState.putInt("grid_visible", 0);
		}
		
		savedInstanceState.putString("zone", zone);
		savedInstanceState.putString("asText", asText);
		savedInstanceState.putString("gameHalf", gameHalf);
		savedInstanceState.putString("subTime", subTime);
		savedInstanceState.putString("subPlayTime", subPlayTime);
		savedInstanceState.putInt("timeWhenSub", timeWhenSub);
		savedInstanceState.putInt("score", score);
	}
}
