/*
 * Drives the report flow of a finished netball game under Robolectric and checks what reaches the
 * server process that ServerStandIn starts: its reports.tsv and uploads.tsv record files and its
 * games directory. Each test stores a player and a game through AppRun and the app's database
 * classes, clicks through to the submit screen or the saved reports, and compares the record lines
 * added since counts taken beforehand. It also checks the sync status the database lists for the
 * game. openSubmit resumes and ends an already stored game, so the game must be stored before it
 * is called. One test points the JVM's proxy selector at a closed port and restores the old
 * selector in a finally block.
 */
package com.prisarix.sportzstats.netball;

import static com.prisarix.sportzstats.netball.AppRun.endPeriod;
import static com.prisarix.sportzstats.netball.AppRun.settle;
import static com.prisarix.sportzstats.netball.AppRun.text;
import static com.prisarix.sportzstats.netball.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ListView;

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.prisarix.sportzstats.netball.activity.NetballMainActivity;
import com.prisarix.sportzstats.netball.activity.NetballReportActivity;
import com.prisarix.sportzstats.netball.activity.NetballReportListActivity;
import com.prisarix.sportzstats.netball.activity.NetballReportMessageActivity;
import com.prisarix.sportzstats.netball.activity.NetballSubmitReportActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * J29 to J32: the report of a finished game is submitted (or cancelled), listed among the saved
 * reports and sent again, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

	/**
	 * Compared with assertEquals, so any change to the app's wording of the success alert breaks
	 * the first test.
	 */
	private static final String SENT = "Congratulations you have completed your Sportzstats Game. You will be emailed a report and can log into www.teamreport.example to see your detailed stats.";

	/**
	 * Its files directory holds the media files, and each database helper in these tests is built
	 * on it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Data directory of the server process; games/<server id>.json files are written under it.
	 */
	private Path server;

	@Before
	public void storeACapturer() {
		// start() returns the same directory after its first call, so the server and its record
		// files carry over from test to test. Tests therefore count records before acting and read
		// only the lines added after.
		server = ServerStandIn.start();
		AppRun.storeCapturer();
	}

	/**
	 * A player's game in progress as the game setup saves it, with a photo and a video as the media
	 * screens save them.
	 */
	private GameVO storeGame(PlayerVO player) throws IOException {
		GameVO game = AppRun.storeGame(player);
		for (String type : new String[] { "photo", "video" }) {
			// The game id in the file name keeps each game's photo and video at their own paths
			// when several games are stored in one test.
			File file = new File(context.getFilesDir(), type + game.getGameID() + ".bin");
			Files.write(file.toPath(), new byte[] { 1, 2, 3 });
			PhotoVO media = new PhotoVO();
			media.setType(type);
			media.setLocation(file.getPath());
			media.setCaption("A " + type);
			media.setTime("05:10");
			// saveMedia takes an int, so the long game id is narrowed here.
			new SZSInsertData(context).saveMedia(media, (int) game.getGameID());
		}
		return game;
	}

	/** A finished game whose report was not sent ("not sync"), or sent ("sync") by the app's own call. */
	private GameVO storeFinishedGame(String first, String status) throws IOException {
		GameVO game = storeGame(player(first));
		// These scores are what the server receives on a later send, as in the resend test that
		// expects myTeamScore 31.
		game.setMyTeamScore(31);
		game.setVsTeamScore(27);
		SZSData data = new SZSData(context);
		if (status.equals("sync"))
			data.updateGame(game, new SZSManager().SendReport(game));
		// Set after any send and whatever its outcome, so the saved-reports list shows exactly the
		// status passed in.
		data.updateGameStatus(game, status);
		return game;
	}

	/** Stores the player first Smith, first@example.com. */
	private static PlayerVO player(String first) {
		return AppRun.storePlayer(first, "Smith", first.toLowerCase() + "@example.com");
	}

	/**
	 * Ends the stored game from the launcher: the app resumes it in quarter 4; Play, Pause, End and
	 * Yes end it, and Next on the summary and on the court summary opens the submit screen.
	 */
	private Activity openSubmit(GameVO game, PlayerVO player) {
		// The monitor must be added before launch so the summary's intent is already parcelled
		// when the live game changes its game id.
		keepStartedIntentsAsSent();
		// Quarter 4 is the last, so ending the period ends the game instead of reopening the next
		// quarter.
		AppRun.storeInProgress(game, player, 4);
		Activity live = AppRun.next(AppRun.launch());
		AppRun.answer(live, true);
		// Robolectric shows no window, so the clock does not tick by itself: its tick is given.
		Chronometer clock = live.findViewById(R.id.chronometer);
		clock.getOnChronometerTickListener().onChronometerTick(clock);
		endPeriod(live);
		Activity screen = AppRun.next(live);
		// Two passes: the first Next leaves the summary list, the second leaves the court summary.
		for (int next = 0; next < 2; next++) {
			settle();
			screen.findViewById(R.id.nextBtn).performClick();
			screen = AppRun.next(screen);
		}
		assertEquals(NetballSubmitReportActivity.class, screen.getClass());
		// Lets the submit screen's loads finish so the prefilled fields can be read.
		settle();
		return screen;
	}

	/**
	 * On a device a started screen's intent is parcelled when it is started; Robolectric hands on
	 * the very objects, which the live game changes just after starting the summary (its game id
	 * becomes -1). This parcels each started intent's extras at its start, as the device does.
	 */
	private void keepStartedIntentsAsSent() {
		// Returning null from onStartActivity lets each start go on as usual; the monitor only
		// rewrites the extras.
		ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				// Intents without extras are left as they are.
				if (intent.getExtras() != null) {
					Parcel parcel = Parcel.obtain();
					parcel.writeBundle(intent.getExtras());
					// Rewinds the parcel so the bundle just written is read back from its start.
					parcel.setDataPosition(0);
					// Reading with the app's class loader lets Serializable extras be rebuilt, and
					// the intent now holds its own copy instead of objects shared with the sender.
					intent.replaceExtras(parcel.readBundle(context.getClassLoader()));
					parcel.recycle();
				}
				return null;
			}
		});
	}

	private static String alertMessage(Activity from) {
		// Alerts are screens started for a result with a "message" extra. Peeking leaves the
		// intent in the started queue.
		return shadowOf(from).peekNextStartedActivityForResult().intent.getStringExtra("message");
	}

	private static List<String> newRecords(String file, int before) {
		List<String> lines = ServerStandIn.records(file);
		// Holds only while the file has at least before lines, as it does after the counts taken
		// at the start of each test.
		return lines.subList(before, lines.size());
	}

	private String statusOf(String first) throws IOException {
		// getReportList is given an empty GameVO. Column 0 is the first name and column 4 the sync
		// status; null is returned when no listed game belongs to that player.
		for (String[] row : new SZSData(context).getReportList(new GameVO()))
			if (row[0].equals(first))
				return row[4];
		return null;
	}

	private int storedGames() throws IOException {
		// One file per game the server stored, so the count shows whether a game was sent at all;
		// the stream is closed by try-with-resources.
		try (var games = Files.list(server.resolve("games"))) {
			return (int) games.count();
		}
	}

	@Test
	public void submittingSendsTheGameItsMediaAndRecipientsThenShowsTheMessage() throws Exception {
		PlayerVO player = player("Ann");
		GameVO game = storeGame(player);
		int uploads = ServerStandIn.records("uploads.tsv").size();
		int reports = ServerStandIn.records("reports.tsv").size();
		Activity submit = openSubmit(game, player);
		// The keeper's name is filled in from the stored keeper before anything is typed.
		assertEquals("Kim Keeper", text(submit, R.id.statKeeperNameEditText));

		type(submit, R.id.homeTeamEditText, "12");
		type(submit, R.id.awayTeamEditText, "9");
		type(submit, R.id.emailEditText, "coach@example.com");
		submit.findViewById(R.id.addBtn).performClick();
		// Add shows the second recipient row, which is why emailEditText1 can be typed into next.
		assertEquals(View.VISIBLE, submit.findViewById(R.id.gameEmailLayout1).getVisibility());
		type(submit, R.id.emailEditText1, "aunt@example.com");
		submit.findViewById(R.id.submitBtn).performClick();
		settle();

		List<String> sent = newRecords("reports.tsv", reports);
		assertEquals(1, sent.size());
		String serverID = sent.get(0).split("\t")[0];
		// Recipients come in this order: the addresses typed on screen, then the keeper's, then
		// the player's.
		assertEquals(serverID + "\tcoach@example.com,aunt@example.com,kim@example.com,ann@example.com", sent.get(0));
		String json = Files.readString(server.resolve("games/" + serverID + ".json"));
		assertTrue(json.contains("\"myTeamScore\":12") && json.contains("\"vsTeamScore\":9"));
		assertTrue(json.contains("\"email\":\"kim@example.com\""));
		List<String> media = newRecords("uploads.tsv", uploads);
		assertEquals(2, media.size());
		// Each upload line starts with type, server id, caption and time, in the order the media
		// were saved.
		assertTrue(media.get(0).startsWith("photo\t" + serverID + "\tA photo\t05:10"));
		assertTrue(media.get(1).startsWith("video\t" + serverID + "\tA video\t05:10"));
		assertEquals("sync", statusOf("Ann"));
		// The local game row now refers to the id the server gave it.
		assertEquals(Long.parseLong(serverID), new SZSData(context).getGameServerID(game.getGameID()));

		assertEquals(SENT, alertMessage(submit));
		AppRun.answer(submit, true);
		Activity message = AppRun.next(submit);
		assertEquals(NetballReportMessageActivity.class, message.getClass());
		assertEquals("Ann Smith Diary profile on", text(message, R.id.playerName));
		message.findViewById(R.id.homeBtn).performClick();
		assertEquals(NetballMainActivity.class, AppRun.next(message).getClass());
	}

	@Test
	public void aBadKeeperEmailShowsAnAlertAndSendsNothing() throws Exception {
		PlayerVO player = player("Ann");
		Activity submit = openSubmit(storeGame(player), player);
		int games = storedGames();

		type(submit, R.id.homeTeamEditText, "12");
		type(submit, R.id.awayTeamEditText, "9");
		// Lacks a dot after the @, so the check that comes before any send rejects it.
		type(submit, R.id.statKeeperEmailEditText, "kim@example");
		submit.findViewById(R.id.submitBtn).performClick();
		settle();

		assertEquals("Email Id must be in form example@example.com.", alertMessage(submit));
		AppRun.answer(submit, true);
		// The screen stays open so the email can be corrected.
		assertFalse(submit.isFinishing());
		assertEquals(games, storedGames());
		// The stored keeper email still holds the good address, so the rejected one was not saved.
		assertEquals("kim@example.com", AppRun.prefs().getString("SZS_USER_EMAIL_ID", null));
	}

	/**
	 * The server can't be reached: for this test the JVM's network goes through a proxy on a closed
	 * port, so every call of the app's HTTP client fails to connect.
	 */
	@Test
	public void whenTheServerCannotBeReachedTheReportIsKeptNotSync() throws Exception {
		PlayerVO player = player("Ann");
		Activity submit = openSubmit(storeGame(player), player);
		int games = storedGames();
		type(submit, R.id.homeTeamEditText, "12");
		type(submit, R.id.awayTeamEditText, "9");

		// Restored in finally so that later tests in the same JVM reach the server again.
		ProxySelector network = ProxySelector.getDefault();
		ProxySelector.setDefault(unreachable());
		try {
			submit.findViewById(R.id.submitBtn).performClick();
			settle();
		} finally {
			ProxySelector.setDefault(network);
		}

		// No game file was added, and the game stays listed as not sync for a later resend.
		assertEquals(games, storedGames());
		assertEquals("not sync", statusOf("Ann"));
		assertTrue(alertMessage(submit).startsWith("Sorry we cannot send your Game Report."));
		AppRun.answer(submit, true);
		// After the failure alert the app returns to the main menu, not to the submit screen.
		assertEquals(NetballMainActivity.class, AppRun.next(submit).getClass());
	}

	private static ProxySelector unreachable() throws IOException {
		int port;
		// Port 0 asks for a free port; closing the socket at once leaves nothing listening there,
		// so connections to the proxy are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", port));
		return new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(proxy);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		};
	}

	@Test
	public void cancellingTheReportTakesTwoConfirmationsBackToTheMainMenu() throws Exception {
		PlayerVO player = player("Ann");
		Activity submit = openSubmit(storeGame(player), player);

		submit.findViewById(R.id.cancelBtn).performClick();
		assertEquals("The game report will not be sent. Are you sure?", alertMessage(submit));
		AppRun.answer(submit, true);
		assertEquals("All stats from the game will be lost. Are you sure you want to continue?", alertMessage(submit));
		AppRun.answer(submit, true);

		// Both answers are needed. After the second one the submit screen finishes and the main
		// menu is opened.
		assertTrue(submit.isFinishing());
		assertEquals(NetballMainActivity.class, AppRun.next(submit).getClass());
	}

	private Activity openSavedReports() {
		Activity main = AppRun.launch();
		main.findViewById(R.id.savedReportBtn).performClick();
		Activity reports = AppRun.next(main);
		assertEquals(NetballReportListActivity.class, reports.getClass());
		settle();
		return reports;
	}

	/** The list's row for the given player: its view, as the list's adapter makes it, and position. */
	private static int rowOf(ListView list, String playerName) {
		// getView is called with a null convertView so that each row is built fresh, with its own
		// text to compare.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (text(list.getAdapter().getView(i, null, list), R.id.playerName).equals(playerName))
				return i;
		throw new AssertionError("no row for " + playerName);
	}

	@Test
	public void savedReportsListEachFinishedGameWithItsSyncMark() throws Exception {
		storeFinishedGame("Ann", "sync");
		storeFinishedGame("Bea", "not sync");
		storeGame(player("Cat"));

		ListView list = openSavedReports().findViewById(android.R.id.list);

		assertEquals(2, list.getAdapter().getCount());
		View ann = list.getAdapter().getView(rowOf(list, "Ann Smith"), null, list);
		assertEquals("14/03/2026", text(ann, R.id.date));
		assertEquals("Swifts", text(ann, R.id.teamName));
		assertEquals("Firebirds", text(ann, R.id.vsTeamName));
		// greenarrow marks a sync report; quicon marks a not-sync one, as checked just below.
		assertEquals(R.drawable.greenarrow, shadowOf(ann.findViewById(R.id.checkBtn).getBackground()).getCreatedFromResId());
		View bea = list.getAdapter().getView(rowOf(list, "Bea Smith"), null, list);
		assertEquals(R.drawable.quicon, shadowOf(bea.findViewById(R.id.checkBtn).getBackground()).getCreatedFromResId());
	}

	/** Taps the player's row, adds a recipient and presses Send. Returns the report screen. */
	private Activity resend(String playerName) {
		Activity reports = openSavedReports();
		ListView list = reports.findViewById(android.R.id.list);
		int row = rowOf(list, playerName);
		// Position and id are both the row index, as when a row is tapped.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Activity report = AppRun.next(reports);
		assertEquals(NetballReportActivity.class, report.getClass());
		settle();
		type(report, R.id.emailEditText, "coach@example.com");
		report.findViewById(R.id.sendBtn).performClick();
		// Lets the send run through before the test reads the records.
		settle();
		return report;
	}

	@Test
	public void resendingANotSyncReportUploadsTheWholeGameAndMarksItSync() throws Exception {
		GameVO game = storeFinishedGame("Bea", "not sync");
		int uploads = ServerStandIn.records("uploads.tsv").size();
		int reports = ServerStandIn.records("reports.tsv").size();

		Activity report = resend("Bea Smith");

		List<String> sent = newRecords("reports.tsv", reports);
		assertEquals(1, sent.size());
		String serverID = sent.get(0).split("\t")[0];
		// Same order as on the submit screen: typed address, then the keeper's, then the player's.
		assertEquals(serverID + "\tcoach@example.com,kim@example.com,bea@example.com", sent.get(0));
		String json = Files.readString(server.resolve("games/" + serverID + ".json"));
		// The whole stored game is uploaded, with the scores from storeFinishedGame.
		assertTrue(json.contains("\"myTeamScore\":31") && json.contains("\"periodLenght\":10"));
		List<String> media = newRecords("uploads.tsv", uploads);
		assertEquals(2, media.size());
		assertTrue(media.get(0).startsWith("photo\t" + serverID) && media.get(1).startsWith("video\t" + serverID));
		assertEquals("sync", statusOf("Bea"));
		assertEquals(Long.parseLong(serverID), new SZSData(context).getGameServerID(game.getGameID()));
		assertTrue(alertMessage(report).startsWith("Congratulations"));
		AppRun.answer(report, true);
		assertTrue(report.isFinishing());
	}

	@Test
	public void sendTappedBeforeTheGameHasLoadedSendsNothingUntilTappedAgain() throws Exception {
		storeFinishedGame("Bea", "not sync");
		int reports = ServerStandIn.records("reports.tsv").size();
		Activity list = openSavedReports();
		ListView rows = list.findViewById(android.R.id.list);
		int row = rowOf(rows, "Bea Smith");
		// The report screen's loads are held until after the first tap on Send.
		List<Runnable> held = new ArrayList<Runnable>();
		// Each AsyncTask started from now on is queued in held instead of run, so the report
		// screen opens with nothing loaded.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		Activity report = AppRun.next(list);
		report.findViewById(R.id.sendBtn).performClick();
		// Resets the executor before the held tasks run, so work they start goes through the usual
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(Runnable::run);
		settle();
		// The first tap came before the loads and sent nothing.
		assertEquals(reports, ServerStandIn.records("reports.tsv").size());

		report.findViewById(R.id.sendBtn).performClick();
		settle();
		// A tap after the loads sends exactly one report.
		assertEquals(1, newRecords("reports.tsv", reports).size());
		assertEquals("sync", statusOf("Bea"));
	}

	@Test
	public void resendingASyncReportOnlyMailsItAgain() throws Exception {
		GameVO game = storeFinishedGame("Ann", "sync");
		long serverID = new SZSData(context).getGameServerID(game.getGameID());
		int games = storedGames();
		int uploads = ServerStandIn.records("uploads.tsv").size();
		int reports = ServerStandIn.records("reports.tsv").size();

		Activity report = resend("Ann Smith");

		// The report is mailed under the game's existing server id.
		assertEquals(Collections.singletonList(serverID + "\tcoach@example.com,kim@example.com,ann@example.com"),
				newRecords("reports.tsv", reports));
		// No new game file and no new uploads: a sync report is only mailed again.
		assertEquals(games, storedGames());
		assertEquals(uploads, ServerStandIn.records("uploads.tsv").size());
		assertEquals("sync", statusOf("Ann"));
		assertTrue(alertMessage(report).startsWith("Congratulations"));
	}
}
