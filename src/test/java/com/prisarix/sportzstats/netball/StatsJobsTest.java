package com.prisarix.sportzstats.netball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.StatVO;
import com.pelrorex.szs.vo.TeamVO;
import com.pelrorex.szs.vo.UserVO;
import com.prisarix.sportzstats.netball.activity.NetballAbstractActivity;
import com.prisarix.sportzstats.netball.activity.NetballEditStatsActivity;
import com.prisarix.sportzstats.netball.activity.NetballPlayerModeActivity;
import com.prisarix.sportzstats.netball.activity.NetballStatsListActivity;
import com.prisarix.sportzstats.netball.activity.NetballSubmitReportActivity;
import com.prisarix.sportzstats.netball.activity.NetballSummaryListActivity;
import com.prisarix.sportzstats.netball.activity.NetballViewStatsActivity;
import com.prisarix.sportzstats.netball.vo.NetballVO;
import com.prisarix.sportzstats.netball.widget.ViewEditStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xmlpull.v1.XmlPullParser;

/**
 * J25-J28: the stats list, the stats on the court, editing a stat and the end-of-game summary,
 * reached from the launcher through a resumed live game whose stats are recorded by tapping the
 * court and the stat grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {

	/** Positions in the live game's stat grid. */
	private static final int GOAL = 0, PASS = 2, CATCH = 3;

	private final Context context = RuntimeEnvironment.getApplication();
	private int gameId;

	@Before
	public void runBackgroundWorkInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Stores a capturer and a quarter game of 15 minute periods in progress in the given quarter,
	 * attacking up, as the game setup and direction screens and the live game leave them.
	 */
	private void storeGameInProgress(String gameHalf) {
		context.getSharedPreferences("SZS_PREF", Context.MODE_PRIVATE).edit()
				.putString("SZS_USER_ID", "1").putString("SZS_USER_NAME", "Kim Keeper")
				.putString("SZS_USER_EMAIL_ID", "kim@example.com").commit();
		PlayerVO player = new PlayerVO();
		player.setFirstName("Ann");
		player.setLastName("Smith");
		player.setPlayerEmailId("ann@example.com");
		SZSInsertData data = new SZSInsertData(context);
		player.setPlayerID(String.valueOf(data.addPlayer(player)));
		GameVO game = new GameVO();
		TeamVO team = new TeamVO();
		team.setTeamName("Swifts");
		TeamVO vsTeam = new TeamVO();
		vsTeam.setTeamName("Firebirds");
		game.setMyTeam(team);
		game.setVsTeam(vsTeam);
		game.setSportID(3);
		game.setHalfType("Quarter");
		game.setDurationPlayed(15);
		game.setPlayerPosition("GS");
		gameId = data.saveGameDetails(game, new UserVO("1", "Kim Keeper", "kim@example.com"),
				player.getPlayerID());
		game.setGameID(gameId);
		data.addStats("netball");
		NetballAbstractActivity app = Robolectric.buildActivity(NetballAbstractActivity.class).get();
		app.setGameInfo(new NetballVO(gameId, 0, gameHalf, game, "Up", gameHalf, player, 0,
				Integer.parseInt(gameHalf.substring(0, 1)), "Quarter"));
		// The game mode tips were seen in an earlier game.
		app.setPlayerActivityCount(1);
	}

	/** Launches the app, which resumes the stored game, and presses Play. */
	private static Activity resumeLiveGame() {
		Activity live = AppRun.next(AppRun.launch());
		assertEquals(NetballPlayerModeActivity.class, live.getClass());
		play(live);
		return live;
	}

	/**
	 * Answers Play to the live game's prompt and lets its clock run 3:20. Robolectric shows no
	 * window, so the chronometer does not tick by itself: its tick is given as the view would.
	 */
	private static void play(Activity live) {
		AppRun.answer(live, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
		Chronometer clock = live.findViewById(R.id.chronometer);
		clock.getOnChronometerTickListener().onChronometerTick(clock);
	}

	/** Taps a zone of the live court, then the stat at a grid position, then any buttons. */
	private static void record(Activity live, String map, String zone, int stat, int... buttons) {
		tap((ImageView) live.findViewById(R.id.soccerPitchImage), map, zone);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		GridView grid = live.findViewById(R.id.gridView);
		View icon = grid.getChildAt(stat);
		assertNotNull("the stat grid is not shown", icon);
		grid.performItemClick(icon, stat, stat);
		for (int id : buttons) {
			live.findViewById(id).performClick();
		}
		ShadowLooper.idleMainLooper();
	}

	/** Taps the middle of a zone of the court picture, with the map's areas from res/xml/maps.xml. */
	private static void tap(ImageView court, String map, String zone) {
		float[] point = null;
		float width = 0, height = 0;
		try (XmlResourceParser xml = court.getResources().getXml(R.xml.maps)) {
			boolean inMap = false;
			for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
				if (e == XmlPullParser.START_TAG && xml.getName().equals("map")) {
					inMap = map.equals(xml.getAttributeValue(null, "name"));
					if (inMap) {
						width = Float.parseFloat(xml.getAttributeValue(null, "width"));
						height = Float.parseFloat(xml.getAttributeValue(null, "height"));
					}
				} else if (e == XmlPullParser.START_TAG && inMap
						&& zone.equals(xml.getAttributeValue(null, "name"))) {
					String[] c = xml.getAttributeValue(null, "coords").split(",");
					point = new float[] { (Float.parseFloat(c[0]) + Float.parseFloat(c[2])) / 2,
							(Float.parseFloat(c[1]) + Float.parseFloat(c[3])) / 2 };
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		assertNotNull("no zone " + zone + " in " + map, point);
		RectF picture = new RectF(court.getDrawable().getBounds());
		court.getImageMatrix().mapRect(picture);
		float x = court.getPaddingLeft() + picture.left + point[0] * picture.width() / width;
		float y = court.getPaddingTop() + picture.top + point[1] * picture.height() / height;
		long now = SystemClock.uptimeMillis();
		court.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		court.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Opens the screen started last, keeping its controller to take it through its lifecycle. */
	private static ActivityController<? extends Activity> open(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a zone of a stats court; returns the stat whose edit screen opened there, or null. */
	private static StatVO tapStat(Activity screen, String zone) {
		Intent before = shadowOf(screen).peekNextStartedActivity();
		tap((ImageView) screen.findViewById(R.id.viewEditPitch), "court_up", zone);
		Intent edit = shadowOf(screen).peekNextStartedActivity();
		if (edit == before) {
			return null;
		}
		shadowOf(screen).getNextStartedActivity();
		assertEquals(NetballEditStatsActivity.class.getName(), edit.getComponent().getClassName());
		return (StatVO) edit.getSerializableExtra("StatsVO");
	}

	/** Picks the spinner item with this text. */
	private static void pick(Activity screen, int id, String item) {
		Spinner spinner = screen.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(item)) {
				spinner.setSelection(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(item + " is not in the list");
	}

	private static String selected(Activity screen, int id) {
		return ((Spinner) screen.findViewById(id)).getSelectedItem().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Records a goal in A6, a lob pass in C2, a chest pass in C3 and a catch in D12. */
	private Activity liveGameWithStats() {
		storeGameInProgress("1 of 4");
		Activity live = resumeLiveGame();
		record(live, "court_up", "A6", GOAL);
		record(live, "court_up", "C2", PASS, R.id.lobBtn, R.id.effectiveBtn);
		record(live, "court_up", "C3", PASS, R.id.chestBtn, R.id.inEffectiveBtn);
		record(live, "court_up", "D12", CATCH);
		return live;
	}

	private static Activity openStatsList(Activity live) {
		live.findViewById(R.id.menuBtn).performClick();
		live.findViewById(R.id.statsBtn).performClick();
		Activity list = AppRun.next(live);
		assertEquals(NetballStatsListActivity.class, list.getClass());
		ShadowLooper.idleMainLooper();
		return list;
	}

	@Test
	public void statsListCountsEachTypeAndPassSubtype() {
		Activity list = openStatsList(liveGameWithStats());

		assertEquals("1", text(list, R.id.goalCountText));
		assertEquals("2", text(list, R.id.passCountText));
		assertEquals("1", text(list, R.id.lobCountText));
		assertEquals("1", text(list, R.id.effectiveLobCountText));
		assertEquals("0", text(list, R.id.inEffectiveLobCountText));
		assertEquals("1", text(list, R.id.chestCountText));
		assertEquals("0", text(list, R.id.effectiveChestCountText));
		assertEquals("1", text(list, R.id.inEffectiveChestCountText));
		assertEquals("0", text(list, R.id.bounceCountText));
		assertEquals("1", text(list, R.id.catchCountText));
		assertEquals("0", text(list, R.id.goalAttemptCountText));
		assertEquals("0", text(list, R.id.penaltyCountText));
	}

	@Test
	public void magnifyShowsOneTypeOrSubtypeAtItsZonesAndEditShowsAll() {
		Activity list = openStatsList(liveGameWithStats());

		list.findViewById(R.id.goalMagnifyBtn).performClick();
		Activity court = AppRun.next(list);
		assertEquals(NetballViewStatsActivity.class, court.getClass());
		ShadowLooper.idleMainLooper();
		assertEquals("Goal", tapStat(court, "A6").getType());
		assertNull(tapStat(court, "C2"));

		court.findViewById(R.id.listBtn).performClick();
		list = AppRun.next(court);
		ShadowLooper.idleMainLooper();
		list.findViewById(R.id.lobMagnifyBtn).performClick();
		court = AppRun.next(list);
		ShadowLooper.idleMainLooper();
		assertEquals("Lob Effective", tapStat(court, "C2").getSubtype());
		assertNull(tapStat(court, "C3"));
		assertNull(tapStat(court, "A6"));

		court.findViewById(R.id.listBtn).performClick();
		list = AppRun.next(court);
		ShadowLooper.idleMainLooper();
		list.findViewById(R.id.editBtn).performClick();
		court = AppRun.next(list);
		ShadowLooper.idleMainLooper();
		assertEquals("Chest Ineffective", tapStat(court, "C3").getSubtype());
		assertEquals("Catch", tapStat(court, "D12").getType());
		assertEquals("Goal", tapStat(court, "A6").getType());
	}

	@Test
	public void aTappedStatIsEditedOrDeletedAndTheCourtShowsIt() {
		Activity list = openStatsList(liveGameWithStats());
		list.findViewById(R.id.editBtn).performClick();
		ActivityController<? extends Activity> courtRun = open(list);
		Activity court = courtRun.get();
		ShadowLooper.idleMainLooper();

		// The goal in A6 becomes a goal attempt at 05:40 in B3.
		tap((ImageView) court.findViewById(R.id.viewEditPitch), "court_up", "A6");
		courtRun.pause().stop();
		Activity edit = AppRun.next(court);
		assertEquals("Goal", selected(edit, R.id.stats_spinner));
		assertEquals("A6", selected(edit, R.id.zone_spinner));
		pick(edit, R.id.stats_spinner, "Goal Attempt");
		pick(edit, R.id.minute_spinner, "05");
		pick(edit, R.id.seconds_spinner, "40");
		pick(edit, R.id.zone_spinner, "B3");
		edit.findViewById(R.id.saveBtn).performClick();
		ShadowLooper.idleMainLooper();
		AppRun.answer(edit, true);
		assertTrue(edit.isFinishing());
		courtRun.restart().start().resume();
		ShadowLooper.idleMainLooper();

		StatVO edited = tapStat(court, "B3");
		assertEquals("Goal Attempt", edited.getType());
		assertEquals("05:40", edited.getStatsTypeTime());
		assertNull(tapStat(court, "A6"));

		// The catch in D12 is deleted after confirming.
		tap((ImageView) court.findViewById(R.id.viewEditPitch), "court_up", "D12");
		courtRun.pause().stop();
		edit = AppRun.next(court);
		edit.findViewById(R.id.deleteBtn).performClick();
		AppRun.answer(edit, true);
		ShadowLooper.idleMainLooper();
		AppRun.answer(edit, true);
		courtRun.restart().start().resume();
		ShadowLooper.idleMainLooper();

		assertNull(tapStat(court, "D12"));
		List<String> stored = new ArrayList<String>();
		for (StatVO stat : new SZSData(context).getStatsList(gameId)) {
			stored.add(stat.getType() + " " + stat.getStatsTypeTime() + " " + stat.getFieldZone());
		}
		assertEquals(Arrays.asList("Goal Attempt 05:40 B3", "Pass 03:20 C2", "Pass 03:20 C3"), stored);
	}

	@Test
	public void endingTheGameShowsTheSummaryCountsThenTheCourtThenTheReport() {
		storeGameInProgress("3 of 4");
		Activity live = resumeLiveGame();
		record(live, "court_up", "A6", GOAL);
		// Pause, End, then Yes to end the quarter: the game reopens in quarter 4, attacking down.
		live.findViewById(R.id.pauseBtn).performClick();
		AppRun.answer(live, true);
		AppRun.answer(live, true);
		live = AppRun.next(live);
		assertEquals("4", text(live, R.id.firstTimeText));
		play(live);
		record(live, "court_down", "C2", PASS, R.id.bounceBtn, R.id.effectiveBtn);

		// Pause, End, then Yes to end the game.
		live.findViewById(R.id.pauseBtn).performClick();
		AppRun.answer(live, true);
		AppRun.answer(live, true);
		Activity summary = AppRun.next(live);
		assertEquals(NetballSummaryListActivity.class, summary.getClass());
		ShadowLooper.idleMainLooper();
		assertEquals("1", text(summary, R.id.goalCountText));
		assertEquals("1", text(summary, R.id.passCountText));
		assertEquals("1", text(summary, R.id.bounceCountText));
		assertEquals("1", text(summary, R.id.effectiveBounceCountText));

		summary.findViewById(R.id.nextBtn).performClick();
		Activity court = AppRun.next(summary);
		ShadowLooper.idleMainLooper();
		// The summary court opens nothing; a listener of its own tells which stat is under a tap.
		final List<StatVO> tapped = new ArrayList<StatVO>();
		ViewEditStats pitch = court.findViewById(R.id.viewEditSoccerPitch);
		pitch.addOnImageMapClickedHandler(new ViewEditStats.OnImageMapClickedHandler() {
			@Override
			public void onImageMapClicked(StatVO statVO) {
				tapped.add(statVO);
			}

			@Override
			public void onImageMapClicked(int id) {
			}

			@Override
			public void onBubbleClicked(int id) {
			}
		});
		tap(pitch, "court_up", "A6");
		tap(pitch, "court_up", "C2");
		tap(pitch, "court_up", "D12");
		assertEquals(2, tapped.size());
		assertEquals("Goal", tapped.get(0).getType());
		assertEquals("Bounce Effective", tapped.get(1).getSubtype());

		court.findViewById(R.id.nextBtn).performClick();
		Intent report = shadowOf(court).getNextStartedActivity();
		assertEquals(NetballSubmitReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(gameId, report.getIntExtra("GameId", 0));
	}
}
