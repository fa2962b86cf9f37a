/*
 * Shows a netball game report screen and sends the report. onCreate reads the "Report" string
 * array from the intent and loads the game and the player from the local SZSData store in
 * background tasks. When a game is found, five more loads (notes, stats, photos, videos,
 * positions) fill shared activity fields. The send button collects the typed addresses and runs
 * SubmitReport, which builds the game from those fields, uploads it through SZSManager, uploads
 * the media, starts SendEmail and records the sync status locally. The loads finish in no fixed
 * order, so a report sent early carries whatever the fields hold at that moment.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSReportActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.vo.GameNotesVO;
import com.pelrorex.szs.vo.GamePoistionVO;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.NoteVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.SendGameReportVO;
import com.pelrorex.szs.vo.StatVO;
import com.pelrorex.szs.vo.StatsCapturer;
import com.pelrorex.szs.vo.StatsType;
import com.pelrorex.szs.vo.StatsVO;
import com.pelrorex.szs.vo.UserVO;
import com.prisarix.sportzstats.netball.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetballReportActivity extends SZSReportActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Index 6 of the report array is the player ID used by both loads below, so the "Report"
		// extra must be present with at least seven entries.
		reportInfo = getIntent().getExtras().getStringArray("Report");
		userVO = getStoredUser();
		
		// A placeholder that carries only the ID: GetGameDetails uses it as the lookup key, and
		// GetPlayerDetails later replaces it with the full record if one is found.
		playerVO = new PlayerVO();
		playerVO.setPlayerID(reportInfo[6]);
		GetGameDetails gameDetails = new GetGameDetails();
		gameDetails.execute(playerVO);
		GetPlayerDetails playerDetails = new GetPlayerDetails();
		playerDetails.execute(reportInfo[6]);
		
		backBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		
		sendBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// A new reportVO and address list are made on each tap, so addresses from an
				// earlier tap are not carried over; SubmitReport later adds the user's and the
				// player's addresses to this same list.
				reportVO=new SendGameReportVO();
				email=new ArrayList<String>();
				
				// Blank fields are skipped and the rest keep their field order; for example, if
				// only fields 0 and 3 are filled, the list has two entries.
				if(!emailEditText.getText().toString().equals(""))
				{
					email.add(emailEditText.getText().toString());
				}
				if(!emailEditText1.getText().toString().equals(""))
				{
					email.add(emailEditText1.getText().toString());
				}
				if(!emailEditText2.getText().toString().equals(""))
				{
					email.add(emailEditText2.getText().toString());
				}
				if(!emailEditText3.getText().toString().equals(""))
				{
					email.add(emailEditText3.getText().toString());
				}
				if(!emailEditText4.getText().toString().equals(""))
				{
					email.add(emailEditText4.getText().toString());
				}
				if(!emailEditText5.getText().toString().equals(""))
				{
					email.add(emailEditText5.getText().toString());
				}
				if(!emailEditText6.getText().toString().equals(""))
				{
					email.add(emailEditText6.getText().toString());
				}
				if(!emailEditText7.getText().toString().equals(""))
				{
					email.add(emailEditText7.getText().toString());
				}
				if(!emailEditText8.getText().toString().equals(""))
				{
					email.add(emailEditText8.getText().toString());
				}
				if(!emailEditText9.getText().toString().equals(""))
				{
					email.add(emailEditText9.getText().toString());
				}
				
				// gameVO is set only after GetGameDetails returns a non-null game; until then a tap
				// sends nothing.
				if(gameVO != null)
				{
					SubmitReport report = new SubmitReport();
					report.execute(gameVO); 
				}
			}
		});
		
		addBtn.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Each tap shows the layout whose number equals cnt and then increments cnt; for
				// example, cnt 1 shows gameEmailLayout1 and leaves cnt at 2. Once cnt is past 9, a
				// tap changes nothing on screen.
				if(cnt==1)
				{
					RelativeLayout gameEmailLayout1 = (RelativeLayout) findViewById(R.id.gameEmailLayout1);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==2)
				{
					RelativeLayout gameEmailLayout2 = (RelativeLayout) findViewById(R.id.gameEmailLayout2);
					gameEmailLayout2.setVisibility(View.VISIBLE);
				}
				if(cnt==3)
				{
					RelativeLayout gameEmailLayout3 = (RelativeLayout) findViewById(R.id.gameEmailLayout3);
					gameEmailLayout3.setVisibility(View.VISIBLE);
				}
				if(cnt==4)
				{
					RelativeLayout gameEmailLayout4 = (RelativeLayout) findViewById(R.id.gameEmailLayout4);
					gameEmailLayout4.setVisibility(View.VISIBLE);
				}
				if(cnt==5)
				{
					RelativeLayout gameEmailLayout5 = (RelativeLayout) findViewById(R.id.gameEmailLayout5);
					gameEmailLayout5.setVisibility(View.VISIBLE);
				}
				if(cnt==6)
				{
					RelativeLayout gameEmailLayout6 = (RelativeLayout) findViewById(R.id.gameEmailLayout6);
					gameEmailLayout6.setVisibility(View.VISIBLE);
				}
				if(cnt==7)
				{
					RelativeLayout gameEmailLayout7 = (RelativeLayout) findViewById(R.id.gameEmailLayout7);
					gameEmailLayout7.setVisibility(View.VISIBLE);
				}
				if(cnt==8)
				{
					RelativeLayout gameEmailLayout8 = (RelativeLayout) findViewById(R.id.gameEmailLayout8);
					gameEmailLayout8.setVisibility(View.VISIBLE);
				}
				if(cnt==9)
				{
					RelativeLayout gameEmailLayout9 = (RelativeLayout) findViewById(R.id.gameEmailLayout9);
					gameEmailLayout9.setVisibility(View.VISIBLE);
				}
				
				cnt = cnt+1;
			}
		});
	}
	
	/**
	 * Loads the stored game for the player. The dependent loads start only when the result is
	 * non-null; a null result leaves gameVO unset, so the send button does nothing.
	 */
	class GetGameDetails extends AsyncTask<PlayerVO, Integer, GameVO>
	{
		ProgressDialog dialog = null;
		
		boolean error = false;
		boolean noNetwork =false;
		
		@Override
		protected void onPreExecute() 
		{
			dialog = ProgressDialog.show(NetballReportActivity.this, "SportzStats",
					"Please wait for few seconds .... ");
		}
		
		@Override
		protected GameVO doInBackground(PlayerVO ... params) 
		{	
			SZSData dataObj = null;
			dataObj = new SZSData(getApplicationContext());
			
			return dataObj.getGameDetails(params[0]);
		}
		
		@Override
		protected void onPostExecute(GameVO result) 
		{
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}
			
			if(result != null)
			{
				gameVO=result;
				// gameId is a shared field, and the note, media and position tasks read it
				// directly in their background methods rather than using their parameters.
				gameId=Integer.parseInt(""+gameVO.getGameID());
				GetNoteList list=new GetNoteList();
				list.execute(gameId);
				GetStatsData statsData=new GetStatsData();
				statsData.execute(gameId);
				GetPhotoList photolist=new GetPhotoList();
				// The strings "photo" and "video" are the media type passed to getMediaList. Both
				// tasks write the shared photoVO field, and each keeps only its own list from the
				// result.
				photolist.execute("photo");
				GetVideoList videolist=new GetVideoList();
				videolist.execute("video");
				GetPositionList posList=new GetPositionList();
				posList.execute(gameId);				
			}
		}
	}
	
	/**
	 * Converts the stored StatVO rows for the game into the StatsVO form sent with the report.
	 */
	class GetStatsData extends AsyncTask<Integer, Integer, List<StatVO>> 
	{
		private ProgressDialog dialog = null;
		
		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected List<StatVO> doInBackground(Integer... params) 
		{
			// The empty default is returned when the database call throws, so a failure looks the
			// same as a game with no stats.
			List<StatVO> statsList=new ArrayList<StatVO>();
			try 
			{
				SZSData db = new SZSData(NetballReportActivity.this);
				statsList = db.getStatsList(params[0]);
			} 
			catch (Exception e) 
			{
	
			}
			return statsList;
		}
		
		@Override
		protected void onPostExecute(List<StatVO> result) 
		{
			// Non-empty results are added to the existing statList, not swapped in for it. An
			// empty result sets statList to null, so SubmitReport then sends null stats.
			if ((result != null) && (!result.isEmpty())) 
			{
				for(StatVO st:result)
				{
					StatsVO statsVO =new StatsVO ();
					StatsType statysType=new StatsType();
					statsVO.setFieldZone(st.getFieldZone());
					statysType.setStatsType(st.getType());
					statsVO.setStatysType(statysType);
					
					// A null subtype or location becomes an empty string before upload.
					if(st.getSubtype()==null)
					{
						statsVO.setSubType("");
					}
					else
					{
						statsVO.setSubType(st.getSubtype());
					}
					
					statsVO.setStatsGameTime(st.getStatsTypeTime());
					
					if(st.getStatsLocation()==null)
					{
						statsVO.setLocation("");
					}
					else
					{
						statsVO.setLocation(st.getStatsLocation());
					}
					
					statsVO.setPoistion(st.getPlayerPosition());
					
					// Quarter labels map to a number: "1 of 4" gives 1 and "4 of 4" gives 4. Any
					// other label leaves setHalf uncalled.
					if(st.getGameHalfTime().equals("1 of 4"))
					{
						statsVO.setHalf(1);						
					}
					else if(st.getGameHalfTime().equals("2 of 4"))
					{
						statsVO.setHalf(2);						
					}
					else if(st.getGameHalfTime().equals("3 of 4"))
					{
						statsVO.setHalf(3);					
					}
					else if(st.getGameHalfTime().equals("4 of 4"))
					{
						statsVO.setHalf(4);					
					}
					statList.add(statsVO);
				}
			}
			else
			{
				statList=null;
			}
		}
	}
	
	/**
	 * Loads the game's notes. An IOException is printed, and whatever noteVO already held is
	 * returned.
	 */
	class GetNoteList extends AsyncTask<Integer, Integer, NoteVO>
	{
		ProgressDialog dialog = null;
		
		boolean error = false;
		boolean noNetwork =false;
		
		@Override
		protected void onPreExecute() 
		{
			dialog = ProgressDialog.show(NetballReportActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}
		
		@Override
		protected NoteVO doInBackground(Integer... params) 
		{	
			SZSData dataObj = null;
			dataObj = new SZSData(getApplicationContext());
			
			try 
			{
				noteVO = dataObj.getNoteList(gameId);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			return noteVO;
		}
		
		@Override
		protected void onPostExecute(NoteVO result) 
		{
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}
			
			// A null result clears noteList; SubmitReport treats a null list the same as an empty
			// one.
			if(result != null)
			{
				noteList=result.getNoteList();
			}
			else
			{
				noteList=null;
			}
		}
	}
	
	/**
	 * Loads the game's video list into videoList, or sets it to null when nothing comes back.
	 */
	class GetVideoList extends AsyncTask<String, Integer, PhotoVO>
	{
		ProgressDialog dialog = null;
		
		boolean error = false;
		boolean noNetwork =false;
		@Override
		protected void onPreExecute() 
		{
			dialog = ProgressDialog.show(NetballReportActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}
		
		@Override
		protected PhotoVO doInBackground(String... params) 
		{	
			SZSData dataObj = null;
			dataObj = new SZSData(getApplicationContext());
			
			try
			{
				photoVO = dataObj.getMediaList(params[0],gameId);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			return photoVO;
		}
		
		@Override
		protected void onPostExecute(PhotoVO result) 
		{
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}
			
			if(result != null)
			{
				videoList=result.getVideoList();
			}
			else
			{
				videoList=null;
			}
		}
	}
	
	/**
	 * Loads the game's photo list into photoList, which SubmitReport uploads and uses to decide
	 * when to send the email.
	 */
	class GetPhotoList extends AsyncTask<String, Integer, PhotoVO>
	{
		ProgressDialog dialog = null;
		
		boolean error = false;
		boolean noNetwork =false;
		@Override
		protected void onPreExecute() 
		{
			dialog = ProgressDialog.show(NetballReportActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}
		
		@Override
		protected PhotoVO doInBackground(String... params) 
		{	
			SZSData dataObj = null;
			dataObj = new SZSData(getApplicationContext());
			
			try
			{
				photoVO = dataObj.getMediaList(params[0],gameId);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			return photoVO;
		}
		
		@Override
		protected void onPostExecute(PhotoVO result) 
		{
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}
			
			if(result != null)
			{
				photoList=result.getPhotoList();
			}
			else
			{
				photoList=null;
			}
		}

	}
	
	/**
	 * Loads the player positions for the game into positionList, which SubmitReport attaches to
	 * the game.
	 */
	class GetPositionList extends AsyncTask<Integer, Integer, GamePoistionVO>
	{
		ProgressDialog dialog = null;
		
		boolean error = false;
		boolean noNetwork =false;
		@Override
		protected void onPreExecute() 
		{
			dialog = ProgressDialog.show(NetballReportActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}
		
		@Override
		protected GamePoistionVO doInBackground(Integer... params) 
		{	
			SZSData dataObj = null;
			dataObj = new SZSData(getApplicationContext());
			
			try
			{
				gamePositionVO = dataObj.getPositionList(gameId);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			return gamePositionVO;
		}
		
		@Override
		protected void onPostExecute(GamePoistionVO result) 
		{
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}
			
			if(result != null)
			{
				positionList=result.getPositionList();
			}
			else
			{
				positionList=null;
			}
		}

	}
	
	/**
	 * Replaces playerVO only on a non-null result. Otherwise the placeholder holding just the ID
	 * stays, and SubmitReport builds the user from it.
	 */
	class GetPlayerDetails extends AsyncTask<String, Integer, PlayerVO>
	{
		ProgressDialog dialog = null;
		
		boolean error = false;
		boolean noNetwork =false;
		
		@Override
		protected void onPreExecute() 
		{
			dialog = ProgressDialog.show(NetballReportActivity.this, "SportzStats",
					"Please wait for few seconds .... ");
		}
		
		@Override
		protected PlayerVO doInBackground(String ... params) 
		{	
			SZSData dataObj = null;
			dataObj = new SZSData(getApplicationContext());
			
			return dataObj.getPlayerDetails(params[0]);
		}
		
		@Override
		protected void onPostExecute(PlayerVO result) 
		{
			if (dialog.isShowing()) 
			{
				dialog.dismiss();
			}
			
			if(result != null)
			{
				playerVO=result;
			}
		}
	}
	
	/**
	 * Completes the game object from the loaded fields. A game still marked "not sync" is uploaded
	 * in full; any other game only has its email sent again.
	 */
	public class SubmitReport extends AsyncTask<GameVO, Integer, Boolean>
	{
		ProgressDialog dialog = null;

		@Override
		protected void onPreExecute()
		{
			dialog = ProgressDialog.show(NetballReportActivity.this,"SportzStats",
					"Please wait for few seconds.... ");
		}

		@Override
		protected Boolean doInBackground(GameVO... games)
		{
			Boolean flag=false;
			SZSManager mgr = new SZSManager();
			// The player becomes the report's user: the ID, the first and last name joined by a
			// space, and the player's email.
			UserVO vo=new UserVO(playerVO.getPlayerID(),playerVO.getFirstName()+" "+playerVO.getLastName(),playerVO.getPlayerEmailId());
			games[0].setUser(vo);
			games[0].setGamePoistion(positionList);
			games[0].setGameStats(statList);
			
			// Each note keeps its title and text with a blank game time. A game with no notes
			// sends an empty list, not null.
			List<GameNotesVO> gameNoteList = new ArrayList<GameNotesVO>();			
			if((noteList==null) || (noteList.size()==0))
			{
				// no notes. do nothing
			}
			else
			{
				for(int i=0;i<noteList.size();i++)
				{
					GameNotesVO note=new GameNotesVO();
					note.setNotesHeader(noteList.get(i).getNoteTitle());
					note.setNotes(noteList.get(i).getNoteText());
					note.setGameTime("");
					gameNoteList.add(note);
				}
			}
			
			games[0].setGameNotes(gameNoteList);
			StatsCapturer st = new StatsCapturer();
			st.setName(userVO.getName());
			// The stored user's user name is passed as the capturer's email address.
			st.setEmail(userVO.getUserName());
			games[0].setStatsCapturer(st);
			games[0].setSportID(getSportID());
			games[0].setStatsCapturedInQuerterTime(true);
			// The user's and the player's addresses follow the typed ones; for example, two typed
			// addresses give a list of four.
			email.add(userVO.getUserName());
			email.add(playerVO.getPlayerEmailId());
			reportVO.setEmailAddress(email);
			if(games[0].getStatus().equals("not sync"))
			{
	 			// The value returned is the server's game ID, and 0 is taken as failure, in which
	 			// case the game is marked "not sync" again.
	 			long gameID =mgr.SendReport(games[0]);
	 			
	 			if(gameID != 0)
				{
	 					if((photoList==null) || (photoList.size()==0))
	 					{
	 						//no photos to upload, send the email right away
	 						reportVO.setGameID(gameID);
	 						SendEmail sendEmail=new SendEmail();
	 						sendEmail.execute(reportVO);
	 					}
	 					else
	 					{
	 						for(int i=0;i<photoList.size();i++)
	 						{
	 							mgr.uploadPhoto(photoList.get(i),gameID);
	 							//email should be sent only once
	 							if(i==0)
	 							{
	 								reportVO.setGameID(gameID);
	 								SendEmail sendEmail=new SendEmail();
	 								sendEmail.execute(reportVO);
	 							}
	 						}
	 					}
	 					
		 				if((videoList==null) || (videoList.size()==0))
		 				{
		 					//videos are empty. dont do any video calls
		 				}
		 				else
		 				{
		 					for(int j=0;j<videoList.size();j++)
		 					{
		 						mgr.uploadVideo(videoList.get(j),gameID);
		 					}
		 				}
		 				SZSData dataObj=new SZSData(getApplicationContext());
	 					// The result is true only when the local game row update with the server
	 					// ID changes at least one row. The status is then set to "sync" whatever
	 					// that result was.
	 					if(dataObj.updateGame(gameVO,gameID) >0)
	 					{
	 						flag=true;
	 					}
	 					else
	 					{
	 						flag=false;
	 					}
	 					
	 					long statusUpdated=dataObj.updateGameStatus(gameVO,"sync");
				}
	 			else
	 			{
					SZSData dataObj = new SZSData(getApplicationContext());
	 					long statusUpdated=dataObj.updateGameStatus(gameVO,"not sync");
	 					flag=false;
	 			}
			}
			else
			{
				// For an already-synced game, the server ID saved locally is looked up and put on
				// the report, and the email result becomes the task result.
				if(reportVO!=null)
				{
					SZSData dataObj = new SZSData(getApplicationContext());
					long id=dataObj.getGameServerID(games[0].getGameID());
					reportVO.setGameID(id);
					flag=mgr.sendEmail(reportVO);
				}
			}
			
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
			// A success dialog is shown on success. On failure the dialog tells apart having no
			// connection from other failures.
			if(result)
			{
				//report has been sent successfully
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "Game Report Sent");
				bundle.putString("message", "Congratulations you have completed your Sportzstats Game. You will be emailed a report and can log into www.teamtracker.example to see your detailed stats.");
				bundle.putString("positiveTitle","OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
			else
			{
				if(!checkInternetConnection())
				{
					Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "No Internet Connection");
					bundle.putString("message", "Sorry we cannot send your Game Report. Your report will send automatically once an internet connection is established again.");
					bundle.putString("positiveTitle","OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
				else
				{
					Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "Game Report");
					bundle.putString("message", "Sorry we cannot send your Game Report.");
					bundle.putString("positiveTitle","OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			}
		}
	}
	
	/**
	 * Sends the activity's reportVO field, not the passed parameter. Its result is not used.
	 */
	class SendEmail extends AsyncTask<SendGameReportVO, Integer, Boolean>
	{
		ProgressDialog dialog = null;
		
		boolean error = false;
		boolean noNetwork =false;
		
		@Override
		protected void onPreExecute() 
		{
			
		}
		
		@Override
		protected Boolean doInBackground(SendGameReportVO ... params) 
		{	
			SZSManager mgr = new SZSManager();
			return mgr.sendEmail(reportVO);
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			
		}
	}
}
