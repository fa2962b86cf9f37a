/*
 * Drives a game in progress screen by screen, from the launcher through the live game, by tapping
 * the court, picking stats and pressing the game's buttons. The Robolectric main looper's clock
 * stands in for real time: idle moves the game clock on, and settle and tapCourt add short waits
 * for layout and results. After each action the test reads the stats and gamePosition tables back
 * with AppRun.rows. It checks each stat's zone, time stamp, quarter and position, and the minutes
 * logged per position when a quarter ends. setUp must run before any screen is built, so that the
 * tasks, the clock and the frames follow the test's timing.
 */
package com.prisarix.sportzstats.netball;

import static com.prisarix.sportzstats.netball.AppRun.endPeriod;
import static com.prisarix.sportzstats.netball.AppRun.rows;
import static com.prisarix.sportzstats.netball.AppRun.text;
import static com.prisarix.sportzstats.netball.AppRun.visibility;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import com.pelrorex.szs.vo.GameVO;
import com.prisarix.sportzstats.netball.activity.NetballMainActivity;
import com.prisarix.sportzstats.netball.activity.NetballSummaryListActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J11 to J18: the live game, reached from the launcher through a game in progress. */
@RunWith(RobolectricTestRunner.class)
public class LiveGameTest {

	/** Stat grid positions (NetballPlayerModeActivity.positionArr). */
	private static final int GOAL = 0, GOAL_ATTEMPT = 1, PASS = 2, CATCH = 3;
	/** nb_position_array positions. */
	private static final int CENTRE = 4, WING_ATTACK = 2;
	/**
	 * One row per stat in the order recorded: type name, subtype name, zone, time, quarter,
	 * position and score. IFNULL turns a missing subtype into an empty string, which is why a goal
	 * reads "Goal||…".
	 */
	private static final String STATS = "SELECT t.type, IFNULL(s.subtype, ''), st.fieldZone,"
			+ " st.statsTypeTime, st.gameHalfTime, st.position, st.score FROM stats st"
			+ " JOIN statstype t ON t.id = st.statsTypeID"
			+ " LEFT JOIN statssubtype s ON s.id = st.statsSubType ORDER BY st.id";
	/**
	 * The minutes logged for each position, oldest first.
	 */
	private static final String POSITIONS = "SELECT pos, minPlayed FROM gamePosition ORDER BY id";
	private static final String VISIBLE_WINDOWS = "robolectric.areWindowsMarkedVisible";

	@Before
	public void setUp() {
		// The app's AsyncTasks run at once; their results come on the main looper's next idle.
		ShadowPausedAsyncTask.overrideExecutor((Executor) Runnable::run);
		// The game clock (a Chronometer) ticks only in a window shown as visible.
		System.setProperty(VISIBLE_WINDOWS, "true");
		// Drawing a frame moves no time on, so the clock keeps to the time the test lets pass.
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() {
		// Cleared so that the visible-window setting does not carry over beyond this class.
		System.clearProperty(VISIBLE_WINDOWS);
	}

	/**
	 * Stores a game in progress in the given quarter (AppRun.storeGameInProgress: it attacks up, plays
	 * 10-minute quarters and the player starts as Goal Shooter), then launches the app, which resumes
	 * it. Returns the live game, waiting on its "Press PLAY to begin." dialog.
	 */
	private static Activity resumeGame(int quarter) {
		AppRun.storeGameInProgress(quarter);
		// The launcher opens the main menu, which starts the live game straight away because a
		// game is in progress.
		return AppRun.next(AppRun.launch());
	}

	/** Lets the given time pass on the clock, running what falls due. */
	private static void idle(long seconds) {
		// Moves the looper's clock on, so the Chronometer reads that many more seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Lets a tenth of a second pass: enough for the next frame, whose layout pass clears the way
	 * for the results of the app's AsyncTasks.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Taps the court in column 0-3, row 0-9 of its 4x10 zones, then waits for the stat grid. */
	private static void tapCourt(Activity game, int column, int row) {
		View court = game.findViewById(R.id.soccerPitchImage);
		// Touches the centre of a zone; for example, column 1 of 4 gives x = width × 1.5 / 4. The
		// zone recorded depends on the quarter: column 0, row 0 is stored as A1 in quarter 3 but
		// as D12 in quarters 2 and 4.
		float x = court.getWidth() * (column + .5f) / 4, y = court.getHeight() * (row + .5f) / 10;
		long now = SystemClock.uptimeMillis();
		court.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		court.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// A half second lets the stat grid appear. It also moves the clock, which adds to the
		// times stamped on stats.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void pickStat(Activity game, int stat) {
		GridView grid = game.findViewById(R.id.gridView);
		// Passes the grid's child view at that position, as a real tap on the item would.
		grid.performItemClick(grid.getChildAt(stat), stat, grid.getItemIdAtPosition(stat));
	}

	/** Opens the position screen from the game's menu, picks a position and submits it. */
	private static void changePosition(Activity game, int position) {
		game.findViewById(R.id.positionBtn).performClick();
		// The position screen is started for a result, so it is opened from that request and its
		// result is handed back by hand.
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		Activity screen = AppRun.start(request.intent);
		settle();
		((Spinner) screen.findViewById(R.id.position_spinner)).setSelection(position);
		settle();
		screen.findViewById(R.id.submitBtn).performClick();
		settle();
		shadowOf(game).receiveResult(request.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	private static int storedGameId() {
		// -1 means no game id is stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("NETBALL_PREF", Context.MODE_PRIVATE)
				.getInt("NETBALL_GAME_ID", -1);
	}

	@Test
	public void recordsAStatInTheTappedZoneOnceThePlayerIsPlaying() {
		Activity game = resumeGame(1);
		tapCourt(game, 1, 0);
		// Before PLAY is pressed, a tap on the court opens no stat grid.
		assertEquals(View.GONE, visibility(game, R.id.gridLayout));

		// Presses OK on "Press PLAY to begin.", which starts the clock.
		AppRun.answer(game, true);
		idle(65);
		tapCourt(game, 1, 0);
		assertEquals(View.VISIBLE, visibility(game, R.id.gridLayout));
		pickStat(game, GOAL);
		// The second stat is stamped 10 seconds after the goal, at 01:15.
		idle(10);
		tapCourt(game, 2, 4);
		pickStat(game, GOAL_ATTEMPT);

		assertEquals(Arrays.asList("Goal||A2|01:05|1 of 4|Goal Shooter|1",
				"Goal Attempt||C3|01:15|1 of 4|Goal Shooter|0"), rows(STATS));
		// Only the goal scores, so the tally is 1.
		assertEquals("01 POINTS", text(game, R.id.scoreText));
	}

	@Test
	public void recordsAPassWithItsStyleAndResult() {
		Activity game = resumeGame(1);
		AppRun.answer(game, true);
		idle(30);
		tapCourt(game, 2, 3);
		pickStat(game, PASS);
		game.findViewById(R.id.lobBtn).performClick();
		// The style and the result are joined into the subtype "Lob Effective", and the panel
		// closes once the result is picked.
		game.findViewById(R.id.effectiveBtn).performClick();

		assertEquals(Arrays.asList("Pass|Lob Effective|B3|00:30|1 of 4|Goal Shooter|0"), rows(STATS));
		assertEquals(View.GONE, visibility(game, R.id.bounce_layout));
	}

	@Test
	public void endingAQuarterLogsThePositionAndOpensTheNextOnTheOtherCourt() {
		Activity game = resumeGame(1);
		AppRun.answer(game, true);
		// 7 minutes 30 seconds are logged as 7 whole minutes.
		idle(7 * 60 + 30);
		endPeriod(game);

		assertEquals(Arrays.asList("Goal Shooter|7"), rows(POSITIONS));
		Activity next = AppRun.next(game);
		// The next quarter's screen shows quarter 2, and its stats are stamped from 00:00.
		assertEquals("2", text(next, R.id.firstTimeText));
		AppRun.answer(next, true);
		idle(5);
		tapCourt(next, 0, 0);
		pickStat(next, CATCH);
		assertEquals(Arrays.asList("Catch||D12|00:05|2 of 4|Goal Shooter|0"), rows(STATS));
	}

	@Test
	public void endingTheGameInQuarterFourOpensTheSummaryAndClearsTheStoredGame() {
		Activity game = resumeGame(4);
		AppRun.answer(game, true);
		// Play runs past the 10-minute quarter, and the full 12 minutes count as played.
		idle(12 * 60 + 30);
		endPeriod(game);

		assertEquals(Arrays.asList("Goal Shooter|12"), rows(POSITIONS));
		Intent summary = shadowOf(game).getNextStartedActivity();
		assertEquals(NetballSummaryListActivity.class.getName(), summary.getComponent().getClassName());
		assertEquals(12, ((GameVO) summary.getSerializableExtra("GameVO")).getDurationPlayed());
		// Ending quarter 4 removes the stored game id.
		assertEquals(-1, storedGameId());
	}

	@Test
	public void quarterFoursClockStartsAtPlayNotAtItsOpening() {
		Activity game = resumeGame(4);
		// Time before PLAY is pressed is not counted, so the stat is stamped 00:00.
		idle(20);
		AppRun.answer(game, true);
		tapCourt(game, 0, 0);
		pickStat(game, CATCH);

		assertEquals(Arrays.asList("Catch||D12|00:00|4 of 4|Goal Shooter|0"), rows(STATS));
	}

	@Test
	public void aPlayerSubbedOffTakesNoStatsUntilBackOn() {
		Activity game = resumeGame(1);
		AppRun.answer(game, true);
		idle(60);
		game.findViewById(R.id.subBtn).performClick();
		// Confirms the substitution, after which court taps are ignored.
		AppRun.answer(game, true);
		tapCourt(game, 0, 9);
		assertEquals(View.GONE, visibility(game, R.id.gridLayout));

		game.findViewById(R.id.subPlayBtn).performClick();
		// Pressing play brings the sub button back.
		assertEquals(View.VISIBLE, visibility(game, R.id.subBtn));
		tapCourt(game, 0, 9);
		pickStat(game, CATCH);
		// 60 seconds plus the half-second waits of the two court taps give a stamp of 01:01.
		assertEquals(Arrays.asList("Catch||D9|01:01|1 of 4|Goal Shooter|0"), rows(STATS));
	}

	@Test
	public void everySpellOffIsTakenFromTheGameMinutes() {
		Activity game = resumeGame(4);
		AppRun.answer(game, true);
		// Two spells on for a minute and then off, then a final minute on.
		for (int minutesOff : new int[] { 2, 3 }) {
			idle(60);
			game.findViewById(R.id.subBtn).performClick();
			AppRun.answer(game, true);
			idle(minutesOff * 60);
			game.findViewById(R.id.subPlayBtn).performClick();
		}
		idle(60);
		endPeriod(game);

		// 8 minutes on the clock, 5 of them off.
		Intent summary = shadowOf(game).getNextStartedActivity();
		assertEquals(3, ((GameVO) summary.getSerializableExtra("GameVO")).getDurationPlayed());
	}

	@Test
	public void changingPositionLogsTheOldOneAndRecordsStatsForTheNew() {
		Activity game = resumeGame(1);
		AppRun.answer(game, true);
		// At 5 minutes 10 seconds; only the 5 whole minutes are logged.
		idle(5 * 60 + 10);
		game.findViewById(R.id.menuBtn).performClick();
		changePosition(game, CENTRE);

		assertEquals(Arrays.asList("Goal Shooter|5"), rows(POSITIONS));
		// The game row now holds the new position, and the stats after it carry "Centre".
		assertEquals(Arrays.asList("Centre"), rows("SELECT playerPosition FROM game"));
		tapCourt(game, 3, 5);
		pickStat(game, CATCH);
		assertEquals(Arrays.asList("Catch||C8|05:10|1 of 4|Centre|0"), rows(STATS));
	}

	@Test
	public void eachPositionGetsTheMinutesSinceTheChangeBefore() {
		Activity game = resumeGame(1);
		AppRun.answer(game, true);
		idle(5 * 60);
		changePosition(game, CENTRE);
		idle(7 * 60);
		changePosition(game, WING_ATTACK);
		idle(8 * 60);
		endPeriod(game);

		// Each position gets the time since the previous change, and the last one gets the time
		// until the quarter ends.
		assertEquals(Arrays.asList("Goal Shooter|5", "Centre|7", "Wing Attack|8"), rows(POSITIONS));
	}

	@Test
	public void exitingDeletesTheGameAndReturnsToTheMainMenu() {
		Activity game = resumeGame(1);
		AppRun.answer(game, true);
		game.findViewById(R.id.menuBtn).performClick();
		game.findViewById(R.id.exitBtn).performClick();
		// Confirms the exit dialog; the game row and the stored id go together.
		AppRun.answer(game, true);
		settle();

		assertEquals(NetballMainActivity.class, AppRun.next(game).getClass());
		assertEquals(Arrays.asList(), rows("SELECT gameID FROM game"));
		assertEquals(-1, storedGameId());
	}

	@Test
	public void relaunchingReopensTheGameInItsQuarterOnItsCourt() {
		Activity game = resumeGame(2);

		assertEquals("2", text(game, R.id.firstTimeText));
		// The screen shows quarter 2 of 4.
		assertEquals("4", text(game, R.id.secondTimeText));
		AppRun.answer(game, true);
		idle(20);
		tapCourt(game, 0, 0);
		pickStat(game, GOAL);
		assertEquals(Arrays.asList("Goal||D12|00:20|2 of 4|Goal Shooter|1"), rows(STATS));
	}

	@Test
	public void aStatPastThePeriodLengthIsStampedWithTheLength() {
		Activity game = resumeGame(3);
		AppRun.answer(game, true);
		idle(9 * 60 + 59);
		tapCourt(game, 0, 0);
		pickStat(game, CATCH);
		idle(30);
		tapCourt(game, 0, 0);
		pickStat(game, CATCH);

		// A stat 30 seconds past the 10-minute length is stamped +10:00, the length with a plus
		// sign, not the clock's time.
		assertEquals(Arrays.asList("Catch||A1|09:59|3 of 4|Goal Shooter|0",
				"Catch||A1|+10:00|3 of 4|Goal Shooter|0"), rows(STATS));
	}
}
