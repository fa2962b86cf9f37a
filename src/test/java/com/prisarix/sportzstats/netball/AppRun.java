package com.prisarix.sportzstats.netball;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.TeamVO;
import com.pelrorex.szs.vo.UserVO;
import com.prisarix.sportzstats.netball.activity.NetballAbstractActivity;
import com.prisarix.sportzstats.netball.vo.NetballVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as a user does: from the manifest's launcher activity, screen by screen. Also the
 * stored state and the look-ups that the tests share.
 */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the launcher activity and lets the splash video end. Returns the screen it opens. */
	public static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = start(intent);
		VideoView video = splash.findViewById(R.id.videoView);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		return next(splash);
	}

	public static Activity start(Intent intent) {
		return setup(intent).get();
	}

	private static ActivityController<? extends Activity> setup(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the screen that the given one started last. */
	public static Activity next(Activity from) {
		return open(from).get();
	}

	/** Opens the screen that the given one started last, keeping its controller for its lifecycle. */
	public static ActivityController<? extends Activity> open(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return setup(intent);
	}

	/**
	 * Opens the dialog screen that the given one started for a result, presses its OK or cancel
	 * button and hands the result back. Returns the dialog.
	 */
	public static Activity answer(Activity from, boolean ok) {
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull("no dialog was started", request);
		Activity dialog = start(request.intent);
		dialog.findViewById(ok ? R.id.okBtn : R.id.cancelBtn).performClick();
		shadowOf(from).receiveResult(request.intent, shadowOf(dialog).getResultCode(),
				shadowOf(dialog).getResultIntent());
		return dialog;
	}

	/** Pause -> End -> Yes on the live game: ends the quarter, or the game in quarter 4. */
	public static void endPeriod(Activity live) {
		live.findViewById(R.id.pauseBtn).performClick();
		answer(live, true);
		answer(live, true);
	}

	/**
	 * Lets the screens' background tasks (on AsyncTask's serial executor), and what they post back
	 * to the main thread, run to the end.
	 */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		while (true) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			try {
				assertTrue("background work did not end", done.await(60, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			if (main.isIdle())
				return;
			main.idle();
		}
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static int visibility(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	/** Picks the spinner's entry with the given text. */
	public static void choose(Activity screen, int id, String entry) {
		Spinner spinner = screen.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(entry)) {
				spinner.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	/** The rows of a query on the app's database, each row's columns joined with "|". */
	public static List<String> rows(String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = String.valueOf(args[i]);
		SQLiteDatabase db = new SZSData(RuntimeEnvironment.getApplication()).getReadableDatabase();
		List<String> rows = new ArrayList<String>();
		try (Cursor cursor = db.rawQuery(sql, values)) {
			while (cursor.moveToNext()) {
				String[] row = new String[cursor.getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = cursor.getString(i);
				rows.add(String.join("|", row));
			}
		}
		db.close();
		return rows;
	}

	/** The prefs the capturer is stored in (SZS_PREF). */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SZS_PREF", Context.MODE_PRIVATE);
	}

	/** The capturer. */
	public static UserVO keeper() {
		return new UserVO("1", "Kim Keeper", "kim@example.com");
	}

	/** The state after J2: the capturer is stored, so the splash opens the main menu. */
	public static void storeCapturer() {
		UserVO keeper = keeper();
		prefs().edit().putString("SZS_USER_ID", keeper.getUserID()).putString("SZS_USER_NAME", keeper.getName())
				.putString("SZS_USER_EMAIL_ID", keeper.getUserName()).commit();
	}

	/** Stores a player as adding one does. Returns it with its id. */
	public static PlayerVO storePlayer(String first, String last, String email) {
		PlayerVO player = new PlayerVO();
		player.setFirstName(first);
		player.setLastName(last);
		player.setPlayerEmailId(email);
		player.setPlayerID(String.valueOf(new SZSInsertData(RuntimeEnvironment.getApplication()).addPlayer(player)));
		return player;
	}

	/**
	 * Stores the player's game as the game setup saves it: Swifts v Firebirds on 14/03/2026, the
	 * player as Goal Shooter, 10-minute quarters, in progress. Returns it with its id.
	 */
	public static GameVO storeGame(PlayerVO player) {
		return storeGame(player, null);
	}

	/** The same game with the given status (null is stored as "inProgress"). */
	public static GameVO storeGame(PlayerVO player, String status) {
		GameVO game = new GameVO();
		TeamVO team = new TeamVO();
		team.setTeamName("Swifts");
		TeamVO vsTeam = new TeamVO();
		vsTeam.setTeamName("Firebirds");
		game.setMyTeam(team);
		game.setVsTeam(vsTeam);
		game.setSportID(3);
		game.setHalfType("Quarter");
		game.setPlayerPosition("Goal Shooter");
		game.setDurationPlayed(10);
		game.setPeriodLenght(10);
		game.setGameDateStr("14/03/2026");
		game.setStatus(status);
		game.setGameID(new SZSInsertData(RuntimeEnvironment.getApplication()).saveGameDetails(game, keeper(),
				player.getPlayerID()));
		return game;
	}

	/**
	 * Stores what the direction screen and the live game leave of a game in progress: the netball
	 * stat types, and the game info (setGameInfo) in the given quarter (1-4), attacking up, with the
	 * game-mode tips seen (setPlayerActivityCount). The main menu then resumes the game.
	 */
	public static void storeInProgress(GameVO game, PlayerVO player, int quarter) {
		new SZSInsertData(RuntimeEnvironment.getApplication()).addStats("netball");
		NetballAbstractActivity app = Robolectric.buildActivity(NetballAbstractActivity.class).get();
		String half = quarter + " of 4";
		app.setGameInfo(new NetballVO((int) game.getGameID(), 0, half, game, "Up", half, player, 0, quarter,
				"Quarter"));
		app.setPlayerActivityCount(0);
	}

	/** The capturer, Ann Smith and her game (storeGame) in progress in the given quarter. Returns the game. */
	public static GameVO storeGameInProgress(int quarter) {
		storeCapturer();
		PlayerVO player = storePlayer("Ann", "Smith", "ann@example.com");
		GameVO game = storeGame(player);
		storeInProgress(game, player, quarter);
		return game;
	}
}
