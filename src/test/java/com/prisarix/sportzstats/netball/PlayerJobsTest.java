/*
 * Drives the player search, add player, delete player, game setup and direction screens from the
 * launcher under Robolectric. Before each test, `ServerStandIn.start()` runs and a capturer is
 * stored, so launching opens the main menu. `openSearch`, `find`, `pick`, `delete` and `setupFor`
 * chain user actions, and `settle()` follows each one so the screens finish their work before
 * checks. `alerts` empties Robolectric's queue of screens started for a result and keeps the alert
 * messages, so each call sees only the alerts raised since the last one. Results are checked both
 * on screen and in the database, through `stored` and `rows`.
 */
package com.prisarix.sportzstats.netball;

import static com.prisarix.sportzstats.netball.AppRun.choose;
import static com.prisarix.sportzstats.netball.AppRun.rows;
import static com.prisarix.sportzstats.netball.AppRun.settle;
import static com.prisarix.sportzstats.netball.AppRun.text;
import static com.prisarix.sportzstats.netball.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.TeamVO;
import com.prisarix.sportzstats.netball.activity.NetballAddPlayerActivity;
import com.prisarix.sportzstats.netball.activity.NetballGameDirectionActivity;
import com.prisarix.sportzstats.netball.activity.NetballGameSetupActivity;
import com.prisarix.sportzstats.netball.activity.NetballPlayerModeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J6 to J10 from the launcher: searching local and server players (the server stand-in), adding and
 * deleting players, setting up a game, and choosing the direction that opens the live game.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

	/**
	 * Robolectric's application, used to open the database directly.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** The state after J2: a capturer is stored, so the splash opens the main menu. */
	@Before
	public void storeCapturer() {
		ServerStandIn.start();
		AppRun.storeCapturer();
	}

	/** A finger put down on the view (the screens act on touch, not on click). */
	private static void touch(View view) {
		// A single ACTION_DOWN at (0, 0) whose down time and event time are both now; no ACTION_UP
		// follows, so only handlers that act on the press itself fire.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/**
	 * The messages of the dialog screens started for a result since the last call, oldest first
	 * (Robolectric keeps one list of started screens for the whole app).
	 */
	private static List<String> alerts(Activity from) {
		// The loop runs until the queue is empty, so later calls see only newer requests. Screens
		// other than the alert screen are dropped.
		List<String> messages = new ArrayList<String>();
		ShadowActivity.IntentForResult request;
		while ((request = shadowOf(from).getNextStartedActivityForResult()) != null) {
			if (request.intent.getComponent().getClassName().equals(AlertDialogActivity.class.getName()))
				messages.add(0, request.intent.getStringExtra("message"));
		}
		return messages;
	}

	/** The stored players whose first or last name holds the text. */
	private List<PlayerVO> stored(String text) throws Exception {
		// Reads the database directly, so what it returns does not depend on what any screen
		// lists; `stored("")` is used as "every stored player".
		return new SZSData(context).getPlayersList(text).getConnectedPlayerList();
	}

	/** Launcher -> main menu -> Start new game: the player search, its first listing done. */
	private static Activity openSearch() {
		Activity main = AppRun.launch();
		main.findViewById(R.id.startGameBtn).performClick();
		Activity search = AppRun.next(main);
		// Lets the search screen's first listing finish before the test types anything.
		settle();
		return search;
	}

	/** Searches for the text: touch the box (which enables Search), type, tap Search. */
	private static void find(Activity search, String text) {
		EditText box = search.findViewById(R.id.playerSearchEditText);
		// The box is touched before typing because Search is enabled on touch.
		touch(box);
		box.setText(text);
		search.findViewById(R.id.searchBtn).performClick();
		settle();
	}

	/** The listed players, local ones first, then the server's. */
	private static List<PlayerVO> listed(Activity search) {
		Adapter adapter = ((ListView) search.findViewById(android.R.id.list)).getAdapter();
		List<PlayerVO> players = new ArrayList<PlayerVO>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The adapter may hold items other than players; only players are kept, in list order.
			if (adapter.getItem(i) instanceof PlayerVO)
				players.add((PlayerVO) adapter.getItem(i));
		}
		return players;
	}

	private static List<String> names(Activity search) {
		List<String> names = new ArrayList<String>();
		for (PlayerVO player : listed(search))
			names.add(player.getFirstName() + " " + player.getLastName());
		return names;
	}

	/** The list's position of the named player, scrolled into view. */
	private static int scrollTo(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof PlayerVO
					&& name.equals(((PlayerVO) item).getFirstName() + " " + ((PlayerVO) item).getLastName())) {
				// Selecting the position scrolls it into view, and idling lays the row out, so a
				// child view exists for it.
				list.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				return i;
			}
		}
		// A missing name fails the test at once instead of returning a bad position.
		throw new AssertionError(name + " is not listed");
	}

	private static View rowOf(ListView list, int position) {
		// A ListView keeps child views only for visible rows, so the child index is the position
		// minus the first visible position. For example, position 7 with 5 first visible is child
		// 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the named player's row. */
	private static void pick(Activity search, String name) {
		ListView list = search.findViewById(android.R.id.list);
		int position = scrollTo(list, name);
		list.performItemClick(rowOf(list, position), position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the named player's row and confirms the delete question. */
	private static void delete(Activity search, String name) {
		ListView list = search.findViewById(android.R.id.list);
		int position = scrollTo(list, name);
		// Calls the long-click listener directly, so no real long-press timing is needed; the
		// delete question is then the latest AlertDialog.
		list.getOnItemLongClickListener().onItemLongClick(list, rowOf(list, position), position,
				list.getItemIdAtPosition(position));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you really want to delete?", shadowOf(question).getMessage().toString());
		// Presses the positive button, which confirms the delete.
		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** J6 up to the setup: search for the text, pick the named player, Next. */
	private static Activity setupFor(String text, String name) {
		Activity search = openSearch();
		find(search, text);
		// `pick` selects the row; Next then opens the setup for that player.
		pick(search, name);
		search.findViewById(R.id.nextBtn).performClick();
		Activity setup = AppRun.next(search);
		settle();
		return setup;
	}

	@Test
	public void j6SearchMergesLocalAndServerPlayersAndNextOpensTheSetup() throws Exception {
		// Two of the three stored players match "ar" by name, and the third matches neither name,
		// so it stays off the list.
		AppRun.storePlayer("Tara", "Anderson", "tara.anderson@example.com");
		AppRun.storePlayer("Carla", "Smith", "carla@example.com");
		AppRun.storePlayer("Zed", "Lee", "zed@example.com");
		Activity search = openSearch();

		find(search, "ar");

		// The server also finds Tara Anderson (and Maria Ngata); her email is local, so she is
		// listed once, as the local player.
		assertEquals(List.of("Tara Anderson", "Carla Smith", "Maria Ngata"), names(search));
		List<PlayerVO> players = listed(search);
		// The server flag is 0 for both local players and 1 for the player found only on the
		// server; the duplicate is therefore kept as a local row.
		assertEquals(List.of(0, 0, 1), List.of(players.get(0).getServerPlayerFlag(),
				players.get(1).getServerPlayerFlag(), players.get(2).getServerPlayerFlag()));
		// A search that lists players raises no "not found" alert.
		assertTrue(alerts(search).isEmpty());

		pick(search, "Maria Ngata");
		ListView list = search.findViewById(android.R.id.list);
		// The row is looked up again after the pick, and settling lets its image load before the
		// check mark and photo are read.
		View row = rowOf(list, scrollTo(list, "Maria Ngata"));
		settle();
		assertEquals(View.VISIBLE, row.findViewById(R.id.checkBtn).getVisibility());
		// Her photo came from the server (stubs/server/photos/503.png, 64 pixels wide).
		ImageView photo = row.findViewById(R.id.playerImg);
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		search.findViewById(R.id.nextBtn).performClick();
		Activity setup = AppRun.next(search);

		assertEquals(NetballGameSetupActivity.class, setup.getClass());
		assertEquals("Maria Ngata", text(setup, R.id.playerNameEditText));
		// The search screen closes once it has handed over to the setup.
		assertTrue(search.isFinishing());
	}

	@Test
	public void aSearchThatListsNoPlayerSaysPlayerNotFound() {
		Activity search = openSearch();

		// One search lists the player; a narrower one lists nothing and clears the earlier row.
		find(search, "Nina");
		assertEquals(List.of("Nina Watson"), names(search));
		assertTrue(alerts(search).isEmpty());

		find(search, "Nina W");
		assertTrue("no row of the last search stays", names(search).isEmpty());
		// A search that lists nothing raises exactly one "Player not found." alert, and so does
		// the next empty search.
		assertEquals(List.of("Player not found."), alerts(search));

		find(search, "Quentin");
		assertTrue(names(search).isEmpty());
		assertEquals(List.of("Player not found."), alerts(search));
	}

	@Test
	public void j7AnAddedPlayerIsStoredAndListed() throws Exception {
		Activity search = openSearch();
		touch(search.findViewById(R.id.clickHereText));
		// Touching the "click here" text starts the add screen for a result; the test starts that
		// screen from the request's own intent.
		ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
		Activity add = AppRun.start(request.intent);
		assertEquals(NetballAddPlayerActivity.class, add.getClass());

		type(add, R.id.playerNameEditText, "Zoe Marie");
		touch(add.findViewById(R.id.playerEmailIdEditText));
		type(add, R.id.playerEmailIdEditText, "zoe@example.com");
		add.findViewById(R.id.addBtn).performClick();
		settle();
		Activity dialog = AppRun.answer(add, true);
		assertEquals("Player added successfully.", ((TextView) dialog.findViewById(R.id.popupText)).getText());

		assertTrue(add.isFinishing());
		PlayerVO added = (PlayerVO) shadowOf(add).getResultIntent().getSerializableExtra("PlayerVO");
		assertEquals("zoe@example.com", added.getPlayerEmailId());
		// Robolectric does not route a result from one screen to another, so the add screen's code
		// and data are handed back to the search by hand.
		shadowOf(search).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		settle();
		assertEquals(List.of("Zoe Marie"), names(search));
		List<PlayerVO> stored = stored("Zoe");
		assertEquals(1, stored.size());
		// The full name is stored split at the space: first name "Zoe", last name "Marie".
		assertEquals("Marie", stored.get(0).getLastName());
		assertEquals("zoe@example.com", stored.get(0).getPlayerEmailId());
	}

	@Test
	public void addPlayerRefusesAnEmptyNameAndAMissingOrBadEmail() throws Exception {
		Activity search = openSearch();
		touch(search.findViewById(R.id.clickHereText));
		Activity add = AppRun.start(shadowOf(search).getNextStartedActivityForResult().intent);
		// A name made only of a space counts as empty; an email with no dot after the "@" is
		// refused as badly formed.
		String[][] cases = { { " ", "zoe@example.com", "Please enter User's Full Name." },
				{ "Zoe Marie", "", "Please enter Email Id." },
				{ "Zoe Marie", "zoe@example", "Email Id must be in form example@example.com." } };

		for (String[] form : cases) {
			type(add, R.id.playerNameEditText, form[0]);
			type(add, R.id.playerEmailIdEditText, form[1]);
			add.findViewById(R.id.addBtn).performClick();
			settle();
			// Each press empties the alert queue, so the single message taken is the one for this
			// form.
			assertEquals(form[2], alerts(add).get(0));
		}

		assertFalse(add.isFinishing());
		// None of the refused forms stored a player.
		assertTrue(stored("").isEmpty());
	}

	@Test
	public void j8ALocalPlayerIsDeletedAndAServerPlayerIsNot() throws Exception {
		AppRun.storePlayer("Ann", "Smith", "ann@example.com");
		Activity search = openSearch();
		find(search, "an");
		// "an" matches a local player and a server player, and the local one is listed first.
		assertEquals(List.of("Ann Smith", "Tara Anderson"), names(search));

		delete(search, "Ann Smith");
		// The success notice is an alert screen, answered so that the list refreshes.
		Activity done = AppRun.answer(search, true);
		assertEquals("Player deleted successfully.", ((TextView) done.findViewById(R.id.popupText)).getText());
		settle();

		assertEquals(List.of("Tara Anderson"), names(search));
		assertTrue(stored("Ann").isEmpty());

		delete(search, "Tara Anderson");
		// A server player cannot be deleted: the long press shows a refusal instead of a question,
		// and the list stays as it was.
		assertEquals("Delete player from sportzstat network is not allowed.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(List.of("Tara Anderson"), names(search));
	}

	@Test
	public void j9ASetupForAServerPlayerSavesTheGameAndOpensTheDirectionScreen() throws Exception {
		Activity setup = setupFor("Maria", "Maria Ngata");

		choose(setup, R.id.age_spinner, "under 15's");
		type(setup, R.id.teamNameEditText, "Swifts");
		type(setup, R.id.vsTeamNameEditText, "Firebirds");
		type(setup, R.id.jersyEditText, "7");
		type(setup, R.id.gameEditText, "3");
		type(setup, R.id.ovalNameEditText, "State Netball Centre");
		choose(setup, R.id.court_location_spinner, "Outdoor");
		choose(setup, R.id.temp_spinner, "Dry");
		// Pressing the home "off" button leads to the game being stored as "homeOn".
		setup.findViewById(R.id.off_btn_home).performClick();
		choose(setup, R.id.position_spinner, "Goal Attack");
		choose(setup, R.id.period_spinner, "15 mins");
		setup.findViewById(R.id.beginBtn).performClick();
		settle();

		Activity direction = AppRun.next(setup);
		assertEquals(NetballGameDirectionActivity.class, direction.getClass());
		// Maria came from the server: she is now a stored player, and the game is hers.
		List<PlayerVO> maria = stored("Maria");
		assertEquals(1, maria.size());
		assertEquals(1, maria.get(0).getServerPlayerFlag());
		List<String> games = rows("SELECT userID, status, sportID, halfType, venue, weather, homeGame, teamName,"
				+ " vsTeamName, jerseyNumber, gameNumber, ovalName, playerPosition, ageGroup, periodLength,"
				+ " statsCapturerID FROM game ORDER BY gameID");
		assertEquals(1, games.size());
		// The expected row holds the player's id as userID, sport 3 with Quarter halves, "15 mins"
		// stored as 15, and capturer id 1.
		assertEquals(String.join("|", maria.get(0).getPlayerID(), "inProgress", "3", "Quarter", "Outdoor", "Dry",
				"homeOn", "Swifts", "Firebirds", "7", "3", "State Netball Centre", "Goal Attack", "under 15's", "15",
				"1"), games.get(0));
		long created = Long.parseLong(rows("SELECT createdDate FROM game").get(0));
		// `createdDate` is epoch milliseconds, so a fresh game is less than a minute old.
		assertTrue("saved with its date and time", System.currentTimeMillis() - created < 60000);
		GameVO handedOn = (GameVO) direction.getIntent().getSerializableExtra("GameVO");
		// The game passed on to the direction screen carries the id of the row just stored.
		assertEquals(Integer.parseInt(rows("SELECT gameID FROM game ORDER BY gameID").get(0)), handedOn.getGameID());
	}

	@Test
	public void theSetupIsPrefilledFromTheLastGameAndSavesNothingWhileARequiredFieldIsMissing()
			throws Exception {
		PlayerVO ann = AppRun.storePlayer("Ann", "Smith", "ann@example.com");
		GameVO last = new GameVO();
		TeamVO team = new TeamVO();
		team.setTeamName("Swifts");
		last.setMyTeam(team);
		last.setVsTeam(new TeamVO());
		last.setJerseyNumber(9);
		last.setPlayerPosition("Wing Attack");
		last.setAgeGroup("under 15's");
		last.setHomeGame(true);
		last.setSportID(3);
		last.setStatus("sync");
		// Stores an earlier game for this player, so the new setup can take its team, jersey,
		// position, age and home values from it.
		new SZSInsertData(context).saveGameDetails(last, AppRun.keeper(), ann.getPlayerID());
		Activity setup = setupFor("Ann", "Ann Smith");

		assertEquals("Swifts", text(setup, R.id.teamNameEditText));
		assertEquals("9", text(setup, R.id.jersyEditText));
		assertEquals("Wing Attack", ((Spinner) setup.findViewById(R.id.position_spinner)).getSelectedItem());
		assertEquals("under 15's", ((Spinner) setup.findViewById(R.id.age_spinner)).getSelectedItem());
		// The earlier game was a home game, so the "on" home button shows.
		assertEquals(View.VISIBLE, setup.findViewById(R.id.on_btn_home).getVisibility());

		setup.findViewById(R.id.beginBtn).performClick();
		settle();
		// The first missing field found is the opposing team's name, and nothing is saved.
		assertEquals(List.of("Please enter Vs Team Name."), alerts(setup));

		type(setup, R.id.vsTeamNameEditText, "Firebirds");
		type(setup, R.id.gameEditText, "4");
		type(setup, R.id.ovalNameEditText, "State Netball Centre");
		choose(setup, R.id.period_spinner, "10 mins");
		choose(setup, R.id.court_location_spinner, "Outdoor");
		setup.findViewById(R.id.beginBtn).performClick();
		settle();
		assertEquals(List.of("Please select Weather."), alerts(setup));
		// An outdoor game also needs the weather; the only game row is still the earlier one.
		assertEquals(1, rows("SELECT gameID FROM game").size());

		// Indoors no weather is asked for.
		choose(setup, R.id.court_location_spinner, "Indoor");
		setup.findViewById(R.id.beginBtn).performClick();
		settle();
		assertTrue(alerts(setup).isEmpty());
		assertEquals(NetballGameDirectionActivity.class, AppRun.next(setup).getClass());
		List<String> games = rows("SELECT userID, status, venue, weather FROM game ORDER BY gameID");
		assertEquals(2, games.size());
		// The indoor game is stored as the second row, with an empty weather field.
		assertEquals(String.join("|", ann.getPlayerID(), "inProgress", "Indoor", ""), games.get(1));
	}

	@Test
	public void aSetupOpenedWithoutAPlayerSavesTheGameOnBegin() {
		// No player extra is given, only the sport id.
		Activity setup = AppRun.start(new Intent(context, NetballGameSetupActivity.class).putExtra("sportID", 3));
		type(setup, R.id.teamNameEditText, "Swifts");
		type(setup, R.id.vsTeamNameEditText, "Firebirds");
		type(setup, R.id.jersyEditText, "7");
		type(setup, R.id.gameEditText, "3");
		type(setup, R.id.ovalNameEditText, "State Netball Centre");
		choose(setup, R.id.age_spinner, "under 15's");
		choose(setup, R.id.court_location_spinner, "Indoor");
		choose(setup, R.id.position_spinner, "Centre");
		choose(setup, R.id.period_spinner, "10 mins");
		setup.findViewById(R.id.beginBtn).performClick();
		settle();

		assertEquals(NetballGameDirectionActivity.class, AppRun.next(setup).getClass());
		// `IFNULL` turns the missing player's null userID into "", so the game is stored without a
		// player.
		assertEquals(List.of("|inProgress|Swifts"), rows("SELECT IFNULL(userID, ''), status, teamName FROM game"));
	}

	@Test
	public void j10TheDirectionScreenShowsItsTipsSeedsTheStatsAndAFlingOpensTheLiveGame() throws Exception {
		AppRun.storePlayer("Ann", "Smith", "ann@example.com");
		Activity setup = setupFor("Ann", "Ann Smith");
		type(setup, R.id.teamNameEditText, "Swifts");
		type(setup, R.id.vsTeamNameEditText, "Firebirds");
		type(setup, R.id.jersyEditText, "7");
		type(setup, R.id.gameEditText, "3");
		type(setup, R.id.ovalNameEditText, "State Netball Centre");
		choose(setup, R.id.age_spinner, "under 15's");
		choose(setup, R.id.court_location_spinner, "Indoor");
		choose(setup, R.id.position_spinner, "Centre");
		choose(setup, R.id.period_spinner, "10 mins");
		setup.findViewById(R.id.beginBtn).performClick();
		settle();
		Activity direction = AppRun.next(setup);

		// The first time, four tips come one after another, then "Choose Direction".
		int[][] pages = { { R.id.help1, R.id.playerImage1 }, { R.id.help2, R.id.playerImage2 },
				{ R.id.help3, R.id.playerImage3 }, { R.id.help4, R.id.playerImage4 } };
		// Pressing each tip's image hides that tip; the loop checks all four tips in order.
		for (int[] page : pages) {
			assertEquals(View.VISIBLE, direction.findViewById(page[0]).getVisibility());
			direction.findViewById(page[1]).performClick();
			assertEquals(View.GONE, direction.findViewById(page[0]).getVisibility());
		}
		assertEquals("Choose Direction", AppRun.answer(direction, true).getIntent().getStringExtra("title"));
		settle();
		SQLiteDatabase db = new SZSData(context).getReadableDatabase();
		// Closing "Choose Direction" fills 12 stat types and 6 stat subtypes.
		assertEquals(12, DatabaseUtils.queryNumEntries(db, "statstype"));
		assertEquals(6, DatabaseUtils.queryNumEntries(db, "statssubtype"));

		long start = SystemClock.uptimeMillis();
		// Sends a fling at x 200 from y 700 up to y 250 in 150-pixel steps, 10 ms apart (down, two
		// moves, up); that upward swipe opens the live game with "Up".
		for (int step = 0; step <= 3; step++) {
			int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			direction.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, action, 200, 700 - step * 150, 0));
		}
		Intent live = shadowOf(direction).getNextStartedActivity();
		assertEquals(NetballPlayerModeActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("Up", live.getStringExtra("Swipe"));
		// The live game gets the same game, shown by the position chosen in the setup.
		assertEquals("Centre", ((GameVO) live.getSerializableExtra("GameVO")).getPlayerPosition());
	}
}
