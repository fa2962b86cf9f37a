/*
 * Stores and reads netball stat rows in a SQLite database. saveStats inserts a stat, updateStats
 * rewrites one, deleteStat and deleteGame remove rows, and getScore adds up a game's scores.
 * Before a write, the two private lookups turn a stat's type and subtype names into ids from the
 * statstype and statssubtype tables and write those ids back into the same StatVO. The type lookup
 * must run first, because the subtype lookup matches within the type id it set. On its normal path
 * each method opens its own database handle and closes it before returning.
 */
package com.prisarix.sportzstats.netball.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.StatVO;
import com.pelrorex.szs.vo.UserVO;

public class SZSNetballdb extends SZSData{
	public SZSNetballdb(Context context) {
		super(context);
	}
	
	// Fills in the stats type id of the given stat and returns the same object
	private StatVO getStatsType(StatVO statsVO){
			// Only the last matching row's values count if several match: the loop runs to the
			// last row, and each row overwrites the earlier one. An empty result leaves the stat
			// untouched. A row id of 0 never replaces an id already set.
			SQLiteDatabase db = this.getReadableDatabase();
		      Cursor cur = db.query("statstype", null, 
		    		  "type = ?", new String[]{String.valueOf(statsVO.getType())}, null, null, null, null); 		     

		    cur.moveToFirst();
		    Log.d("Total of  List"," : "+cur.getCount());  
		    
		    // The count check guards the do-while, which reads the current row before it moves on,
		    // so on an empty cursor the body never runs.
		    if(cur.getCount()>0){		    
		    	 do {
		    		    
		    		   		if(cur.getInt(cur.getColumnIndex("id"))!=0){
		    		   			statsVO.setStatsTypeId(cur.getInt(cur.getColumnIndex("id")));	    		   			
		    		   		}
			    		    if(cur.getString(cur.getColumnIndex("type"))!=null && cur.getString(cur.getColumnIndex("type"))!=""){		    		    	
			    		    	statsVO.setType(cur.getString(cur.getColumnIndex("type")));
			    		    }			    		   
			    		    
		    	 }while(cur.moveToNext());
		    }
		     
		    if (cur != null) { 
			    	 
			    	 Log.d("Cursor--2--","--!---"+!cur.isClosed());
			    	 if(!cur.isClosed()){
			    		 cur.close();
			    	 }
			    	 db.close();
			    	 Log.d("Cursor--2--","--is open---"+db.isOpen());
			     } 
	    
	    return statsVO;
	}
	
	// Fills in the sub type id of the given stat and returns the same object
	private StatVO getStatSubType(StatVO statsVO){
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   // The type id must already be filled in by getStatsType, since the subtype name is
		   // matched only within that type.
		   String s = "SELECT id FROM statssubtype where statstypeID = ? and subtype = ?";
		   // String.valueOf turns a null subtype into the four-letter text null, so only a row
		   // whose subtype is that text can match.
		   Cursor cur = db.rawQuery(s,new String[]{String.valueOf(statsVO.getStatsTypeId()), String.valueOf(statsVO.getSubtype())});

		    cur.moveToFirst();
		    Log.d("Total of  List"," : "+cur.getCount());  
		    
		    // No matching row leaves the sub type id as it was; with several rows the last one's
		    // id is kept, and a row id of 0 sets it to 0.
		    if(cur.getCount()>0){		    
		    	 do {		    		   				    		   				    		   			
			    		   		if(cur.getInt(cur.getColumnIndex("id"))!=0){
			    		   			statsVO.setStatsSubTypeId(cur.getInt(cur.getColumnIndex("id")));
			    		   		}else{
			    		   			statsVO.setStatsSubTypeId(0);	
			    		   		}
		    		    
		    	 }while(cur.moveToNext());
		    }
		    
		     if (cur != null) { 
			    	 
			    	 Log.d("Cursor--2--","--!---"+!cur.isClosed());
			    	 if(!cur.isClosed()){
			    		 cur.close();
			    	 }
			    	 db.close();
			    	 Log.d("Cursor--2--","--is open---"+db.isOpen());
			     } 
		return statsVO;
	}
	
	/**
	 * Inserts one stat row for the given user and game. Null or empty text fields are stored as
	 * empty text, and failed lookups are stored as id 0.
	 */
	public long saveStats(StatVO statsVO,UserVO user, int gameId){
		ContentValues values = new ContentValues();
	    long _id = 0;	    
		StatVO statsVO1 = null;
		StatVO statsVO2 =null;

		if (statsVO.getType()!= null) {
			// getStatsType returns the very object it was given, so statsVO1 and statsVO name one
			// object from here on.
			statsVO1 = this.getStatsType(statsVO);

			if (statsVO.getSubtype() != null) {
				statsVO1.setSubtype(statsVO.getSubtype());
				statsVO2 = this.getStatSubType(statsVO1);
			} else {
				// The same lookup runs with no subtype, which leaves the sub type id unchanged
				// unless a row's subtype is the text null.
				statsVO2 = this.getStatSubType(statsVO1);
			}			
		}
		
		  if(statsVO.getStatsDateTime()!=null && !statsVO.getStatsDateTime().equals("")){
					
		  	values.put("statsDateTime",statsVO.getStatsDateTime());
		  }
		  else{
			values.put("statsDateTime","");
		  }		 
		  
          if(statsVO.getFieldZone()!=null && !statsVO.getFieldZone().equals("")){			
		  	  values.put("fieldZone",statsVO.getFieldZone());
		  }
		  else{
			values.put("fieldZone","");
		  }
		  
		  // statsVO1 and statsVO2 are null only when the stat had no type, so both ids then fall
		  // back to 0.
		  if(statsVO2!=null){
		  	values.put("statsSubType",statsVO2.getStatsSubTypeId());
		  }
		  else{
		    values.put("statsSubType",0);
		  }
		   
		  if(statsVO1!=null){
		  	values.put("statsTypeID",statsVO1.getStatsTypeId());		 
		  }
		  else{
		    values.put("statsTypeID",0);	  
		  }
		    
		    if (statsVO.getStatsTypeTime() != null && !statsVO.getStatsTypeTime().equals("")) {
				values.put("statsTypeTime", statsVO.getStatsTypeTime());
			} else {
				values.put("statsTypeTime", "");
			}
		    
		    if (statsVO.getGameHalfTime() != null && !statsVO.getGameHalfTime().equals("")) {
				values.put("gameHalfTime", statsVO.getGameHalfTime());
				// the period label tells whether the game is played in halves or quarters
				if (statsVO.getGameHalfTime().contains("of 2")) {
					values.put("typeValue", "half");
				} else if (statsVO.getGameHalfTime().contains("of 4")) {
					values.put("typeValue", "quarter");
				}
			} else {
				values.put("gameHalfTime", "");
			}

			if (statsVO.getPlayerPosition() != null && !statsVO.getPlayerPosition().equals("")) {
				values.put("position", statsVO.getPlayerPosition());
			} else {
				values.put("position", "");
			}
		    
		    
		    // Both branches store the stat's own score, since the else branch runs only when it is
		    // 0.
		    if(statsVO.getScore() != 0){
		      values.put("score", statsVO.getScore() );
		    }else{
		      values.put("score", 0 );
		    }
		    
		    // user must be non-null here.
		    values.put("userID", user.getUserID());
		    values.put("gameID", gameId);
		    SQLiteDatabase db = this.getWritableDatabase();
		    long id = db.insert("stats", null, values);
		    db.close();
	   
	    // insert returns -1 on failure, so callers get 1 for a stored row and 0 otherwise.
	    if(id > 0)
	    	_id=1;
	    else
	    	_id=0;
	    
	    return _id;
	}
	
	/**
	 * Returns how many game rows with this id were deleted, 0 when none match.
	 */
	public int deleteGame(Integer gameId){
		 int delete = 0;
		 
		 ContentValues cv = new ContentValues();
		 SQLiteDatabase db = this.getWritableDatabase();
		 	delete = db.delete("game", "gameID = ?", new String[] { String.valueOf(gameId) });
		 db.close();
		 		
		return delete;
	}
	
	/**
	 * Recomputes the score from the type and subtype names and rewrites one stat row, returning
	 * the number of rows changed.
	 */
	public long updateStats(StatVO statsVO,int gameId){			
		ContentValues values = new ContentValues();
		 StatVO statsVO1 = new StatVO();
		 // The lookup fills in statsVO's own type id, which the subtype query below reads.
		 statsVO1 = this.getStatsType(statsVO);
		 // A null or empty subtype sets the sub type id to 0 without querying.
		 if(statsVO.getSubtype()!=null && !statsVO.getSubtype().equals("")){
		  	 SQLiteDatabase db = this.getReadableDatabase();
			   // Matches the subtype name within the stat's own type, as saveStats does.
			   String s = "SELECT * FROM statssubtype where statstypeID = ? and subtype = ?";
			   Cursor cur = db.rawQuery(s,new String[]{String.valueOf(statsVO.getStatsTypeId()), statsVO.getSubtype()});
	
			
			    cur.moveToFirst();
			    Log.d("Total of  List"," : "+cur.getCount());  
			    
			    if(cur.getCount()>0){		    
			    	 do {		    		   				    		   				    		   			
				    		   		if(cur.getInt(cur.getColumnIndex("id"))!=0){
				    		   			statsVO.setStatsSubTypeId(cur.getInt(cur.getColumnIndex("id")));
				    		   		}else{
				    		   			statsVO.setStatsSubTypeId(0);	
				    		   		}
				    		    
			    		    
			    	 }while(cur.moveToNext());
			    }
			    cur.close();
			    db.close();
			}else{
				statsVO.setStatsSubTypeId(0);
				
			}
		 
		 // points awarded for the stat type and sub type
		 if(statsVO.getType().equals("Goal")){
			   if("Two Point".equals(statsVO.getSubtype())){
					 values.put("score",2);
				 }else if("Three Point".equals(statsVO.getSubtype())){
					 values.put("score",3);
				 }else{
					 values.put("score",1);
				 }
		 }else if(statsVO.getType().equals("Slam Dunk")){
			 values.put("score",2);
		 }else if(statsVO.getType().equals("Free Throw")){
			 if("Score".equals(statsVO.getSubtype())){
				 values.put("score",2);
			 }else if("Miss".equals(statsVO.getSubtype())){
				 values.put("score",0);
			 }
		 }else{
			 values.put("score",0);
		 }
			
		 SQLiteDatabase db = this.getWritableDatabase();
		 // Unlike saveStats, null values are written as they are instead of being replaced by
		 // empty text.
		 values.put("fieldZone", statsVO.getFieldZone());
		 values.put("statsTypeTime", statsVO.getStatsTypeTime());
		 values.put("statsTypeID", statsVO1.getStatsTypeId());
		 values.put("statsSubType", statsVO.getStatsSubTypeId());		 
		 // The row must match both the game and the stat id, so a stat id from another game
		 // changes nothing and returns 0.
		 int i = db.update("stats", values, "gameID = ? and id = ?",new String[] { String.valueOf(gameId),String.valueOf(statsVO.getStatsId()) });
		 db.close();
		 
		
		return i;
	}
	
	/**
	 * Deletes by stat id alone. Returns 0 without touching the database when isTableExists reports
	 * false, otherwise the number of rows deleted.
	 */
	public int deleteStat(StatVO statVO)
	  {
		ContentValues cv = new ContentValues();
	     int delete = 0;
	     boolean isDel = this.isTableExists("stats",true);
	     if(isDel){
	    	     SQLiteDatabase db = this.getWritableDatabase();
	    	     delete = db.delete("stats","id = ?",
	    	            new String[]{String.valueOf(statVO.getStatsId())});	    	 
	    	     db.close();
	     }
	     
	     return delete;
	  }
	
	/**
	 * Adds the score of every stat row in the game. For example, rows scoring 2, 3 and 1 give 6,
	 * and no rows give 0.
	 */
	public int getScore(Integer gameId)
	  {
	     int  score=0;
	     try{
	    	 SQLiteDatabase db = this.getReadableDatabase();	    
	    	 // gameId is written into the SQL text itself, so a null gameId gives gameID =null,
	    	 // which matches no row.
	    	 String s = "SELECT score FROM stats where gameID ="+gameId;
			   Cursor cur = db.rawQuery(s,null);
	    	      		     
			    cur.moveToFirst();
			    Log.d("Total of  List"," : "+cur.getCount());  
			    
			    if(cur.getCount()>0){		    
			    	 do {		    		   				    		   					
			    		  int cnt = cur.getInt(cur.getColumnIndex("score"));
			    		  score = score+cnt;
			    	 }while(cur.moveToNext());
			    }	     	     
			     if (cur != null) { 
				    	 
				    	 Log.d("Cursor--2--","--!---"+!cur.isClosed());
				    	 if(!cur.isClosed()){
				    		 cur.close();
				    	 }
				    	 db.close();
				    	 Log.d("Cursor--2--","--is open---"+db.isOpen());
				     }
	     }
	     catch(SQLiteException sqlLite){
	   	  sqlLite.printStackTrace();
	     }	  
	    
	      return score;
	  }
}
