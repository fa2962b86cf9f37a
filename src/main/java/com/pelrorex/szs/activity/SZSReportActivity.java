/*
 * Shows a saved game report described by a string array from the launching intent, collects up to
 * ten email addresses and submits the game to the server through SZSManager. A send tap gathers
 * the non-empty addresses into a SendGameReportVO and, when gameVO is present, starts
 * SubmitReport. That task fills the game with player, positions, stats, notes, capturer and sport
 * id. It then either uploads an unsynced game with its photos and videos and records the outcome
 * through SZSData, or looks up the server id of an already synced game; both paths start SendEmail
 * with the report. The result picks one of three alert screens, and closing that screen closes
 * this activity.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.vo.GameNotesVO;
import com.pelrorex.szs.vo.GamePoistionVO;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.NoteVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.SendGameReportVO;
import com.pelrorex.szs.vo.StatsCapturer;
import com.pelrorex.szs.vo.StatsVO;
import com.pelrorex.szs.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

public class SZSReportActivity extends SZSAbstractActivity{

	protected EditText emailEditText,emailEditText1,emailEditText2,emailEditText3,emailEditText4;
	protected EditText emailEditText5,emailEditText6,emailEditText7,emailEditText8,emailEditText9;	
	protected RelativeLayout reportLayout;	
	protected Button  backBtn, addBtn, sendBtn, checkBtn;
	protected GameVO gameVO;
	protected NoteVO noteVO;
	protected PlayerVO playerVO;
	protected UserVO userVO;
	protected SendGameReportVO  reportVO;
	protected List<String[]> list= new ArrayList<String[]>();
	/**
	 * Positions used below: 0 and 1 are joined as the player name, 2 is the team, 3 is the
	 * opponent, 4 is the sync state ("sync" or "not sync"), 5 is the date and 6 is the player id;
	 * onCreate replaces this array with the intent's array.
	 */
	protected String[] reportInfo = new String[7];	
	protected TextView date,playerName,teamName,vsTeamName,vsText,gameReportText,emailText,emailText1,emailText2,emailText3,emailText4;
	protected TextView emailText5,emailText6,emailText7,emailText8,emailText9,reportDetailsText;
	/**
	 * Rebuilt on every send tap, so addresses from an earlier tap are not carried over.
	 */
	protected ArrayList<String> email=new ArrayList<String>();
	protected int gameId = 0;
	protected List<NoteVO> noteList = new ArrayList<NoteVO>();
	protected List<StatsVO> statList = new ArrayList<StatsVO>();
	protected List<GamePoistionVO> positionList = new ArrayList<GamePoistionVO>();
	protected PhotoVO photoVO;
	protected List<PhotoVO> photoList;
	protected List<PhotoVO> videoList;
	protected GamePoistionVO gamePositionVO;
	/**
	 * Index of the next hidden email row to reveal. Starting at 1 makes the first add tap show
	 * gameEmailLayout1; after nine taps cnt is 10 and further taps match no branch and only
	 * increment it.
	 */
	protected int cnt=1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_report);
		
		// The intent must carry extras with a "Report" array of at least seven entries, since
		// indexes 0 to 6 are read below.
		reportInfo=getIntent().getExtras().getStringArray("Report");
		userVO = this.getStoredUser();
		
		Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
		Typeface typface1 = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
		
		 
		reportLayout=(RelativeLayout)findViewById(R.id.reportLayout);
		backBtn = (Button)findViewById(R.id.backBtn);
		sendBtn= (Button)findViewById(R.id.sendBtn);
		
		reportDetailsText = (TextView)findViewById(R.id.reportDetailsText);
		reportDetailsText.setTypeface(typface);
		
		date = (TextView)findViewById(R.id.date);
		date.setTypeface(typface);
		date.setText(reportInfo[5]);
		
		playerName= (TextView)findViewById(R.id.playerName);
		playerName.setTypeface(typface);
		playerName.setText(reportInfo[0]+" "+reportInfo[1]);
		
		teamName = (TextView)findViewById(R.id.teamName);
		teamName.setTypeface(typface1);
		teamName.setText(reportInfo[2]);
		
		vsText = (TextView)findViewById(R.id.vsText);
		vsText.setTypeface(typface1);
		
		vsTeamName = (TextView)findViewById(R.id.vsTeamName);
		vsTeamName.setTypeface(typface1);
		vsTeamName.setText(reportInfo[3]);
		
		gameReportText = (TextView)findViewById(R.id.gameReportText);
		gameReportText.setTypeface(typface1);
		
		emailText = (TextView)findViewById(R.id.emailText);
		emailText.setTypeface(typface1);
		
		emailEditText = (EditText)findViewById(R.id.emailEditText);
		emailEditText.setTypeface(typface);
		
		emailText1 = (TextView)findViewById(R.id.emailText1);
		emailText1.setTypeface(typface1);
		
		emailEditText1 = (EditText)findViewById(R.id.emailEditText1);
		emailEditText1.setTypeface(typface);
		
		emailText2 = (TextView)findViewById(R.id.emailText2);
		emailText2.setTypeface(typface1);
		
		emailEditText2 = (EditText)findViewById(R.id.emailEditText2);
		emailEditText2.setTypeface(typface);
		
		emailText3 = (TextView)findViewById(R.id.emailText3);
		emailText3.setTypeface(typface1);
		
		emailEditText3 = (EditText)findViewById(R.id.emailEditText3);
		emailEditText3.setTypeface(typface);
		
		emailText4 = (TextView)findViewById(R.id.emailText4);
		emailText4.setTypeface(typface1);
		
		emailEditText4 = (EditText)findViewById(R.id.emailEditText4);
		emailEditText4.setTypeface(typface);
		
		emailText5 = (TextView)findViewById(R.id.emailText5);
		emailText5.setTypeface(typface1);
		
		emailEditText5 = (EditText)findViewById(R.id.emailEditText5);
		emailEditText5.setTypeface(typface);
		
		emailText6 = (TextView)findViewById(R.id.emailText6);
		emailText6.setTypeface(typface1);
		
		emailEditText6 = (EditText)findViewById(R.id.emailEditText6);
		emailEditText6.setTypeface(typface);
		
		emailText7 = (TextView)findViewById(R.id.emailText7);
		emailText7.setTypeface(typface1);
		
		emailEditText7 = (EditText)findViewById(R.id.emailEditText7);
		emailEditText7.setTypeface(typface);
		
		emailText8 = (TextView)findViewById(R.id.emailText8);
		emailText8.setTypeface(typface1);
		
		emailEditText8 = (EditText)findViewById(R.id.emailEditText8);
		emailEditText8.setTypeface(typface);
		
		emailText9 = (TextView)findViewById(R.id.emailText9);
		emailText9.setTypeface(typface1);
		
		emailEditText9 = (EditText)findViewById(R.id.emailEditText9);
		emailEditText9.setTypeface(typface);
		
		// Only the player id is set on this object; SubmitReport later reads its first name, last
		// name and email to build the game's user.
		playerVO=new PlayerVO();
		playerVO.setPlayerID(reportInfo[6]);
		
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				
				onBackPressed();
				
			}});
		sendBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				
				reportVO=new SendGameReportVO();
				email=new ArrayList<String>();
				
				// Blank fields are skipped and the rest keep field order, so filling only fields 0
				// and 3 gives a two-entry list. Text made only of spaces is not equal to "" and is
				// kept.
				if(!emailEditText.getText().toString().equals(""))
					email.add((emailEditText.getText().toString()));
				if(!emailEditText1.getText().toString().equals(""))
					email.add(emailEditText1.getText().toString());
				if(!emailEditText2.getText().toString().equals(""))
					email.add(emailEditText2.getText().toString());
				if(!emailEditText3.getText().toString().equals(""))
					email.add(emailEditText3.getText().toString());
				if(!emailEditText4.getText().toString().equals(""))
					email.add(emailEditText4.getText().toString());
				if(!emailEditText5.getText().toString().equals(""))
					email.add(emailEditText5.getText().toString());
				if(!emailEditText6.getText().toString().equals(""))
					email.add(emailEditText6.getText().toString());
				if(!emailEditText7.getText().toString().equals(""))
					email.add(emailEditText7.getText().toString());
				if(!emailEditText8.getText().toString().equals(""))
					email.add(emailEditText8.getText().toString());
				if(!emailEditText9.getText().toString().equals(""))
					email.add(emailEditText9.getText().toString());
				
				
				reportVO.setEmailAddress(email);
				// gameVO is set by the sport's screen once its game has loaded; until then a tap
				// sends nothing.
				if(gameVO != null)
				{
					SubmitReport report=new SubmitReport();
					report.execute(gameVO);
				}
				
			}});
		
		checkBtn = (Button)findViewById(R.id.checkBtn);
		// Any value other than the two checked leaves the button's default background.
		if(reportInfo[4].equals("sync"))
		{
			checkBtn.setBackgroundResource(R.drawable.greenarrow);
		}
		else if(reportInfo[4].equals("not sync"))
		{
			checkBtn.setBackgroundResource(R.drawable.quicon);
		}
		
		
		addBtn = (Button)findViewById(R.id.addBtn);
		addBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){
				
			
				
			    // The ifs cannot overlap because cnt has a single value, so each tap reveals at
			    // most one row.
			    if(cnt==1)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout1);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==2)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout2);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==3)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout3);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==4)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout4);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==5)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout5);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==6)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout6);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==7)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout7);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==8)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout8);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				if(cnt==9)
				{
					RelativeLayout gameEmailLayout1=(RelativeLayout)findViewById(R.id.gameEmailLayout9);
					gameEmailLayout1.setVisibility(View.VISIBLE);
				}
				cnt++;
				
			}});
	}
				
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the activity closes whatever the alert dialog returned
		if (resultCode == RESULT_OK) {
			finish();
		} else if (resultCode == RESULT_CANCELED) {
			finish();

		} else 
		{
			finish();
		}
	} 
	
	/**
	 * Runs the submit off the UI thread. onPreExecute shows a progress dialog, doInBackground
	 * uploads and returns success, and onPostExecute dismisses the dialog and opens the matching
	 * alert.
	 */
	public class SubmitReport extends AsyncTask<GameVO, Integer, Boolean> {

		ProgressDialog dialog = null;

		protected void onPreExecute() {
			dialog = ProgressDialog.show(SZSReportActivity.this, "PlayTally", "Please wait for few seconds.... ");
		}

		/**
		 * Returns true when an unsynced game gets a non-zero server id and updateGame reports more
		 * than zero rows, or when the game is not "not sync" and reportVO exists. It returns false
		 * in every other case.
		 */
		protected Boolean doInBackground(GameVO... gameVOs) {
			SZSManager mgr = new SZSManager();
			boolean flag = false;
			
			// The game's user comes from playerVO, while the stats capturer below comes from the
			// stored userVO.
			UserVO vo=new UserVO(playerVO.getPlayerID(), playerVO.getFirstName()+" "+playerVO.getLastName(), playerVO.getPlayerEmailId());
			gameVOs[0].setUser(vo);
			gameVOs[0].setGamePoistion(positionList);
			gameVOs[0].setGameStats(statList);
			int i;
			List<GameNotesVO> gameNoteList = new ArrayList<GameNotesVO>(); 
			// Each note becomes a GameNotesVO with title, text and an empty game time. With no
			// notes the game still receives an empty list.
			if(noteList != null && noteList.size() != 0){
				for(i=0; i<noteList.size();i++){
					GameNotesVO note = new GameNotesVO();
					note.setNotesHeader(noteList.get(i).getNoteTitle());
					note.setNotes(noteList.get(i).getNoteText());
					note.setGameTime("");
					gameNoteList.add(note);
				}
			}
			gameVOs[0].setGameNotes(gameNoteList);
			
			StatsCapturer st=new StatsCapturer();
			st.setName(userVO.getName());
			st.setEmail(userVO.getUserName());
			gameVOs[0].setStatsCapturer(st);
			
			gameVOs[0].setSportID(getSportID());
			// Only the exact status "not sync" triggers a full upload; "sync" or any other status
			// takes the email-only branch.
			if(gameVOs[0].getStatus().equals("not sync")){
				// A returned id of 0 is treated as a failed upload.
				long gameID = mgr.SendReport(gameVOs[0]);
				
				if(gameID != 0){
					
					if(photoList != null && photoList.size() != 0){
						
						for(i=0; i<photoList.size();i++){
							
							mgr.uploadPhoto(photoList.get(i), gameID);
							// The email task starts right after the first photo is uploaded, so it
							// runs while the remaining photos and the videos are still uploading.
							if(i==0){
								reportVO.setGameID(gameID);			
								SendEmail email=new SendEmail();
								email.execute(reportVO);
							}
						}
					}
					else{
						
						// With no photos the email is started at once with the new server id.
						reportVO.setGameID(gameID);	
						SendEmail email=new SendEmail();
						email.execute(reportVO);
						
					}
					if(videoList != null && videoList.size() != 0){
						for(int j=0; j < videoList.size(); j++){
	
							mgr.uploadVideo(videoList.get(j), gameID);
						}
					}
					SZSData dataObj = new SZSData(getApplicationContext());
					// The flag follows updateGame's row count only. The status is set to "sync" on
					// the next step whatever that count was, so a game with a server id is not
					// uploaded again. The field gameVO is used here; in this file it is the same
					// object passed to execute.
					if(dataObj.updateGame(gameVO, gameID) > 0){
						flag = true;
					}
					else{
						flag = false;
					}
	
					long l = dataObj.updateGameStatus(gameVO, "sync");
				}
				else{
					SZSData dataObj= new SZSData(getApplicationContext());			
					// On a zero id the game is kept as "not sync" and the task reports failure.
					long l = dataObj.updateGameStatus(gameVO, "not sync");
					flag = false;
				}
				
			}else{
				
				// reportVO is created by the send tap before the task starts, so this branch
				// normally runs. The server id stored for the local game id is attached so the
				// email refers to the uploaded game.
				if(reportVO!=null){
					SZSData dataObj= new SZSData(getApplicationContext());
					long id=dataObj.getGameServerID(gameVOs[0].getGameID());
					reportVO.setGameID(id);
					SendEmail email=new SendEmail();
					email.execute(reportVO);
					// Success is reported without waiting for the email result, because SendEmail
					// runs as its own task.
					flag= true;
				}
			}
			return flag;
		}

		/**
		 * A true result shows the sent message. A false result shows the no-connection message
		 * when checkInternetConnection fails, and otherwise a generic failure.
		 */
		protected void onPostExecute(Boolean result) {

			if(dialog.isShowing()){
				dialog.dismiss();
			}

			if(result){
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "Game Report Sent");
				bundle.putString("message", "Congratulations you have completed your PlayTally Game. You will be emailed a report and can log into www.playtally.example to see your detailed stats.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);

				// Request code 0 is used for every alert, and onActivityResult finishes the
				// activity for any result.
				startActivityForResult(intent, 0);
			}
			else if(!checkInternetConnection()){
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "No Internet Connection");
				bundle.putString("message", "Sorry we cannot send your Game Report. Your report will send automatically once an internet connection is established again.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);

				startActivityForResult(intent, 0);
			}
			else{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "Game Report");
				bundle.putString("message", "Sorry we cannot send your Game Report.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);

				startActivityForResult(intent, 0);
			}
		}
	}
	/**
	 * Sends the report email in the background. doInBackground reads the outer reportVO field
	 * instead of its argument; every call in this file passes that same object. The boolean result
	 * is dropped because onPostExecute is empty, so the user is never told whether the email went
	 * out.
	 */
	class SendEmail extends AsyncTask<SendGameReportVO, Integer, Boolean> {

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		protected void onPreExecute() {
		}

		protected Boolean doInBackground(SendGameReportVO... reportVos) {
			
			SZSManager mgr = new SZSManager();			
			return mgr.sendEmail(reportVO);
			
		}

		protected void onPostExecute(Boolean result) {
		}
	}
}
