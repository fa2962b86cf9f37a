/*
 * Exercises the live game's stat recording and the screens that read those stats back, under
 * Robolectric with AsyncTask work run inline. Tests store a game in progress at a given quarter
 * through AppRun, launch the app to resume it and start its clock with a manual tick. Stats are
 * recorded by touching zone centres worked out from res/xml/maps.xml and clicking stat grid
 * positions. The tests then open the stats list, the magnify and edit courts, the edit screen and
 * the end-of-game summary. They check counts, which stat a court tap opens, the rows left in the
 * database and the submit intent. gameId is set by the tests that check the database or the report
 * intent.
 */
package com.prisarix.sportzstats.netball;

import static com.prisarix.sportzstats.netball.AppRun.choose;
import static com.prisarix.sportzstats.netball.AppRun.endPeriod;
import static com.prisarix.sportzstats.netball.AppRun.open;
import static com.prisarix.sportzstats.netball.AppRun.text;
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

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.StatVO;
import com.prisarix.sportzstats.netball.activity.NetballEditStatsActivity;
import com.prisarix.sportzstats.netball.activity.NetballPlayerModeActivity;
import com.prisarix.sportzstats.netball.activity.NetballStatsListActivity;
import com.prisarix.sportzstats.netball.activity.NetballSubmitReportActivity;
import com.prisarix.sportzstats.netball.activity.NetballSummaryListActivity;
import com.prisarix.sportzstats.netball.activity.NetballViewStatsActivity;
import com.prisarix.sportzstats.netball.db.SZSNetballdb;
import com.prisarix.sportzstats.netball.widget.ViewEditStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
	/**
	 * Id of the game the current test stored, read back when checking the database and the submit
	 * intent.
	 */
	private int gameId;

	@Before
	public void runBackgroundWorkInline() {
		// Each AsyncTask's background work runs at once on the calling thread, so loads have
		// finished by the time views are read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Launches the app, which resumes the stored game, and presses Play. */
	private static Activity resumeLiveGame() {
		// The launcher opens the live game for the stored game in progress.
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
		// 200 seconds is 3:20, the time the passes later carry in the database ("Pass 03:20 C2").
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
		Chronometer clock = live.findViewById(R.id.chronometer);
		clock.getOnChronometerTickListener().onChronometerTick(clock);
	}

	/** Taps a zone of the live court, then the stat at a grid position, then any buttons. */
	private static void record(Activity live, String map, String zone, int stat, int... buttons) {
		tap((ImageView) live.findViewById(R.id.soccerPitchImage), map, zone);
		// Gives the screen half a second to show the stat grid after the court tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		GridView grid = live.findViewById(R.id.gridView);
		// The child index is the grid position only while the first item shown is position 0.
		View icon = grid.getChildAt(stat);
		assertNotNull("the stat grid is not shown", icon);
		grid.performItemClick(icon, stat, stat);
		// Extra buttons are clicked in the order given, such as a pass style and then its
		// effectiveness.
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
			// Walks the whole document; the last matching zone wins.
			for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
				if (e == XmlPullParser.START_TAG && xml.getName().equals("map")) {
					// Set again at each map tag, so zones of any other map are skipped.
					inMap = map.equals(xml.getAttributeValue(null, "name"));
					if (inMap) {
						// Width and height give the coordinate space that the zone coords use.
						width = Float.parseFloat(xml.getAttributeValue(null, "width"));
						height = Float.parseFloat(xml.getAttributeValue(null, "height"));
					}
				} else if (e == XmlPullParser.START_TAG && inMap
						&& zone.equals(xml.getAttributeValue(null, "name"))) {
					// Coords are read as left, top, right, bottom; "10,20,30,60" gives the centre
					// (20, 40).
					String[] c = xml.getAttributeValue(null, "coords").split(",");
					point = new float[] { (Float.parseFloat(c[0]) + Float.parseFloat(c[2])) / 2,
							(Float.parseFloat(c[1]) + Float.parseFloat(c[3])) / 2 };
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		assertNotNull("no zone " + zone + " in " + map, point);
		// The drawable's bounds mapped through the image matrix give where the picture sits inside
		// the view.
		RectF picture = new RectF(court.getDrawable().getBounds());
		court.getImageMatrix().mapRect(picture);
		// Scales from map units to pixels: for a map 400 wide drawn 800 wide, map x 20 becomes 40
		// plus the picture's left edge and padding.
		float x = court.getPaddingLeft() + picture.left + point[0] * picture.width() / width;
		float y = court.getPaddingTop() + picture.top + point[1] * picture.height() / height;
		long now = SystemClock.uptimeMillis();
		court.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at the same point 50 ms apart form a tap.
		court.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps a zone of a stats court; returns the stat whose edit screen opened there, or null. */
	private static StatVO tapStat(Activity screen, String zone) {
		Intent before = shadowOf(screen).peekNextStartedActivity();
		tap((ImageView) screen.findViewById(R.id.viewEditPitch), "court_up", zone);
		Intent edit = shadowOf(screen).peekNextStartedActivity();
		// The same object as before means no new screen was started by the tap.
		if (edit == before) {
			return null;
		}
		// Removes the edit intent from the queue so the next call's baseline is the one after it.
		shadowOf(screen).getNextStartedActivity();
		assertEquals(NetballEditStatsActivity.class.getName(), edit.getComponent().getClassName());
		// The stat is passed to the edit screen as a Serializable extra named "StatsVO".
		return (StatVO) edit.getSerializableExtra("StatsVO");
	}

	private static String selected(Activity screen, int id) {
		return ((Spinner) screen.findViewById(id)).getSelectedItem().toString();
	}

	/** Records a goal in A6, a lob pass in C2, a chest pass in C3 and a catch in D12. */
	private Activity liveGameWithStats() {
		// Quarter 1, so this game's taps use the court_up map.
		gameId = (int) AppRun.storeGameInProgress(1).getGameID();
		Activity live = resumeLiveGame();
		record(live, "court_up", "A6", GOAL);
		// Lob with effective gives the subtype "Lob Effective"; the chest pass below becomes
		// "Chest Ineffective".
		record(live, "court_up", "C2", PASS, R.id.lobBtn, R.id.effectiveBtn);
		record(live, "court_up", "C3", PASS, R.id.chestBtn, R.id.inEffectiveBtn);
		record(live, "court_up", "D12", CATCH);
		return live;
	}

	private static Activity openStatsList(Activity live) {
		// The menu has to be opened before its Stats button can be clicked.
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
		// The pass total of 2 is the one lob plus the one chest pass.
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
	public void plainPassesStoredBeforeAStyledOneCountInTheListAndSummaryTotals() {
		gameId = (int) AppRun.storeGameInProgress(4).getGameID();
		// Two passes with no subtype and one lob are saved straight to the database for quarter 4.
		for (String subtype : new String[] { null, null, "Lob Effective" }) {
			StatVO pass = new StatVO();
			pass.setType("Pass");
			pass.setSubtype(subtype);
			pass.setGameHalfTime("4 of 4");
			new SZSNetballdb(context).saveStats(pass, AppRun.keeper(), gameId);
		}
		Activity live = resumeLiveGame();
		Activity list = openStatsList(live);
		// The pass total of 3 counts the two without a subtype; only the lob counts as a style.
		assertEquals("3", text(list, R.id.passCountText));
		assertEquals("1", text(list, R.id.lobCountText));

		// In quarter 4 ending the period ends the game, so the summary opens next.
		endPeriod(live);
		Activity summary = AppRun.next(live);
		ShadowLooper.idleMainLooper();
		assertEquals("3", text(summary, R.id.passCountText));
		assertEquals("1", text(summary, R.id.lobCountText));
	}

	@Test
	public void magnifyShowsOneTypeOrSubtypeAtItsZonesAndEditShowsAll() {
		Activity list = openStatsList(liveGameWithStats());

		list.findViewById(R.id.goalMagnifyBtn).performClick();
		Activity court = AppRun.next(list);
		assertEquals(NetballViewStatsActivity.class, court.getClass());
		ShadowLooper.idleMainLooper();
		assertEquals("Goal", tapStat(court, "A6").getType());
		// Magnify for goals shows only goals, so the pass at C2 opens nothing.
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
		// The edit court shows every stat, whatever its type or subtype.
		assertEquals("Chest Ineffective", tapStat(court, "C3").getSubtype());
		assertEquals("Catch", tapStat(court, "D12").getType());
		assertEquals("Goal", tapStat(court, "A6").getType());
	}

	@Test
	public void aTappedStatIsEditedOrDeletedAndTheCourtShowsIt() {
		Activity list = openStatsList(liveGameWithStats());
		list.findViewById(R.id.editBtn).performClick();
		// The controller is kept so the court's lifecycle can be driven by hand while the edit
		// screen covers it.
		ActivityController<? extends Activity> courtRun = open(list);
		Activity court = courtRun.get();
		ShadowLooper.idleMainLooper();

		// The goal in A6 becomes a goal attempt at 05:40 in B3.
		tap((ImageView) court.findViewById(R.id.viewEditPitch), "court_up", "A6");
		// The court is paused and stopped as it would be under the edit screen.
		courtRun.pause().stop();
		Activity edit = AppRun.next(court);
		assertEquals("Goal", selected(edit, R.id.stats_spinner));
		assertEquals("A6", selected(edit, R.id.zone_spinner));
		choose(edit, R.id.stats_spinner, "Goal Attempt");
		choose(edit, R.id.minute_spinner, "05");
		choose(edit, R.id.seconds_spinner, "40");
		choose(edit, R.id.zone_spinner, "B3");
		edit.findViewById(R.id.saveBtn).performClick();
		ShadowLooper.idleMainLooper();
		AppRun.answer(edit, true);
		assertTrue(edit.isFinishing());
		// Restarting and resuming the court makes it read the edited stats again.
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
		// Deleting needs two alerts answered yes, with the main looper run in between.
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
		// Only the three remaining stats are stored, in this order, with the edited goal now a
		// goal attempt.
		assertEquals(Arrays.asList("Goal Attempt 05:40 B3", "Pass 03:20 C2", "Pass 03:20 C3"), stored);
	}

	@Test
	public void endingTheGameShowsTheSummaryCountsThenTheCourtThenTheReport() {
		gameId = (int) AppRun.storeGameInProgress(3).getGameID();
		Activity live = resumeLiveGame();
		record(live, "court_up", "A6", GOAL);
		// Pause, End, then Yes to end the quarter: the game reopens in quarter 4, attacking down.
		endPeriod(live);
		live = AppRun.next(live);
		// The live screen now shows quarter 4.
		assertEquals("4", text(live, R.id.firstTimeText));
		play(live);
		// Quarter 4 uses the court_down map.
		record(live, "court_down", "C2", PASS, R.id.bounceBtn, R.id.effectiveBtn);

		// Pause, End, then Yes to end the game.
		endPeriod(live);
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
		// A6 and C2 each hit a stat; D12 has none, so only two stats are reported.
		assertEquals(2, tapped.size());
		assertEquals("Goal", tapped.get(0).getType());
		assertEquals("Bounce Effective", tapped.get(1).getSubtype());

		court.findViewById(R.id.nextBtn).performClick();
		Intent report = shadowOf(court).getNextStartedActivity();
		assertEquals(NetballSubmitReportActivity.class.getName(), report.getComponent().getClassName());
		// The submit screen receives the stored game's id; 0 would mean the extra was missing.
		assertEquals(gameId, report.getIntExtra("GameId", 0));
	}
}
