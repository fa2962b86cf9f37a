/*
 * Checks the data-layer rules in SZSData, SZSInsertData and SZSNetballdb against the app's own
 * database under Robolectric. Players and games are stored through AppRun's helpers, so they go in
 * the same way the screens store them. Each test then acts through one data class and reads the
 * rows back through the same class or another one. The rules covered are player search and
 * deletion, the upsert by email, game look-up and deletion, stat save, update and delete with
 * their effect on the score, and which games the report list shows.
 */
package com.pelrorex.szs.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.StatVO;
import com.pelrorex.szs.vo.UserVO;
import com.prisarix.sportzstats.netball.AppRun;
import com.prisarix.sportzstats.netball.db.SZSNetballdb;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data-layer rules the jobs rest on, on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The capturer that saveStats stores with each stat.
	 */
	private final UserVO keeper = AppRun.keeper();

	/** The id addPlayer gives a new player (AppRun.storePlayer). */
	private static long addPlayer(String first, String last, String email) {
		// storePlayer keeps the new id as a string, so it is parsed here to let the ids be
		// compared by size.
		return Long.parseLong(AppRun.storePlayer(first, last, email).getPlayerID());
	}

	/**
	 * Every stat gets the same time and quarter, so stats differ only in type, subtype and zone.
	 */
	private static StatVO stat(String type, String subtype, String zone) {
		StatVO stat = new StatVO();
		stat.setType(type);
		stat.setSubtype(subtype);
		stat.setFieldZone(zone);
		stat.setStatsTypeTime("03:15");
		stat.setGameHalfTime("1 of 4");
		return stat;
	}

	@Test
	public void searchMatchesTheFirstTwoWordsAndHidesDeletedPlayers() throws Exception {
		AppRun.storePlayer("Ann", "Smith", "ann@example.com");
		AppRun.storePlayer("Zoe", "Marie", "zoe@example.com");
		AppRun.storePlayer("Zed", "Lee", "zed@example.com");
		// Its first name starts with the searched "Ann", so it would be found if deleted players
		// were not left out.
		PlayerVO gone = AppRun.storePlayer("Annabel", "Jones", "annabel@example.com");
		SZSData data = new SZSData(context);
		assertEquals(1, data.deletePlayer(gone));

		// Only the first two words count: Ann and Zoe (through Marie) are found, Zed (through Lee)
		// is not, and Annabel is not because she is deleted.
		List<PlayerVO> found = data.getPlayersList("Ann Marie Lee").getConnectedPlayerList();

		assertEquals(2, found.size());
		assertEquals("ann@example.com", found.get(0).getPlayerEmailId());
		assertEquals("zoe@example.com", found.get(1).getPlayerEmailId());
		// With no match the result is an empty list, not null.
		assertTrue(data.getPlayersList("nobody").getConnectedPlayerList().isEmpty());
	}

	@Test
	public void addPlayerIsAnUpsertByEmailReturningThePlayersId() throws Exception {
		long other = addPlayer("Bea", "Brown", "bea@example.com");
		long first = addPlayer("Ann", "Smith", "ann@example.com");
		SZSData data = new SZSData(context);
		PlayerVO deleted = new PlayerVO();
		deleted.setPlayerID(String.valueOf(first));
		data.deletePlayer(deleted);

		// Same email as the deleted player, with a new name.
		long again = addPlayer("Annie", "Smythe", "ann@example.com");

		// Ids grow in the order the players were added.
		assertTrue(other > 0 && first > other);
		assertEquals(first, again);
		PlayerVO stored = data.getPlayerDetails(String.valueOf(first));
		assertEquals("Annie", stored.getFirstName());
		// The re-added player can be searched for again, so adding clears the deletion.
		assertEquals(1, data.getPlayersList("Annie").getConnectedPlayerList().size());
	}

	@Test
	public void aSavedGameIsFoundByItsIdAndGoneWhenDeleted() {
		PlayerVO player = AppRun.storePlayer("Ann", "Smith", "ann@example.com");
		// The id is narrowed to int because getGameDetails and deleteGame work with int ids.
		int gameID = (int) AppRun.storeGame(player).getGameID();
		SZSNetballdb db = new SZSNetballdb(context);

		GameVO stored = db.getGameDetails(player);
		assertEquals(gameID, stored.getGameID());
		// storeGame passes a null status, which is stored as "inProgress".
		assertEquals("inProgress", stored.getStatus());
		assertEquals("Firebirds", stored.getVsTeam().getTeamName());

		assertEquals(1, db.deleteGame(gameID));
		// With the game deleted, the look-up returns a game with id 0 rather than null.
		assertEquals(0, new SZSNetballdb(context).getGameDetails(player).getGameID());
	}

	@Test
	public void statsAreSavedUpdatedAndDeleted() {
		// Seeds the netball stat types, which saveStats needs in order to store "Goal" and "Pass".
		new SZSInsertData(context).addStats("netball");
		SZSNetballdb db = new SZSNetballdb(context);
		StatVO goal = stat("Goal", null, "c5");
		goal.setScore(1);
		assertEquals(1, db.saveStats(goal, keeper, 7));
		assertEquals(1, db.saveStats(stat("Pass", "Lob Effective", "d6"), keeper, 7));

		List<StatVO> stats = db.getStatsList(7);
		assertEquals(2, stats.size());
		assertEquals("Goal", stats.get(0).getType());
		assertEquals("c5", stats.get(0).getFieldZone());
		assertEquals("Lob Effective", stats.get(1).getSubtype());
		// Only the goal carries a score, so the game's score is 1.
		assertEquals(1, db.getScore(7));

		StatVO edited = stats.get(0);
		edited.setType("Pass");
		edited.setSubtype("Chest Ineffective");
		edited.setStatsTypeTime("05:40");
		edited.setFieldZone("a1");
		assertEquals(1, db.updateStats(edited, 7));
		StatVO reread = db.getStatsList(7).get(0);
		assertEquals("Pass", reread.getType());
		assertEquals("Chest Ineffective", reread.getSubtype());
		assertEquals("05:40", reread.getStatsTypeTime());
		assertEquals("a1", reread.getFieldZone());
		// The edited stat still holds score 1, yet after it becomes a Pass the game's score reads
		// 0.
		assertEquals(0, db.getScore(7));

		// The stat is deleted by its own id, leaving only the pass.
		assertEquals(1, db.deleteStat(reread));
		assertEquals(1, db.getStatsList(7).size());
	}

	@Test
	public void savedReportsLeaveOutGamesInProgress() throws Exception {
		PlayerVO player = AppRun.storePlayer("Ann", "Smith", "ann@example.com");
		AppRun.storeGame(player);
		AppRun.storeGame(player, "not sync");

		// An empty GameVO is passed, and both of the player's games are candidates.
		List<String[]> reports = new SZSData(context).getReportList(new GameVO());

		assertEquals(1, reports.size());
		// Only the game stored with an explicit status is listed. Column 4 holds the status and
		// column 6 holds the player's id.
		assertEquals("not sync", reports.get(0)[4]);
		assertEquals(player.getPlayerID(), reports.get(0)[6]);
	}
}
