/*
 * Writes player, game, media, note, game-position and stats-keeper rows into the SQLite database
 * the parent helper opens, and seeds each sport's list of stat types and subtypes. Each write
 * method gets the writable database from the parent helper, fills ContentValues from a value
 * object, inserts or updates one table and closes the database once the write is done. Missing
 * text fields usually become empty strings and missing numbers become 0, so most columns get an
 * explicit value. Results are 1/0 success flags for media, notes, positions, stats keepers and
 * stat seeding, while addPlayer and saveGameDetails return a row id, with 0 on failure.
 */
package com.pelrorex.szs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.NoteVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.UserVO;

import java.util.Date;

/**
 * Extends SQLiteAssetHelper, so the database is opened by that library from the name and version
 * below rather than created by an onCreate here.
 */
public class SZSInsertData extends SQLiteAssetHelper {

	// DB and Table names
	protected static final String DATABASE_NAME = "szs_db_netball";
	/**
	 * Passed to the parent helper together with the name; the helper compares it with the version
	 * of the database already on the device.
	 */
	protected static final int DATABASE_VERSION = 1;
	/**
	 * Table names are shared by the methods below; a change here must match the table names in the
	 * bundled database.
	 */
	protected static final String playerTbl = "PlayerInfo";
	protected static final String gameTbl = "game";
	protected static final String mediaTbl = "media";
	protected static final String noteTbl="Notes";

	/**
	 * A null cursor factory makes queries return the platform's default cursors.
	 */
	public SZSInsertData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Upserts a player keyed by email. On a match, only the names are refreshed and isDeleted is
	 * reset to 0, which restores a soft-deleted player. The other stored fields stay as they were.
	 * Returns the player's row id: the stored one on a match, otherwise the new one, with 0 on
	 * failure.
	 */
	public long addPlayer(PlayerVO player) {

		ContentValues cValues = new ContentValues();
		SQLiteDatabase db = this.getWritableDatabase();
		int playCount = 0;
		// The columns array holds a single string with commas, which SQLite reads as a column
		// list; id comes first, so getLong(0) below reads the row id.
		Cursor cc = db
				.query(playerTbl,
						new String[] { "id, firstname, lastname, dob, state ,suburb ,teamname ,email ,isDeleted ,photo_url" },
						"email = ?", new String[] { String.valueOf(player.getPlayerEmailId()) },
						null, null, null, null);
		// Moves to the first match so getLong(0) reads a real row; if several rows share the
		// email, the update changes all of them but only the first row's id is returned.
		cc.moveToFirst();
		Log.d("Total of  List", " : " + cc.getCount());
		if (cc.getCount() > 0) {
			cValues.put("firstname", player.getFirstName());
			cValues.put("lastname", player.getLastName());
			cValues.put("isDeleted", 0);
			playCount = db.update(playerTbl, cValues, "email = ?",
					new String[] { String.valueOf(player.getPlayerEmailId()) });
			long playerID = cc.getLong(0);
			cc.close();
			db.close();
			return playerID;
		} else {
			// For a new player, a null or empty text field is stored as "" instead of NULL, and
			// the same applies to every text column below.
			if (player.getFirstName() != null && !player.getFirstName().equals(""))
				cValues.put("firstname", player.getFirstName());
			else
				cValues.put("firstname", "");
			if (player.getLastName() != null && !player.getLastName().equals(""))
				cValues.put("lastname", player.getLastName());
			else
				cValues.put("lastname", "");
			if (player.getBirthDate() != null && !player.getBirthDate().equals(""))
				cValues.put("dob", player.getBirthDate());
			else
				cValues.put("dob","");
			if (player.getState() != null && !player.getState().equals(""))
				cValues.put("state", player.getState());
			else
				cValues.put("state", "");

			if (player.getSuburb() != null && !player.getSuburb().equals(""))
				cValues.put("suburb", player.getSuburb());
			else
				cValues.put("suburb", "");
			if (player.getTeamName() != null && !player.getTeamName().equals(""))
				cValues.put("teamname", player.getTeamName());
			else
				cValues.put("teamname", "");
			if (player.getPlayerEmailId() != null && !player.getPlayerEmailId().equals(""))
				cValues.put("email", player.getPlayerEmailId());
			else
				cValues.put("email", "");

			if (player.getPhotoURL() != null && !player.getPhotoURL().equals(""))
				cValues.put("photo_url", player.getPhotoURL());
			else
				cValues.put("photo_url","");

			// Both branches store the flag's own value, so a flag of 0 is written as 0 and not
			// left out.
			if(player.getServerPlayerFlag() != 0)
				cValues.put("serverPlayer", player.getServerPlayerFlag());
			else
				cValues.put("serverPlayer",0);

			cValues.put("isDeleted", 0);
			// insert returns the new row id or -1 on failure, narrowed to int here; the check on
			// return turns -1 into 0.
			playCount = (int) db.insert(playerTbl, null, cValues);
			cc.close();
			db.close();

			return playCount > 0 ? playCount : 0;
		}
	}

	/**
	 * Inserts one game row, with userID as the owner and the user's id as the stats capturer, and
	 * returns the new row id narrowed to int, or 0 when insert returns -1; getMyTeam(),
	 * getVsTeam() and user must be non-null, since they are dereferenced.
	 */
	public int saveGameDetails(GameVO gamevo, UserVO user, String userID) {
		ContentValues cValues = new ContentValues();
		SQLiteDatabase sdb = this.getWritableDatabase();

		if (gamevo.getGameNumber() != null && gamevo.getGameNumber() != "")
			cValues.put("gameNumber", gamevo.getGameNumber());
		else
			cValues.put("gameNumber", "");

		if (gamevo.getDurationPlayed() != 0)
			cValues.put("halfdurationTime", gamevo.getDurationPlayed());
		else
			cValues.put("halfdurationTime", 0);

		// periodLength is written only for sport ids 2, 3 and 4; for any other sport the column is
		// not part of the insert and takes the table's default.
		if (gamevo.getSportID() == 2 || gamevo.getSportID() == 3
				|| gamevo.getSportID() == 4) {
			if (gamevo.getPeriodLenght() != 0)
				cValues.put("periodLength", gamevo.getPeriodLenght());
			else
				cValues.put("periodLength", 0);

		}
		if (gamevo.getGameDateStr() != null && !gamevo.getGameDateStr().equals(""))
			cValues.put("gameDate", gamevo.getGameDateStr());
		else
			cValues.put("gameDate", "");
		if (gamevo.getAgeGroup() != null && !gamevo.getAgeGroup().equals(""))
			cValues.put("ageGroup", gamevo.getAgeGroup());
		else
			cValues.put("ageGroup", "");
		if (gamevo.getCity() != null && !gamevo.getCity().equals(""))
			cValues.put("city", gamevo.getCity());
		else
			cValues.put("city", "");
		// Home or away is stored as the text "homeOn" or "homeOff", not as a number, so any reader
		// must compare these strings.
		if (gamevo.isHomeGame())
			cValues.put("homeGame", "homeOn");
		else
			cValues.put("homeGame", "homeOff");
		if (gamevo.getJerseyNumber() != 0)
			cValues.put("jerseyNumber", gamevo.getJerseyNumber());
		else
			cValues.put("jerseyNumber", 0);
		if (gamevo.getOvalName() != null && !gamevo.getOvalName().equals(""))
			cValues.put("ovalName", gamevo.getOvalName());
		else
			cValues.put("ovalName", "");
		if (gamevo.getPlayerPosition() != null
				&& !gamevo.getPlayerPosition().equals(""))
			cValues.put("playerPosition", gamevo.getPlayerPosition());
		else
			cValues.put("playerPosition", "");
		// Any status other than "inProgress" is stored as given; null and "inProgress" both store
		// "inProgress", so a game without a status starts out in progress.
		if (gamevo.getStatus() != null
				&& !gamevo.getStatus().equals("inProgress"))
			cValues.put("status", gamevo.getStatus());
		else
			cValues.put("status", "inProgress");

		if (gamevo.getMyTeam().getTeamName() != null
				&& !gamevo.getMyTeam().getTeamName().equals(""))
			cValues.put("teamName", gamevo.getMyTeam().getTeamName());
		else
			cValues.put("teamName", "");

		if (gamevo.getVsTeam().getTeamName() != null
				&& !gamevo.getVsTeam().getTeamName().equals(""))
			cValues.put("vsTeamName", gamevo.getVsTeam().getTeamName());
		else
			cValues.put("vsTeamName", "");

		if (gamevo.getWeather() != null && !gamevo.getWeather().equals(""))
			cValues.put("weather", gamevo.getWeather());
		else
			cValues.put("weather", "");
		// The moment of saving, in milliseconds since 1970.
		Date currentTime = new Date();
		cValues.put("createdDate", currentTime.getTime());
		cValues.put("userID", userID);
		// Appending "" and parsing back gives the same int, so the sport id is stored as an
		// integer.
		cValues.put("sportID", Integer.parseInt(gamevo.getSportID() + ""));
		// Venue and halfType are written only for sport ids 2 and 3, and only when non-empty;
		// otherwise they are left out of the insert.
		if (gamevo.getSportID() == 2 || gamevo.getSportID() == 3)
			if (gamevo.getVenue() != null && !gamevo.getVenue().equals(""))
				cValues.put("venue", gamevo.getVenue());
		if (gamevo.getSportID() == 2 || gamevo.getSportID() == 3)
			if (gamevo.getHalfType() != null && !gamevo.getHalfType().equals(""))
				cValues.put("halfType", gamevo.getHalfType());
		// statsCapturerID comes from the UserVO, while userID above comes from the separate string
		// argument, so the two can differ.
		cValues.put("statsCapturerID",user.getUserID());
		int value = (int) sdb.insert(gameTbl, null, cValues);
		sdb.close();
		return value > 0 ? value : 0;
	}



	/**
	 * Stores one media item for a game, with the photo's location going into the path column, and
	 * returns a 1/0 success flag, not the new row id.
	 */
	public long saveMedia(PhotoVO phot, int gameid) {
		ContentValues cValues = new ContentValues();
		SQLiteDatabase sdb = this.getWritableDatabase();
		if (phot.getTime() != null && !phot.getTime().equals(""))
			cValues.put("time", phot.getTime());
		else
			cValues.put("time", "");
		if (phot.getType() != null && !phot.getType().equals(""))
			cValues.put("type", phot.getType());
		else
			cValues.put("type", "");
		if (phot.getLocation() != null && !phot.getLocation().equals(""))
			cValues.put("path", phot.getLocation());
		else
			cValues.put("path", "");
		if (phot.getCaption() != null && !phot.getCaption().equals(""))
			cValues.put("caption", phot.getCaption());
		else
			cValues.put("caption", "");
		// The soft-delete flag is written as the string "0" for a new, visible item.
		cValues.put("isDelete", "0");
		cValues.put("gameId", gameid);

		long id = sdb.insert(mediaTbl, null, cValues);
		sdb.close();
		return id > 0 ? 1 : 0;


	}

	/**
	 * Seeds the shared statstype and statssubtype tables with the named sport's lists, each table
	 * only when it is still empty, and returns 1 only when both tables hold rows afterwards.
	 * Because the tables are not sorted by sport, once any sport has filled them, a call for a
	 * different sport inserts nothing and still returns 1. An unknown sport name changes nothing
	 * and returns 0.
	 */
	public long addStats(String sports)
	{
		long count=0;
		SQLiteDatabase sdb= this.getWritableDatabase();
		// Both counts stay 0 unless a matched branch below sets them, and that decides the return
		// value.
		long typeCount=0,subtypeCount=0;
		if(sports.equals("soccer"))
		{

			//Insert stats types
			Cursor cn=sdb.query("statstype", null, null, null, null, null, null, null);
			// Seeds only an empty table, so repeating the call does not duplicate the types.
			if(cn.getCount() <= 0)
			{
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal Attempt')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal Assist')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Cross')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Pass')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Dribble')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Header')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Foul')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Tackle')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Clearance')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Card')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Offside')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Save')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Penalty Save')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal Concede')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Dives')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Throw Pass')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Tip Over')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal Kick')");
				cn.close();
				// Queries again after inserting, because the first cursor was counted before the
				// inserts; here typeCount becomes 19.
				cn=sdb.query("statstype", null, null, null, null, null, null, null);
				typeCount=cn.getCount();
			}
			else
			{
				typeCount=cn.getCount();
			}


			//Insert stats subtype
			Cursor cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
			if(cn1.getCount() <= 0)
			{
				// Each statsTypeID is the 1-based position of a type in the list above: 2 is Goal
				// Attempt, 5 Pass, 11 Card and 13 Save. The subtypes point at the right types only
				// if the type ids were assigned 1, 2, 3 and so on in that order.
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('2','Ontarget')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('2','Offtarget')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('5','Effective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('5','Ineffective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('11','Red')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('11','Yellow')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('13','Parried Save')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('13','Diving Save')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('13','Catching Save')");
				cn1.close();
				cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
				subtypeCount=cn1.getCount();

			}
			else
			{
				subtypeCount=cn1.getCount();
			}
			// On the seeding path cn was reassigned and is still open, and on the other path the
			// first cursor is still open, so the isClosed check closes whichever one is live.
			if(!cn.isClosed())
			{
				cn.close();
			}
			if(!cn1.isClosed())
			{
				cn1.close();
			}
			// The database is closed inside each matched branch; the sport branches below repeat
			// the same steps with their own lists.
			sdb.close();

		}
		else if(sports.equals("basketball"))
		{
			//Insert stats types
			Cursor cn=sdb.query("statstype", null, null, null, null, null, null, null);
			if(cn.getCount() <= 0)
			{
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Slam Dunk')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Shot Attempt')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Free Throw')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Turnover')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Steal')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Rebound')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Pass')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Assist')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Block')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Dribble')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Foul')");
				cn.close();
				cn=sdb.query("statstype", null, null, null, null, null, null, null);
				typeCount=cn.getCount();
			}
			else
			{
				typeCount=cn.getCount();
			}

			//Insert stats subtype
			Cursor cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
			if(cn1.getCount() <= 0)
			{
				// Here 1 is Goal, 3 Shot Attempt, 4 Free Throw and 7 Rebound, by their places in
				// the basketball type list above.
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('1','Two Point')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('1','Three Point')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','2pt Attempt')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','3pt Attempt')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('4','Score')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('4','Miss')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('7','Offensive')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('7','Defensive')");
				cn1.close();
				cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
				subtypeCount=cn1.getCount();

			}
			else
			{
				subtypeCount=cn1.getCount();
			}
			if(!cn.isClosed())
			{
				cn.close();
			}
			if(!cn1.isClosed())
			{
				cn1.close();
			}
			sdb.close();
		}
		else if(sports.equals("netball"))
		{
			//Insert stats types
			Cursor cn=sdb.query("statstype", null, null, null, null, null, null, null);
			if(cn.getCount() <= 0)
			{
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal Attempt')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Pass')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Catch')");;
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Intercept')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Turnover')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Rebound')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal Assist')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Deflection')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Pivot')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Offside')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Penalty')");
				cn.close();
				cn=sdb.query("statstype", null, null, null, null, null, null, null);
				typeCount=cn.getCount();
			}
			else
			{
				typeCount=cn.getCount();
			}

			//Insert stats subtype
			Cursor cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
			if(cn1.getCount() <= 0)
			{
				// Every netball subtype belongs to type 3, Pass, the third type in the list above.
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','Lob Effective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','Lob Ineffective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','Chest Effective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','Chest Ineffective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','Bounce Effective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('3','Bounce Ineffective')");
				cn1.close();
				cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
				subtypeCount=cn1.getCount();

			}
			else
			{
				subtypeCount=cn1.getCount();
			}
			if(!cn.isClosed())
			{
				cn.close();
			}
			if(!cn1.isClosed())
			{
				cn1.close();
			}
			sdb.close();
		}
		else if(sports.equals("afl"))
		{
			//Insert stats types
			Cursor cn=sdb.query("statstype", null, null, null, null, null, null, null);
			if(cn.getCount() <= 0)
			{
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Kick')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Mark')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Handpass')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Tackle')");;
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Goal')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Behind')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Inside 50')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Shepheard/Block')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Free Kick')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Clearance')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Tap Out')");
				sdb.execSQL("INSERT INTO statstype(type) VALUES ('Run/Carry')");
				cn.close();
				cn=sdb.query("statstype", null, null, null, null, null, null, null);
				typeCount=cn.getCount();
			}
			else
			{
				typeCount=cn.getCount();
			}

			//Insert stats subtype
			Cursor cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
			if(cn1.getCount() <= 0)
			{
				// Here 1 is Kick, 2 Mark, 9 Free Kick and 10 Clearance, by their places in the AFL
				// type list above.
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('1','Effective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('1','Ineffective')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('2','Overhead')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('2','Chest')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('9','For')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('9','Against')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('10','Centre Kick')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('10','Centre Handpass')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('10','Boundary Kick')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('10','Boundary Handpass')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('10','Ballup Kick')");
				sdb.execSQL("INSERT INTO statssubtype(statsTypeID,subtype) VALUES ('10','Ballup Handpass')");
				cn1.close();
				cn1=sdb.query("statssubtype", null, null, null, null, null, null, null);
				subtypeCount=cn1.getCount();

			}
			else
			{
				subtypeCount=cn1.getCount();
			}
			if(!cn.isClosed())
			{
				cn.close();
			}
			if(!cn1.isClosed())
			{
				cn1.close();
			}
			sdb.close();
		}
		// For example, a first call for "soccer" on empty tables gives typeCount 19 and
		// subtypeCount 9, so the result is 1.
		if(typeCount >0 && subtypeCount >0)
		{
			count=1;
		}
		else
			count=0;
		return count;
	}

	/**
	 * Stores one note for a game, with the note text going into the details column, and returns a
	 * 1/0 success flag rather than the row id.
	 */
	public long saveNote(NoteVO nvo,int gameId){
		ContentValues cValues = new ContentValues();
		SQLiteDatabase sdb= this.getWritableDatabase();
		if(nvo.getTime() != null && !nvo.getTime().equals(""))
			cValues.put("time", nvo.getTime());
		else
			cValues.put("time", "");
		if(nvo.getNoteTitle() != null && !nvo.getNoteTitle().equals(""))
			cValues.put("title", nvo.getNoteTitle());
		else
			cValues.put("title", "");
		if(nvo.getNoteText() !=null && !nvo.getNoteText().equals(""))
			cValues.put("details", nvo.getNoteText());
		else
			cValues.put("details", "");
		cValues.put("isDelete", "0");
		cValues.put("gameId", gameId);

		long id = sdb.insert(noteTbl, null, cValues);
		sdb.close();
		return id > 0 ? 1 : 0;
	}
	/**
	 * Adds one row linking a position to a game together with the minutes played in it, and
	 * returns a 1/0 success flag.
	 */
	public int insertPlayerPosition(String pos,int gameId,int minPlayed)
	{
		ContentValues cValues = new ContentValues();
		SQLiteDatabase sdb= this.getWritableDatabase();
		cValues.put("minPlayed", minPlayed);
		cValues.put("pos", pos);
		cValues.put("gameId", gameId);
		long id = sdb.insert("gamePosition", null, cValues);
		sdb.close();
		return id > 0 ? 1: 0;
	}
	/**
	 * Adds a stats keeper, storing the user name in the email column; the name and email are each
	 * written only when non-empty and otherwise left out of the insert.
	 */
	public long insertStatKeeper(UserVO user)
	{
		ContentValues cValues = new ContentValues();
		SQLiteDatabase db = this.getWritableDatabase();

		if(user.getName() != null && !user.getName().equals(""))
			cValues.put("name",user.getName());

		if(user.getUserName() != null && !user.getUserName().equals(""))
			cValues.put("email",user.getUserName());
		long userID = db.insert("StatsKeeperInfo", null, cValues);
		db.close();
		// Returns a 1/0 flag even though the variable holds the new row id.
		return userID > 0 ? 1 : 0;
	}
}
