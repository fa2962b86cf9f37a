/*
 * Reads and writes the app's local SQLite database of players, games, media, notes, game positions
 * and stats, turning cursor rows into value objects and turning edits into column updates. Each
 * public method gets a database handle from the helper, runs one query or update (or, for stats, a
 * query plus per-row lookups), then closes its cursor and the handle before returning. Most
 * methods first confirm the target table through isTableExists and return an empty result or a
 * count of 0 when it is absent. Deletions are soft: they set an isDeleted or isDelete flag to 1,
 * and the player, media and note list readers keep only rows where that flag is 0. Read methods
 * replace NULL text with "" and NULL numbers with 0 for the fields they fill.
 */
package com.pelrorex.szs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.pelrorex.szs.vo.GamePoistionVO;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.NoteVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.PositionVO;
import com.pelrorex.szs.vo.StatVO;
import com.pelrorex.szs.vo.TeamVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SZS database helpers
 * 
 */
public  class SZSData extends SQLiteAssetHelper {

	/**
	 * Name handed to SQLiteAssetHelper, which opens the database of this name that ships with the
	 * app's assets instead of building tables in code. Protected so subclasses can reach it.
	 */
	protected static final String DATABASE_NAME = "szs_db_netball";
	/**
	 * The helper compares this number with the version stored in the opened database; raising it
	 * makes the helper run its upgrade handling on the next open.
	 */
	private static final int DATABASE_VERSION = 1;
	
	
	/**
	 * Table names are pasted directly into SQL text and into the sqlite_master lookup, where the
	 * comparison is exact and case-sensitive. So "Notes" will not match a table stored as "notes",
	 * and isTableExists would report it missing.
	 */
	private static final String mediaTbl = "media";
	private static final String noteTbl = "Notes";
	private static final String playerTbl = "PlayerInfo";
	private static final String gamePosTbl = "gamePosition";
	private static final String gameTbl = "game";
	
   
	/**
	 * A null cursor factory makes SQLite hand out its default cursor type.
	 */
	public SZSData(Context context){
		super( context,DATABASE_NAME, null, DATABASE_VERSION );
	}


	
	
	/**
	 * Retrieves list of players from SQLite DB
	 */
	public PlayerVO getPlayersList(String searchText)throws IOException{
		// Matching rows go into this list, which is then attached to the otherwise empty PlayerVO
		// that serves only as the return container.
		List<PlayerVO> playersList = new ArrayList<PlayerVO>();
		PlayerVO player = new PlayerVO();
		SQLiteDatabase db;
		Cursor cur = null;
		try {
			// When the player table is missing, the query is skipped and the caller gets the
			// container with an empty list.
			if(this.isTableExists(playerTbl, true)){

				db = this.getReadableDatabase();   

				String [] nameArr = null;
				String [] sqlAarray = null;
				if(searchText.contains(" ")){
					nameArr = searchText.trim().split(" ");
					// a single word with surrounding spaces is searched in both names
					String lastName = nameArr.length > 1 ? nameArr[1] : nameArr[0];
					// For "Jane Doe" the patterns become "%Jane%" and "%Doe%". For "Mary Ann Lee"
					// only the first two words are used, giving "%Mary%" and "%Ann%".
					sqlAarray =  new String[]
							{"0", "%"+ nameArr[0]+"%", "%"+ lastName+"%"};
				} else {
					// With no space, the whole text is tried against both names, so "ann" matches
					// a first name such as Joanne or a last name such as Hannah. An empty search
					// gives "%%", which matches every row whose first or last name is not NULL.
					sqlAarray =  new String[]
							{"0", "%"+searchText+"%", "%"+searchText+"%"};
				}
				// The deleted flag is written into the SQL as the literal 0, so soft-deleted
				// players never appear. Only the two name patterns are bound as parameters.
				// SQLite's LIKE ignores ASCII case by default.
				String selectQuery = "SELECT * FROM "+ playerTbl + "" +
						" where isDeleted =" +sqlAarray[0]+" and ("+
						"firstname like ? or lastname like ?)";

				// The two patterns are joined with OR, so "Jane Doe" also returns a Jane Smith or
				// a John Doe.
				cur = db.rawQuery(selectQuery, new String[] { sqlAarray[1], sqlAarray[2] });
				// The cursor is moved to the first row before the count check so that the do-while
				// reads that row first. An empty result has a count of 0 and skips the loop
				// entirely.
				cur.moveToFirst();
				Log.d("Total of  List" , " : " +cur.getCount());
				if (cur.getCount() > 0) {
					do { 
						PlayerVO playerVO = new PlayerVO();

						playerVO.setPlayerID(cur.getString(cur.getColumnIndex("id")));
						// This block repeats for each column: a NULL value becomes "" for text
						// fields and 0 for the numeric flags, so these fields in the returned
						// objects are never null.
						if(cur.getString(cur.getColumnIndex("firstname")) != null && cur.getString(cur.getColumnIndex("firstname")) != "")
							playerVO.setFirstName(cur.getString(cur.getColumnIndex("firstname")));
						else
							playerVO.setFirstName("");
						if(cur.getString(cur.getColumnIndex("lastname")) != null && cur.getString(cur.getColumnIndex("lastname")) != "")
							playerVO.setLastName(cur.getString(cur.getColumnIndex("lastname")));
						else
							playerVO.setLastName("");
						if(cur.getString(cur.getColumnIndex("dob")) != null && cur.getString(cur.getColumnIndex("dob")) != "")
							playerVO.setBirthDate(cur.getString(cur.getColumnIndex("dob")));
						else
							playerVO.setBirthDate("");
						if(cur.getString(cur.getColumnIndex("state")) != null && cur.getString(cur.getColumnIndex("state")) != "")
							playerVO.setState(cur.getString(cur.getColumnIndex("state")));
						else
							playerVO.setState("");
						if(cur.getString(cur.getColumnIndex("suburb")) != null && cur.getString(cur.getColumnIndex("suburb")) != "")
							playerVO.setSuburb(cur.getString(cur.getColumnIndex("suburb")));
						else
							playerVO.setSuburb("");
						if(cur.getString(cur.getColumnIndex("teamname")) != null && cur.getString(cur.getColumnIndex("teamname")) != "")
							playerVO.setTeamName(cur.getString(cur.getColumnIndex("teamname")));
						else
							playerVO.setTeamName("");
						if(cur.getString(cur.getColumnIndex("email")) != null && cur.getString(cur.getColumnIndex("email")) != "")
							playerVO.setPlayerEmailId(cur.getString(cur.getColumnIndex("email")));
						else
							playerVO.setPlayerEmailId( "" );
						// The flag is fetched as text only for the presence test and is then
						// stored as an int.
						if(cur.getString(cur.getColumnIndex("isDeleted")) != null && cur.getString(cur.getColumnIndex("isDeleted")) != "")
							playerVO.setIsDeleted(cur.getInt(cur.getColumnIndex("isDeleted")));
						else
							playerVO.setIsDeleted(0);
						if(cur.getString(cur.getColumnIndex("photo_url")) != null && cur.getString(cur.getColumnIndex("photo_url")) != "")
							playerVO.setPhotoURL(cur.getString(cur.getColumnIndex("photo_url")));
						else
							playerVO.setPhotoURL("");
						// The server-player flag is stored as an int, 0 when the column is NULL.
						if(cur.getString(cur.getColumnIndex("serverPlayer")) != null && cur.getString(cur.getColumnIndex("serverPlayer")) != "")
							playerVO.setServerPlayerFlag(cur.getInt(cur.getColumnIndex("serverPlayer")));
						else
							playerVO.setServerPlayerFlag(0);
						playersList.add(playerVO);
					} while (cur.moveToNext()); 
					player.setConnectedPlayerList(playersList);
				}
				Log.d("Cursor----", "-----"+cur);
				// The cursor is closed before the database handle, so the cursor is not left
				// pointing at a closed connection.
				if (cur != null ) {
					Log.d("Cursor--2--", "--!---"+!cur.isClosed());
					if(!cur.isClosed()) {
						cur.close();
					}
					if(db !=null){
						db.close(); 
						Log.d("Cursor--2--", "--is open---"+db.isOpen());
					}
				}
			}
		} catch (SQLiteException sqlLite){
			// Only SQLiteException is caught here. Whatever rows were collected before the failure
			// are still returned below.
			sqlLite.printStackTrace();
		}
		// Attaching the list again here covers the paths where the loop never ran, such as a
		// missing table, no matches, or a caught exception.
		player.setConnectedPlayerList(playersList);
		return player;
	}


	/**
	 * Delete player details for given player
	 * @param playerVO
	 */

	public int deletePlayer(PlayerVO playerVO) {

		// Marks a player deleted rather than removing the row; getPlayersList then filters the
		// player out through its isDeleted = 0 condition.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(playerTbl, true)){         	 

				db = this.getWritableDatabase();

				values.put("isDeleted", 1);

				// Returns the number of rows whose id equals the player's ID. That is 0 when no
				// row matches or when the table check fails.
				count = db.update(playerTbl, values, "id = ?",
						new String[] { String.valueOf(playerVO.getPlayerID()) });
			}
		} catch (Exception e) {
			// Any exception from the update is logged and swallowed, and the count stays 0.
			e.printStackTrace();
		}
		finally{
			db.close();
		}
		return count;
	}


	/**
	 * check for table existance
	 */

	public boolean isTableExists(String tableName, boolean openDb) {
		// Reports whether sqlite_master lists a table with exactly this name. Index and trigger
		// entries also carry their table's tbl_name, so DISTINCT folds them into one row, and any
		// count above zero means the table exists.
		SQLiteDatabase mDatabase = this.getReadableDatabase();
		// The table name is pasted inside single quotes rather than bound. The callers in this
		// class pass only the fixed table-name constants.
		Cursor cursor = mDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableName+"'", null);
		if(cursor!=null) {
			if(cursor.getCount()>0) {
				cursor.close();
				return true;
			}
			cursor.close();
			mDatabase.close();
		}
		return false;
	}


	/**
	 * Retrieves game details from SQLite DB
	 */
	public GameVO getGameDetails(PlayerVO playerVO){
		// Builds a single GameVO for the games whose userID equals the player's ID. If several
		// rows match, each pass overwrites the same object, so the last row's values win. With no
		// rows, a missing table or a caught exception, the empty GameVO is returned.
		GameVO gameVO = new GameVO();
		SQLiteDatabase db;
		Cursor cur = null;
		// Only the team names are filled on these two objects. They are attached to the GameVO at
		// the end of each pass.
		TeamVO myTeamVO=new TeamVO();
		TeamVO vsTeamVO=new TeamVO();
		try {
			if(this.isTableExists(gameTbl, true)){
				db = this.getReadableDatabase();   

				String selectQuery = "userID = ?";

				// Passing null for the column list returns every column, which the getColumnIndex
				// lookups below rely on.
				cur = db.query(gameTbl, 	                // The table to query 
						null,             	// The columns to return 
						selectQuery,                                // The where clause 
						new String[] { String.valueOf(playerVO.getPlayerID()) },                            // The values for the where clause 
						null,                                     // don't group the rows 
						null,                                     // don't filter by row groups 
						null,                                     // The sort order 
						null);
				cur.moveToFirst();
				Log.d("Total of  List" , " : " +cur.getCount());
				if (cur.getCount() > 0) {
					do {
						if(cur.getString(cur.getColumnIndex("gameNumber")) != null && cur.getString(cur.getColumnIndex("gameNumber")) != "")
							gameVO.setGameNumber(cur.getString(cur.getColumnIndex("gameNumber")));
						else
							gameVO.setGameNumber("");
						if(cur.getString(cur.getColumnIndex("halfdurationTime")) != null && cur.getString(cur.getColumnIndex("halfdurationTime")) != "")
							gameVO.setDurationPlayed(cur.getInt(cur.getColumnIndex("halfdurationTime")));
						else
							gameVO.setDurationPlayed(0);
						// The sport ID is read directly with no NULL check, because the
						// sport-specific branches below depend on it.
						gameVO.setSportID(cur.getInt(cur.getColumnIndex("sportID")));
						// The period length is read only for sport IDs 2, 3 and 4. For any other
						// sport the GameVO keeps its default for that field.
						if(gameVO.getSportID() == 2 || gameVO.getSportID() == 3 || gameVO.getSportID() == 4){
							if(cur.getString(cur.getColumnIndex("periodLength")) != null && cur.getString(cur.getColumnIndex("periodLength")) != "")
								gameVO.setPeriodLenght(cur.getInt(cur.getColumnIndex("periodLength")));
							else
								gameVO.setPeriodLenght(0);
						}
						if(cur.getString(cur.getColumnIndex("gameDate")) != null && cur.getString(cur.getColumnIndex("gameDate")) != "")
							gameVO.setGameDateStr(cur.getString(cur.getColumnIndex("gameDate")));
						else
							gameVO.setGameDateStr("");
						if(cur.getString(cur.getColumnIndex("ageGroup")) != null && cur.getString(cur.getColumnIndex("ageGroup")) != "")
							gameVO.setAgeGroup(cur.getString(cur.getColumnIndex("ageGroup")));
						else
							gameVO.setAgeGroup("");
						if(cur.getString(cur.getColumnIndex("city")) != null && cur.getString(cur.getColumnIndex("city")) != "")
							gameVO.setCity(cur.getString(cur.getColumnIndex("city")));
						else
							gameVO.setCity("");
						// The home flag is true only when the stored text is exactly "homeOn".
						// NULL or any other text gives false.
						if(cur.getString(cur.getColumnIndex("homeGame")) != null && cur.getString(cur.getColumnIndex("homeGame")) != "")
							if(cur.getString(cur.getColumnIndex("homeGame")).equals("homeOn"))
								gameVO.setHomeGame( true );	
							else
								gameVO.setHomeGame(  false );
						else
							gameVO.setHomeGame( false );
						// The jersey number is stored as an int, 0 when absent.
						if(cur.getString(cur.getColumnIndex("jerseyNumber")) != null && cur.getString(cur.getColumnIndex("jerseyNumber")) != "")
							gameVO.setJerseyNumber(( cur.getInt(cur.getColumnIndex("jerseyNumber")) ));
						else
							gameVO.setJerseyNumber(0);									
						if(cur.getString(cur.getColumnIndex("venue")) != null && cur.getString(cur.getColumnIndex("venue")) != "")
							gameVO.setVenue(cur.getString(cur.getColumnIndex("venue")));
						else
							gameVO.setVenue("");
						if(cur.getString(cur.getColumnIndex("halfType")) != null && cur.getString(cur.getColumnIndex("halfType")) != "")
							gameVO.setHalfType( cur.getString(cur.getColumnIndex("halfType")));
						else
							gameVO.setHalfType("");
						if(cur.getString(cur.getColumnIndex("ovalName")) != null && cur.getString(cur.getColumnIndex("ovalName")) != "")
							gameVO.setOvalName( cur.getString(cur.getColumnIndex("ovalName")));
						else
							gameVO.setOvalName("");
						if(cur.getString(cur.getColumnIndex("playerPosition")) != null && cur.getString(cur.getColumnIndex("playerPosition")) != "")
							gameVO.setPlayerPosition(cur.getString(cur.getColumnIndex("playerPosition")));
						else
							gameVO.setPlayerPosition("");
						if(cur.getString(cur.getColumnIndex("status")) != null && cur.getString(cur.getColumnIndex("status")) != "")
							gameVO.setStatus(cur.getString(cur.getColumnIndex("status")));
						else
							gameVO.setStatus("");
						if(cur.getString(cur.getColumnIndex("teamName")) != null && cur.getString(cur.getColumnIndex("teamName")) != "")
							myTeamVO.setTeamName(cur.getString(cur.getColumnIndex("teamName")));
						else
							myTeamVO.setTeamName("");
						if(cur.getString(cur.getColumnIndex("vsTeamName")) != null && cur.getString(cur.getColumnIndex("vsTeamName")) != "")
							vsTeamVO.setTeamName(cur.getString(cur.getColumnIndex("vsTeamName")));
						else
							vsTeamVO.setTeamName("");
						if(cur.getString(cur.getColumnIndex("weather")) != null && cur.getString(cur.getColumnIndex("weather")) != "")
							gameVO.setWeather(cur.getString(cur.getColumnIndex("weather")));
						else
							gameVO.setWeather("");
						if(cur.getString(cur.getColumnIndex("myPersonalGame")) != null && cur.getString(cur.getColumnIndex("myPersonalGame")) != "")
							gameVO.setMyPersonalGame(cur.getString(cur.getColumnIndex("myPersonalGame")));
						else
							gameVO.setMyPersonalGame("");
						if(cur.getString(cur.getColumnIndex("teamComment")) != null && cur.getString(cur.getColumnIndex("teamComment")) != "")
							gameVO.setTeamComment(cur.getString(cur.getColumnIndex("teamComment")));
						else
							gameVO.setTeamComment("");
						if(cur.getString(cur.getColumnIndex("vsTeamScore")) != null && cur.getString(cur.getColumnIndex("vsTeamScore")) != "")
							gameVO.setVsTeamScore(cur.getInt(cur.getColumnIndex("vsTeamScore")));
						else
							gameVO.setVsTeamScore(0);
						if(cur.getString(cur.getColumnIndex("myTeamScore")) != null && cur.getString(cur.getColumnIndex("myTeamScore")) != "")
							gameVO.setMyTeamScore(cur.getInt(cur.getColumnIndex("myTeamScore")));
						else
							gameVO.setMyTeamScore(0);
						// additional scores are only read for sportID 4
						if(cur.getString(cur.getColumnIndex("sportID")) != null && cur.getString(cur.getColumnIndex("sportID")).equals("4")){
							if(cur.getString(cur.getColumnIndex("additionalVsTeamScore")) != null && cur.getString(cur.getColumnIndex("additionalVsTeamScore")) != "")
								gameVO.setAdditionalVsTeamScore(cur.getString(cur.getColumnIndex("additionalVsTeamScore")));
							else
								gameVO.setAdditionalVsTeamScore("");
							if(cur.getString(cur.getColumnIndex("additionalMyTeamScore")) != null && cur.getString(cur.getColumnIndex("additionalMyTeamScore")) != "")
								gameVO.setAdditionalMyTeamScore(cur.getString(cur.getColumnIndex("additionalMyTeamScore")));
							else
								gameVO.setAdditionalMyTeamScore("");
						}
						// The local gameID is kept so that later updates (status, position, server
						// ID) can address the same row.
						if(cur.getString(cur.getColumnIndex("gameID")) != null && cur.getString(cur.getColumnIndex("gameID")) != "")
							gameVO.setGameID(cur.getInt(cur.getColumnIndex("gameID")));
						else
							gameVO.setGameID(0);
						if(myTeamVO!=null){
							gameVO.setMyTeam(myTeamVO);
						}
						if(vsTeamVO!=null){
							gameVO.setVsTeam(vsTeamVO);
						}
					} while (cur.moveToNext()); 
				}
				Log.d("Cursor----", "-----"+cur);
				if (cur != null ) {
					Log.d("Cursor--2--", "--!---"+!cur.isClosed());
					if(!cur.isClosed()) {
						cur.close();
					}
					if(db !=null){
						db.close(); 
						Log.d("Cursor--2--", "--is open---"+db.isOpen());
					}
				}
			}
		} catch (SQLiteException sqlLite){
			sqlLite.printStackTrace();
		}
		return gameVO;

	}

	/**
	 * Retrieves player details from SQLite DB
	 */
	public PlayerVO getPlayerDetails(String id){
		// Fills only the ID, first name, last name and email of the player with this id. Other
		// PlayerVO fields stay at their defaults, and an unknown id returns an empty PlayerVO.
		PlayerVO playerVO = new PlayerVO();
		SQLiteDatabase db;
		Cursor cur = null;

		try {
			if(this.isTableExists(playerTbl, true)){
				db = this.getReadableDatabase();   

				String selectQuery = " id = ?";

				// The id is bound as a parameter rather than concatenated into the SQL.
				cur = db.query(playerTbl, 	                // The table to query 
						null,             	// The columns to return 
						selectQuery,                                // The where clause 
						new String[] { String.valueOf(id) },                            // The values for the where clause 
						null,                                     // don't group the rows 
						null,                                     // don't filter by row groups 
						null,                                     // The sort order 
						null);
				cur.moveToFirst();
				Log.d("Total of  List" , " : " +cur.getCount());
				if (cur.getCount() > 0) {
					do {
						// A NULL id becomes the string "0" instead of "".
						if(cur.getString(cur.getColumnIndex("id")) != null && cur.getString(cur.getColumnIndex("id")) != "")
							playerVO.setPlayerID((cur.getString(cur.getColumnIndex("id"))));
						else
							playerVO.setPlayerID("0");

						if(cur.getString(cur.getColumnIndex("firstname")) != null && cur.getString(cur.getColumnIndex("firstname")) != "")
							playerVO.setFirstName((cur.getString(cur.getColumnIndex("firstname"))));
						else
							playerVO.setFirstName("");

						if(cur.getString(cur.getColumnIndex("lastname")) != null && cur.getString(cur.getColumnIndex("lastname")) != "")
							playerVO.setLastName((cur.getString(cur.getColumnIndex("lastname"))));
						else
							playerVO.setLastName("");

						if(cur.getString(cur.getColumnIndex("email")) != null && cur.getString(cur.getColumnIndex("email")) != "")
							playerVO.setPlayerEmailId((cur.getString(cur.getColumnIndex("email"))));
						else
							playerVO.setPlayerEmailId("");

					} while (cur.moveToNext()); 
				}
				Log.d("Cursor----", "-----"+cur);
				if (cur != null ) {
					Log.d("Cursor--2--", "--!---"+!cur.isClosed());
					if(!cur.isClosed()) {
						cur.close();
					}
					if(db !=null){
						db.close(); 
						Log.d("Cursor--2--", "--is open---"+db.isOpen());
					}
				}
			}
		} catch (SQLiteException sqlLite){
			sqlLite.printStackTrace();
		}
		return playerVO;
	}

	/**
	 * Retrieves list of media(photos and videos) from SQLite DB
	 */
	public PhotoVO getMediaList(String type, int gameId)throws IOException{
		// Two lists are kept, but because the query filters on a single type, one call fills at
		// most one of them.
		List<PhotoVO> photoList = new ArrayList<PhotoVO>();
		List<PhotoVO> videoList = new ArrayList<PhotoVO>();
		PhotoVO photo = new PhotoVO();
		SQLiteDatabase db;
		Cursor cur = null;
		try {
			if(this.isTableExists(mediaTbl, true)){

				db = this.getReadableDatabase();   

				// The type is bound as a parameter; gameId is an int, so it is concatenated
				// directly. The isDelete = 0 condition hides media removed through deleteMedia.
				String selectQuery = "SELECT * FROM "+ mediaTbl + "" +
						" where type = ? and gameId ="+gameId+" and isDelete = 0";

				cur = db.rawQuery(selectQuery, new String[] { String.valueOf(type) });
				cur.moveToFirst();
				Log.d("Total of  List" , " : " +cur.getCount());
				if (cur.getCount() > 0) {

					do { 
						PhotoVO photoVO = new PhotoVO();
						// The media id is kept as a string; deleteMedia and updateMediaDetails
						// later pass it back as the where argument.
						photoVO.setId(cur.getString(cur.getColumnIndex("id")));
						if(cur.getString(cur.getColumnIndex("time")) != null && cur.getString(cur.getColumnIndex("time")) != "")
							photoVO.setTime(cur.getString(cur.getColumnIndex("time")));
						else
							photoVO.setTime("");

						if(cur.getString(cur.getColumnIndex("type")) != null && cur.getString(cur.getColumnIndex("type")) != "")
							photoVO.setType((cur.getString(cur.getColumnIndex("type"))));
						else
							photoVO.setType("");

						if(cur.getString(cur.getColumnIndex("path")) != null && cur.getString(cur.getColumnIndex("path")) != "")
							photoVO.setLocation((cur.getString(cur.getColumnIndex("path"))));
						else
							photoVO.setLocation("");

						if(cur.getString(cur.getColumnIndex("caption")) != null && cur.getString(cur.getColumnIndex("caption")) != "")
							photoVO.setCaption((cur.getString(cur.getColumnIndex("caption"))));
						else
							photoVO.setCaption("");

						if(cur.getString(cur.getColumnIndex("isDelete")) != null && cur.getString(cur.getColumnIndex("isDelete")) != "")
							photoVO.setIsDeleted((cur.getInt(cur.getColumnIndex("isDelete"))));
						else
							photoVO.setIsDeleted(0);

						// "photo" rows go to the photo list and "video" rows to the video list.
						// Rows of any other type match the query but are dropped, so both lists
						// come back empty.
						if(type.equals("photo"))
							photoList.add(photoVO);
						else if(type.equals("video")){
							videoList.add(photoVO);
						}

					} while (cur.moveToNext()); 
					photo.setPhotoList(photoList);
					photo.setVideoList(videoList);
				}
				Log.d("Cursor----", "-----"+cur);
				if (cur != null ) {
					Log.d("Cursor--2--", "--!---"+!cur.isClosed());
					if(!cur.isClosed()) {
						cur.close();
					}
					if(db !=null){
						db.close(); 
						Log.d("Cursor--2--", "--is open---"+db.isOpen());
					}
				}
			}
		} catch (SQLiteException sqlLite){
			sqlLite.printStackTrace();
		}
		// Both lists are always set, even if empty, so callers can read them without null checks
		// on this path.
		photo.setPhotoList(photoList);
		photo.setVideoList(videoList);
		return photo;
	}


	/**
	 * Delete media for given photo ID
	 * @param photoVO
	 */

	public int deleteMedia(PhotoVO photoVO) {

		// Soft-deletes one media row by id. getMediaList then skips it through its isDelete = 0
		// condition.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(mediaTbl, true)){         	 

				db = this.getWritableDatabase();

				values.put("isDelete", 1);

				// Returns the number of rows changed: 0 if the id is unknown or the media table is
				// missing.
				count = db.update(mediaTbl, values, "id = ?",
						new String[] { String.valueOf(photoVO.getId()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			db.close();
		}
		return count;
	}


	/**
	 * update media details for given photo ID
	 * @param photoVO
	 * @param caption 
	 */

	public int updateMediaDetails(String caption, PhotoVO photoVO, int gameId) {

		// Changes only the caption, and only on a row whose id and gameId both match. A media id
		// paired with the wrong game updates nothing and returns 0.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(mediaTbl, true)){         	 

				db = this.getWritableDatabase();

				// A null caption is stored as NULL. getMediaList then reads it back as "".
				values.put("caption",caption);

				count = db.update(mediaTbl, values, "id = ? and gameId = ?",
						new String[] { String.valueOf(photoVO.getId()), String.valueOf(gameId) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			db.close();
		}
		return count;
	}

	/**
	 * Retrieves list of note from SQLite DB
	 */
	public NoteVO getNoteList(Integer gameId)throws IOException{
		// Notes for one game that are not soft-deleted. The result is wrapped in a NoteVO
		// container whose note list is always set.
		List<NoteVO> noteList = new ArrayList<NoteVO>();
		NoteVO note = new NoteVO();
		SQLiteDatabase db;
		Cursor cur = null;
		try {
			if(this.isTableExists(noteTbl, true)){

				db = this.getReadableDatabase();   

				// The Integer is concatenated into the SQL. A null gameId produces "gameId =null",
				// which matches no rows in SQL, so the result is an empty list.
				String selectQuery = "SELECT * FROM "+ noteTbl + "" +
						" where gameId ="+gameId+" and isDelete = 0";

				cur = db.rawQuery(selectQuery, null);
				cur.moveToFirst();
				Log.d("Total of  List" , " : " +cur.getCount());
				if (cur.getCount() > 0) {

					do { 
						NoteVO noteVO = new NoteVO();

						// The note id is read as an int with no NULL fallback. updateNote and
						// deleteNote use it as their where argument.
						noteVO.setNoteId(cur.getInt(cur.getColumnIndex("id")));
						if(cur.getString(cur.getColumnIndex("time")) != null && cur.getString(cur.getColumnIndex("time")) != "")
							noteVO.setTime(cur.getString(cur.getColumnIndex("time")));
						else
							noteVO.setTime("");

						if(cur.getString(cur.getColumnIndex("title")) != null && cur.getString(cur.getColumnIndex("title")) != "")
							noteVO.setNoteTitle((cur.getString(cur.getColumnIndex("title"))));
						else
							noteVO.setNoteTitle("");

						if(cur.getString(cur.getColumnIndex("details")) != null && cur.getString(cur.getColumnIndex("details")) != "")
							noteVO.setNoteText((cur.getString(cur.getColumnIndex("details"))));
						else
							noteVO.setNoteText("");
						
						if(cur.getString(cur.getColumnIndex("isDelete")) != null && cur.getString(cur.getColumnIndex("isDelete")) != "")
							noteVO.setIsDeleted((cur.getInt(cur.getColumnIndex("isDelete"))));
						else
							noteVO.setIsDeleted(0);
						
						noteList.add(noteVO);
					} while (cur.moveToNext()); 
					note.setNoteList(noteList);
				}
				Log.d("Cursor----", "-----"+cur);
				if (cur != null ) {
					Log.d("Cursor--2--", "--!---"+!cur.isClosed());
					if(!cur.isClosed()) {
						cur.close();
					}
					if(db != null){
						db.close(); 
						Log.d("Cursor--2--", "--is open---"+db.isOpen());
					}
				}
			}
		} catch (SQLiteException sqlLite){
			sqlLite.printStackTrace();
		}
		note.setNoteList(noteList);
		return note;
	}

	/**
	 * Retrieves list of position from SQLite DB
	 */
	public GamePoistionVO getPositionList(Integer gameId)throws IOException{
		// Builds one GamePoistionVO per gamePosition row for the game. Each wraps a PositionVO (id
		// and position name) together with the minutes played. The outer object only carries the
		// list.
		List<GamePoistionVO> posList = new ArrayList<GamePoistionVO>();
		GamePoistionVO gamePosVO = new GamePoistionVO();
		SQLiteDatabase db;
		Cursor cur = null;
		try {
			if(this.isTableExists(gamePosTbl, true)){

				db = this.getReadableDatabase();   

				// There is no deleted-flag condition here, so every position row stored for the
				// game is returned.
				String selectQuery = "SELECT * FROM "+ gamePosTbl + "" +
						" where gameId ="+gameId;

				cur = db.rawQuery(selectQuery, null);
				cur.moveToFirst();
				Log.d("Total of  List" , " : " +cur.getCount());
				if (cur.getCount() > 0) {

					do {
						PositionVO posVO = new PositionVO();
						if(cur.getString(cur.getColumnIndex("id")) != null && cur.getString(cur.getColumnIndex("id")) != "")
							posVO.setPositionID((cur.getInt(cur.getColumnIndex("id"))));
						else
							posVO.setPositionID(0);

						if(cur.getString(cur.getColumnIndex("pos")) != null && cur.getString(cur.getColumnIndex("pos")) != "")
							posVO.setPositionName(cur.getString(cur.getColumnIndex("pos")));
						else
							posVO.setPositionName("");
						
						// A fresh wrapper is made for every row, so entries in the list do not
						// share state.
						GamePoistionVO gamePositionVO = new GamePoistionVO();
						gamePositionVO.setPoistion(posVO);
						// Minutes played default to 0 when the column is NULL.
						if(cur.getString(cur.getColumnIndex("minPlayed")) != null && cur.getString(cur.getColumnIndex("minPlayed")) != "")
							gamePositionVO.setMinPlayed(cur.getInt(cur.getColumnIndex("minPlayed")));
						else
							gamePositionVO.setMinPlayed(0);
						
						posList.add(gamePositionVO);
					} while (cur.moveToNext()); 
					gamePosVO.setPositionList(posList);
				}
				Log.d("Cursor----", "-----"+cur);
				if (cur != null ) {
					Log.d("Cursor--2--", "--!---"+!cur.isClosed());
					if(!cur.isClosed()) {
						cur.close();
					}
					if(db !=null){
						db.close(); 
						Log.d("Cursor--2--", "--is open---"+db.isOpen());
					}
				}
			}
		} catch (SQLiteException sqlLite){
			sqlLite.printStackTrace();
		}
		gamePosVO.setPositionList(posList);
		return gamePosVO;
	}

	/**
	 * update note details 
	 * @param noteVO
	 */

	public long updateNote(NoteVO noteVO, int gameID) {

		// Rewrites the title and details of one note, matched on both note id and game. The
		// returned value is the number of rows changed, widened to long.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(noteTbl, true)){ 
				db = this.getWritableDatabase();

				values.put("title", noteVO.getNoteTitle());
				values.put("details", noteVO.getNoteText());

				// SQLite column names are case-insensitive, so "gameID" here refers to the same
				// column that getNoteList queries as "gameId".
				count = db.update(noteTbl, values, "id = ? and gameID = ?",
						new String[] { String.valueOf(noteVO.getNoteId()), String.valueOf(gameID) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return count;
	}

	/**
	 * update player position
	 * @param position,gameID
	 */
	public int updatePlayerPosition(String position, int gameID) {

		// Stores the player's position on the game row with this gameID. getPlayerPosition and
		// getGameDetails read it back.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(gameTbl, true)){         	 

				db = this.getWritableDatabase();

				values.put("playerPosition",position);

				// Returns how many game rows had this gameID: normally 0 or 1.
				count = db.update(gameTbl, values, "gameID = ?",
						new String[] { String.valueOf(gameID) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			db.close();
		}
		return count;
	}
	
	/**
	 * update Game status for given gameID
	 * @param status
	 */

	public int updateGameStatus(GameVO gameVO, String status) {

		// Saves the end-of-game state in one update: status, personal and team comments, and both
		// scores. The row is matched by the GameVO's gameID.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(gameTbl, true)){         	 

				db = this.getWritableDatabase();

				// A status of "inProgress" keeps the game out of getReportList, which excludes
				// that value.
				values.put("status",status);
				// also update personal comment, team comment and scores
				values.put("myPersonalGame", gameVO.getMyPersonalGame());
				values.put("teamComment", gameVO.getTeamComment());
				values.put("myTeamScore", gameVO.getMyTeamScore());
				values.put("vsTeamScore", gameVO.getVsTeamScore());
				
				// The additional score columns are written only for sport 4, matching
				// getGameDetails, which reads them back only when the sport ID is "4".
				if(gameVO.getSportID() == 4){
					values.put("additionalMyTeamScore", gameVO.getAdditionalMyTeamScore());
					values.put("additionalVsTeamScore", gameVO.getAdditionalVsTeamScore());
				}
				
				count = db.update(gameTbl, values, "gameID = ?",
						new String[] { String.valueOf(gameVO.getGameID()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			db.close();
		}
		return count;
	}
	
	/**
	 * store the server game ID for the given game
	 * @param gameVO,serverGameID
	 */

	public int updateGame(GameVO gameVO, long serverGameID) {

		// Records the ID a remote server assigned to this local game. getGameServerID reads it
		// back for the same local gameID.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(gameTbl, true)){         	 

				db = this.getWritableDatabase();

				values.put("serverGameID",serverGameID);
				count = db.update(gameTbl, values, "gameID = ?",
						new String[] { String.valueOf(gameVO.getGameID()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			db.close();
		}
		return count;
	}
	
	/**
	 * get server game ID from SQLite DB
	 */
	public long getGameServerID(long gameId){
		// Returns the stored server game ID for a local game, or 0 when there is no row or the
		// game table is missing. If several rows share the gameID, the last one read wins.
		SQLiteDatabase db;
		Cursor cur = null;
		long  gameServerID  = 0;
		// This method has no try/catch, so an SQLiteException from the query reaches the caller.
		if(this.isTableExists(gameTbl, true)){

			db = this.getReadableDatabase();   
			String selectQuery = "SELECT * FROM "+ gameTbl + "" +
					" where gameID ="+gameId;
			cur = db.rawQuery(selectQuery, null);
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				do { 
					// Each pass overwrites the result, so only the final row's value is returned.
					gameServerID = cur.getLong(cur.getColumnIndex("serverGameID"));
				} while (cur.moveToNext()); 
			}
			if (cur != null ) {
				Log.d("Cursor--2--", "--!---"+!cur.isClosed());
				if(!cur.isClosed()) {
					cur.close();
				}
				if(db !=null){
					db.close(); 
					Log.d("Cursor--2--", "--is open---"+db.isOpen());
				}
			}
		}
		return gameServerID;
	}

	/**
	 * get Player Position from SQLite DB
	 */
	public String getPlayerPosition(Integer gameId){
		// Returns the playerPosition text saved by updatePlayerPosition, or "" when no game row
		// exists or the table is missing. Like getGameServerID, it lets SQLite exceptions
		// propagate.
		SQLiteDatabase db;
		Cursor cur = null;
		String position = "";
		if(this.isTableExists(gameTbl, true)){

			db = this.getReadableDatabase();   
			String selectQuery = "SELECT * FROM "+ gameTbl + "" +
					" where gameID ="+gameId;
			cur = db.rawQuery(selectQuery, null);
			cur.moveToFirst();
			if (cur.getCount() > 0) {
				do { 
					// The value is taken as it is stored, without the "" fallback that the other
					// readers apply.
					position = cur.getString(cur.getColumnIndex("playerPosition"));
				} while (cur.moveToNext()); 
			}
			if (cur != null ) {
				Log.d("Cursor--2--", "--!---"+!cur.isClosed());
				if(!cur.isClosed()) {
					cur.close();
				}
				if(db !=null){
					db.close(); 
					Log.d("Cursor--2--", "--is open---"+db.isOpen());
				}
			}
		}
		return position;
	}
	
	/**
	 * Delete note for given note Id
	 * @param noteVO
	 */
	public int deleteNote(NoteVO noteVO) {

		// Soft-deletes one note by id. getNoteList then drops it through its isDelete = 0
		// condition.
		ContentValues values = new ContentValues();
		SQLiteDatabase db = null;
		int count = 0;
		try {
			if(this.isTableExists(noteTbl, true)){         	 

				db = this.getWritableDatabase();

				values.put("isDelete",1);
				count = db.update(noteTbl, values, "id = ?",
						new String[] { String.valueOf(noteVO.getNoteId()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			db.close();
		}
		return count;
	}

	/**
	 * Retrieves list of games from SQLite DB
	 */
	public List<String[]> getReportList(GameVO gameVO)throws IOException{
		// Produces one String[7] per finished game joined to its player. The slots hold: 0 first
		// name, 1 last name, 2 team name, 3 opponent team name, 4 status, 5 game date, 6 player
		// id.
		List<String[]> list = new ArrayList<String[]>();
		SQLiteDatabase db;
		// The database is opened before the try block, so a failure to open it propagates to the
		// caller instead of being logged.
		db = this.getReadableDatabase();  
		Cursor cur = null;
		try {
			// Players and games are joined on g.userID = p.id, and games whose status is
			// 'inProgress' are left out. DISTINCT applies to all seven selected columns, so two
			// games for one player with the same teams, status and date collapse into one row.
			// Rows are not filtered on isDeleted.
			String selectQuery = "SELECT distinct p.id,p.firstname,p.lastname,g.teamName,g.vsTeamName,g.status,g.gameDate FROM "+ playerTbl + " p,"+ gameTbl + " g"+
			" where g.userID = p.id and g.status <> 'inProgress'";
			cur = db.rawQuery(selectQuery, null);
			cur.moveToFirst();
			Log.d("Total of  List" , " : " +cur.getCount());
			if (cur.getCount() > 0) {

				do { 
					String[] row = null;
					// Each row array is fresh, so entries in the returned list do not share
					// storage.
					row = new String[7]; 
					if(cur.getString(cur.getColumnIndex("firstname")) != null && !cur.getString(cur.getColumnIndex("firstname")).equals(""))
						row[0] = cur.getString(cur.getColumnIndex("firstname"));
					else
						row[0] = "";

					if(cur.getString(cur.getColumnIndex("lastname")) != null && !cur.getString(cur.getColumnIndex("lastname")).equals(""))
						row[1] = cur.getString(cur.getColumnIndex("lastname"));
					else
						row[1] = "";
					if(cur.getString(cur.getColumnIndex("teamName")) != null && !cur.getString(cur.getColumnIndex("teamName")).equals(""))
						row[2] = cur.getString(cur.getColumnIndex("teamName"));
					else
						row[2] = "";
					if(cur.getString(cur.getColumnIndex("vsTeamName")) != null && !cur.getString(cur.getColumnIndex("vsTeamName")).equals(""))
						row[3] = cur.getString(cur.getColumnIndex("vsTeamName"));
					else
						row[3] = "";
					if(cur.getString(cur.getColumnIndex("status")) != null && !cur.getString(cur.getColumnIndex("status")).equals(""))
						row[4] = cur.getString(cur.getColumnIndex("status"));
					else
						row[4] = "";
					if(cur.getString(cur.getColumnIndex("gameDate")) != null && !cur.getString(cur.getColumnIndex("gameDate")).equals(""))
						row[5] = cur.getString(cur.getColumnIndex("gameDate"));
					else
						row[5] = "";
					// The player id is read as an int and turned back into text, so a stored 12
					// becomes "12". A NULL id becomes "0".
					if(cur.getString(cur.getColumnIndex("id")) != null && !cur.getString(cur.getColumnIndex("id")).equals(""))
						row[6] = ""+cur.getInt(cur.getColumnIndex("id"));
					else
						row[6] = "0";
					list.add(row);
				} while (cur.moveToNext()); 
			}
			if (cur != null ) {
				Log.d("Cursor--2--", "--!---"+!cur.isClosed());
				if(!cur.isClosed()) {
					cur.close();
				}
				if(db !=null){
					db.close(); 
					Log.d("Cursor--2--", "--is open---"+db.isOpen());
				}
			}
		} catch (SQLiteException sqlLite){
			sqlLite.printStackTrace();
		}
		return list;
	}	

	/**
	 * Retrieves list of stats for given game from SQLite DB
	 */
	public List<StatVO> getStatsList(Integer gameID){
		// Returns the stats for one game. Each stat is enriched with its type name from statstype
		// and, when it has a subtype, with its subtype name from statssubtype.
		List<StatVO> statsList = new ArrayList<StatVO>();
		StatVO stats = new StatVO();
		SQLiteDatabase db;
		Cursor cur = null;
		try {
			// There is no table check here. If the stats table is missing, rawQuery throws an
			// SQLiteException, which is caught below, and an empty list is returned.
			db = this.getReadableDatabase();   

			String selectQuery = "SELECT * FROM "+ "stats" + "" +
					" where gameID ="+gameID;

			cur = db.rawQuery(selectQuery, null);
			cur.moveToFirst();
			Log.d("Total of  List" , " : " +cur.getCount());
			if (cur.getCount() > 0) {

				do { 
					StatVO statsVO = new StatVO();
					//Stat ID
					statsVO.setStatsId(cur.getInt(cur.getColumnIndex("id")));
					
					//Editable or not
					if(cur.getInt(cur.getColumnIndex("isEditable")) == 0)
						statsVO.setEditable(false);
					else
						statsVO.setEditable(true);
					
					//StatsType
					if(cur.getInt(cur.getColumnIndex("statsTypeID")) != 0)
						statsVO.setStatsTypeId(cur.getInt(cur.getColumnIndex("statsTypeID")));
					else
						statsVO.setStatsTypeId(0);
					
					//Game Field Zone
					if(cur.getString(cur.getColumnIndex("fieldZone")) != null && cur.getString(cur.getColumnIndex("fieldZone")) != "")
						statsVO.setFieldZone(cur.getString(cur.getColumnIndex("fieldZone")));
					else
						statsVO.setFieldZone("");
					
					//Stat Location
					if(cur.getString(cur.getColumnIndex("statsLocation")) != null && cur.getString(cur.getColumnIndex("statsLocation")) != "")
						statsVO.setStatsLocation(cur.getString(cur.getColumnIndex("statsLocation")));
					else
						statsVO.setStatsLocation("");
					
					//Stat Date Time
					if(cur.getString(cur.getColumnIndex("statsDateTime")) != null && cur.getString(cur.getColumnIndex("statsDateTime")) != "")
						statsVO.setStatsDateTime(cur.getString(cur.getColumnIndex("statsDateTime")));
					else
						statsVO.setStatsDateTime("");
					
					//Stat Comments
					if(cur.getString(cur.getColumnIndex("comments")) != null && cur.getString(cur.getColumnIndex("comments")) != "")
						statsVO.setComments(cur.getString(cur.getColumnIndex("comments")));
					else
						statsVO.setComments("");
					
					//Stat Subtype
					if(cur.getInt(cur.getColumnIndex("statsSubType")) != 0)
						statsVO.setStatsSubTypeId(cur.getInt(cur.getColumnIndex("statsSubType")));
					else
						statsVO.setStatsSubTypeId(0);
					
					//Stat Time
					if(cur.getString(cur.getColumnIndex("statsTypeTime")) != null && cur.getString(cur.getColumnIndex("statsTypeTime")) != "")
						statsVO.setStatsTypeTime(cur.getString(cur.getColumnIndex("statsTypeTime")));
					else
						statsVO.setStatsTypeTime("");
					
					//Game HAlf Time
					if(cur.getString(cur.getColumnIndex("gameHalfTime")) != null && cur.getString(cur.getColumnIndex("gameHalfTime")) != "")
						statsVO.setGameHalfTime(cur.getString(cur.getColumnIndex("gameHalfTime")));
					else
						statsVO.setGameHalfTime("");
					
					//Game Player Position
					if(cur.getString(cur.getColumnIndex("position")) != null && cur.getString(cur.getColumnIndex("position")) != "")
						statsVO.setPlayerPosition(cur.getString(cur.getColumnIndex("position")));
					else
						statsVO.setPlayerPosition("");
					
					// The type lookup runs for every stat, even one whose type ID is 0. The type
					// name is set only if a statstype row with that id exists.
					String selectTypeQuery = "SELECT * FROM "+ "statstype" + "" +
							" where id ="+statsVO.getStatsTypeId();
					
					// This second cursor is opened on the same handle while the main cursor is
					// still positioned on the current stat. For 10 stats that all have subtypes,
					// the method runs 1 + 10 + 10 = 21 queries.
					Cursor typeCur = db.rawQuery(selectTypeQuery, null);
					typeCur.moveToFirst();
					Log.d("Total of  List" , " : " +typeCur.getCount());
					if (typeCur.getCount() > 0) {
						do { 
							// If several statstype rows share the id, the last one's type name is
							// kept.
							if(typeCur.getString(typeCur.getColumnIndex("type")) != null && typeCur.getString(typeCur.getColumnIndex("type")) != ""){
								statsVO.setType(typeCur.getString(typeCur.getColumnIndex("type")));
							}
						} while (typeCur.moveToNext()); 	
					}
					// Each stat opens a new type cursor, so it is closed here before the main
					// cursor advances, rather than piling up until the end.
					typeCur.close();
					
					// A subtype ID of 0 skips the subtype lookup entirely, leaving the subtype
					// name unset.
					if(statsVO.getStatsSubTypeId() != 0){
						String selectSubTypeQuery = "SELECT * FROM "+ "statssubtype" + "" +
								" where id ="+statsVO.getStatsSubTypeId();
						
						Cursor subtypeCur = db.rawQuery(selectSubTypeQuery, null);
						subtypeCur.moveToFirst();
						Log.d("Total of  List" , " : " +subtypeCur.getCount());
						if (subtypeCur.getCount() > 0) {
							do { 
								if(subtypeCur.getString(subtypeCur.getColumnIndex("subtype")) != null && subtypeCur.getString(subtypeCur.getColumnIndex("subtype")) != ""){
									statsVO.setSubtype(subtypeCur.getString(subtypeCur.getColumnIndex("subtype")));
								}
							} while (subtypeCur.moveToNext()); 	
						}
						// The subtype cursor is closed on each pass for the same reason as the
						// type cursor.
						subtypeCur.close();
					}
					statsList.add(statsVO);
				} while (cur.moveToNext()); 
				stats.setStatList(statsList);
			}
			Log.d("Cursor----", "-----"+cur);
			if (cur != null ) {
				Log.d("Cursor--2--", "--!---"+!cur.isClosed());
				if(!cur.isClosed()) {
					cur.close();
				}
				if(db !=null){
					// The handle is closed only after every per-row lookup cursor has already been
					// closed inside the loop.
					db.close(); 
					Log.d("Cursor--2--", "--is open---"+db.isOpen());
				}
			}
		} catch (SQLiteException sqlLite){
			sqlLite.printStackTrace();
		}
		stats.setStatList(statsList);
		// The method returns statsList itself, not the StatVO it was attached to.
		return statsList;
	}
}
