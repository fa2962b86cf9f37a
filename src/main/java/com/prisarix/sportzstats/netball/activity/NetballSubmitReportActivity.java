/*
 * Collects final scores, comments, stat-keeper details and up to ten report email addresses for a
 * netball game, then saves and sends the game report. onCreate reads the game, player and position
 * from the launching intent's extras, wires the views and starts five background loaders whose
 * onPostExecute callbacks fill the note, stat, photo, video and position lists held in fields.
 * Submit validates scores in getGameValues and the stat keeper in getUserValues, stores the keeper
 * through UserSignUp, builds the payload in getValues and starts SubmitReport, which uploads the
 * report and media, starts SendEmail and records sync status locally. Every prompt goes through
 * AlertDialogActivity, and onActivityResult routes on the button title and message text that come
 * back.
 */
package com.prisarix.sportzstats.netball.activity;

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

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSAbstractActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.vo.GameNotesVO;
import com.pelrorex.szs.vo.GamePoistionVO;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.NoteVO;
import com.pelrorex.szs.vo.PhotoVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.pelrorex.szs.vo.PositionVO;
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
import java.util.regex.Pattern;

public class NetballSubmitReportActivity extends SZSAbstractActivity{
	
	Button cancelBtn, submitBtn, addBtn;
	EditText homeTeamEditText, awayTeamEditText, commentEditText, gameEditText,
	emailEditText, emailEditText1, emailEditText2, emailEditText3, emailEditText4, emailEditText5, emailEditText6,
	emailEditText7, emailEditText8, emailEditText9, statKeeperNameEditText, statKeeperEmailEditText;
	TextView reportText, scoreHeaderText, homeTeamText, awayTeamText, gameNotesText, commentText, gameText, gameReportHeaderText, gameReportText,
	emailText, emailText1, emailText2, emailText3, emailText4, emailText5, emailText6, emailText7, emailText8, emailText9, statKeeperDetailHeaderText,
	statKeeperNameText, statKeeperEmailText;
	/**
	 * Taken from the "GameId" extra; every local lookup for notes, stats, media and positions is
	 * keyed by it.
	 */
	int gameId;
	GameVO gameVO;
	UserVO userVO;
	StatVO statsVO;
	PositionVO positionVO;
	PlayerVO playerVO;
	NoteVO noteVO;
	PhotoVO photoVO;
	GamePoistionVO gamePositionVO;
	/**
	 * Filled by GetPhotoList and GetVideoList; null when the loader produced nothing, a case
	 * SubmitReport checks before uploading.
	 */
	List<PhotoVO> photoList;
	List<PhotoVO> videoList;
	/**
	 * Built by getValues and read by SendEmail, so getValues must run before SubmitReport starts,
	 * which the submit handler does.
	 */
	SendGameReportVO reportVO;
	/**
	 * Rebuilt from scratch on each getValues call, so repeated submits don't pile up addresses.
	 */
	ArrayList<String> email=new ArrayList<String>();
	/**
	 * Starts empty and is appended to by GetStatsData; it becomes null when no stats were loaded,
	 * and getValues passes it on as is.
	 */
	List<StatsVO> statList=new ArrayList<StatsVO>();
	List<GamePoistionVO> positionList= new ArrayList<GamePoistionVO>();
	List<NoteVO> noteList=new ArrayList<NoteVO>();
	/**
	 * Counts presses of the Add button: press n reveals gameEmailLayoutn. For example, the third
	 * press finds cnt==3, shows layout 3 and leaves cnt at 4. After nine presses the counter keeps
	 * rising but no branch matches.
	 */
	int cnt=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_report);

		// The launching intent must carry extras; getExtras returns null otherwise and the next
		// line would throw.
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		gameVO = (GameVO) bundle.getSerializable("GameVO");
		statsVO = (StatVO) bundle.getSerializable("StatsVO");
		playerVO=(PlayerVO) bundle.getSerializable("PlayerVO");
		positionVO=(PositionVO) bundle.getSerializable("PositionVO");
		// Read from the base activity; it is dereferenced below, so it has to be non-null here.
		userVO=getStoredUser();
		gamePositionVO=new GamePoistionVO(); 

		// Bold is used for headers and edit texts, light for field labels.
		Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf"); 
		Typeface typface1 = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf"); 

		//initialize game report header text view
		reportText = (TextView) findViewById(R.id.reportText);
		reportText.setTypeface(typface);
		
		//initialize score header text view
		scoreHeaderText = (TextView) findViewById(R.id.scoreHeaderText);
		scoreHeaderText.setTypeface(typface);

		//initialize home team text view
		homeTeamText = (TextView) findViewById(R.id.homeTeamText);
		homeTeamText.setTypeface(typface1);

		//initialize away team text view
		awayTeamText = (TextView) findViewById(R.id.awayTeamText);
		awayTeamText.setTypeface(typface1);

		//initialize game notes text view
		gameNotesText = (TextView) findViewById(R.id.gameNotesText);
		gameNotesText.setTypeface(typface);

		//initialize team comment text view
		commentText = (TextView) findViewById(R.id.commentText);
		commentText.setTypeface(typface1);

		//initialize what did I get out of this game? text view
		gameText = (TextView) findViewById(R.id.gameText);
		gameText.setTypeface(typface1);

		//initialize email game report header text view
		gameReportHeaderText = (TextView) findViewById(R.id.gameReportHeaderText);
		gameReportHeaderText.setTypeface(typface);

		//initialize email game report text view
		gameReportText = (TextView) findViewById(R.id.gameReportText);
		gameReportText.setTypeface(typface1);

		//initialize home team edit text
		homeTeamEditText = (EditText) findViewById(R.id.homeTeamEditText);
		homeTeamEditText.setTypeface(typface);

		//initialize away team edit text
		awayTeamEditText = (EditText) findViewById(R.id.awayTeamEditText);
		awayTeamEditText.setTypeface(typface);

		//initialize team comment edit text
		commentEditText = (EditText) findViewById(R.id.commentEditText);
		commentEditText.setTypeface(typface);

		//initialize what did I get out of this game? edit text
		gameEditText = (EditText) findViewById(R.id.gameEditText);
		gameEditText.setTypeface(typface);

		//initialize e-mail report text view
		emailText = (TextView) findViewById(R.id.emailText);
		emailText.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		emailEditText.setTypeface(typface);

		//initialize e-mail report text view
		emailText1 = (TextView) findViewById(R.id.emailText1);
		emailText1.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText1 = (EditText) findViewById(R.id.emailEditText1);
		emailEditText1.setTypeface(typface);

		//initialize e-mail report text view
		emailText2 = (TextView) findViewById(R.id.emailText2);
		emailText2.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText2 = (EditText) findViewById(R.id.emailEditText2);
		emailEditText2.setTypeface(typface);

		//initialize e-mail report text view
		emailText3 = (TextView) findViewById(R.id.emailText3);
		emailText3.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText3 = (EditText) findViewById(R.id.emailEditText3);
		emailEditText3.setTypeface(typface);

		//initialize e-mail report text view
		emailText4 = (TextView) findViewById(R.id.emailText4);
		emailText4.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText4 = (EditText) findViewById(R.id.emailEditText4);
		emailEditText4.setTypeface(typface);

		//initialize e-mail report text view
		emailText5 = (TextView) findViewById(R.id.emailText5);
		emailText5.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText5 = (EditText) findViewById(R.id.emailEditText5);
		emailEditText5.setTypeface(typface);

		//initialize e-mail report text view
		emailText6 = (TextView) findViewById(R.id.emailText6);
		emailText6.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText6 = (EditText) findViewById(R.id.emailEditText6);
		emailEditText6.setTypeface(typface);

		//initialize e-mail report text view
		emailText7 = (TextView) findViewById(R.id.emailText7);
		emailText7.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText7 = (EditText) findViewById(R.id.emailEditText7);
		emailEditText7.setTypeface(typface);

		//initialize e-mail report text view
		emailText8 = (TextView) findViewById(R.id.emailText8);
		emailText8.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText8 = (EditText) findViewById(R.id.emailEditText8);
		emailEditText8.setTypeface(typface);

		//initialize e-mail report text view
		emailText9 = (TextView) findViewById(R.id.emailText9);
		emailText9.setTypeface(typface1);
		//initialize e-mail report edit text
		emailEditText9 = (EditText) findViewById(R.id.emailEditText9);
		emailEditText9.setTypeface(typface);

		//initialize statKeeperFullNameTextView
		statKeeperNameText=(TextView)findViewById(R.id.statKeeperNameText);
		statKeeperNameText.setTypeface(typface1);
		//statKeeperFullNameEditText
		statKeeperNameEditText=(EditText)findViewById(R.id.statKeeperNameEditText);
		statKeeperNameEditText.setTypeface(typface);

		//initialize statKeeperEmailTextView
		statKeeperEmailText=(TextView)findViewById(R.id.statKeeperEmailText);
		statKeeperEmailText.setTypeface(typface1);
		//statKeeperEmailEditText
		statKeeperEmailEditText=(EditText)findViewById(R.id.statKeeperEmailEditText);
		statKeeperEmailEditText.setTypeface(typface);

		//initialize statKeeperDetailHeaderText
		statKeeperDetailHeaderText=(TextView)findViewById(R.id.statKeeperDetailHeaderText);
		statKeeperDetailHeaderText.setTypeface(typface);

		// A stored user whose ID is present and not "-1" prefills the keeper's name and, from the
		// user name, the keeper's email; any other user starts with both fields blank.
		if((userVO.getUserID()!= null) && !"-1".equals(userVO.getUserID())){
			statKeeperNameEditText.setText(userVO.getName());
			statKeeperEmailEditText.setText(userVO.getUserName());
		}else{
			statKeeperNameEditText.setText("");
			statKeeperEmailEditText.setText("");
		}
		// These local names shadow the fields of the same name; the fields are filled only later,
		// when each task's onPostExecute runs on the main thread.
		GetNoteList noteList = new GetNoteList();
		noteList.execute(gameId);

		GetStatsData statsData=new GetStatsData();
		statsData.execute(gameId);

		GetPhotoList photoList = new GetPhotoList();
		photoList.execute("photo");

		GetVideoList videoList = new GetVideoList();
		videoList.execute("video");

		GetPositionList positionList= new GetPositionList();
		positionList.execute(gameId);

		addBtn = (Button) findViewById(R.id.addBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each press reveals at most one layout, chosen by the current count; the layouts
				// start hidden in the XML.
				if(cnt==1)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout1);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==2)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout2);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==3)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout3);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==4)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout4);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==5)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout5);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==6)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout6);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==7)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout7);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==8)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout8);
					emailLayout.setVisibility(View.VISIBLE);
				}
				if(cnt==9)
				{
					RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.gameEmailLayout9);
					emailLayout.setVisibility(View.VISIBLE);
				}
				cnt=cnt+1;
			}
		});
		// initialize cancel button
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {				
				// First of two cancel confirmations. onActivityResult matches this message text
				// exactly to show the second, so the two strings must stay identical.
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "Cancel Report");
				bundle.putString("message", "The game report will not be sent. Are you sure?");
				bundle.putString("positiveTitle","Yes");
				bundle.putString("negativeTitle","Cancel");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});

		// initialize submit button
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the scores into the shared gameVO in place; a null result means an alert
				// is already on screen.
				GameVO vo=getGameValues(gameVO);
				if(vo != null){
					// Both keeper fields non-empty lets the submit go ahead. Otherwise
					// getUserValues is called only so that it shows the missing-name or
					// missing-email alert, and userVO ends up null.
					if(!(statKeeperNameEditText.getText().toString().equals("")) && !(statKeeperEmailEditText.getText().toString().equals(""))){
						// getUserValues returns null after showing a length or format alert, and
						// the submit stops there.
						userVO = getUserValues();
						if(userVO == null)
							return;
						setUser(userVO);

						// Sign-up and report submission are started back to back; nothing waits
						// for the keeper insert to finish before the report is sent.
						UserSignUp signUp = new UserSignUp();
						signUp.execute(userVO);

						GameVO game=getValues(gameVO);
						if(game != null){
							SubmitReport report = new SubmitReport();
							report.execute(game);
						}
					}else{
						userVO = getUserValues();
					}
				}

			}
		});
	}

	/**
	 * The home score is checked first and the away score only once the home score is present. Both
	 * numbers are stored on the object passed in before later checks can fail. For example, home
	 * "12" with away blank sets myTeamScore to 12, shows the away-score alert and returns null.
	 * Blank comment and personal-game fields are stored as "".
	 */
	protected GameVO getGameValues(GameVO gameVO){
		if(homeTeamEditText.getText().toString() != null && !(homeTeamEditText.getText().toString().trim().equals(""))){
			int myScore = Integer.parseInt(homeTeamEditText.getText().toString());
			gameVO.setMyTeamScore(myScore);

			if(awayTeamEditText.getText().toString() != null && !(awayTeamEditText.getText().toString().trim().equals(""))){
				int vsTeamScore = Integer.parseInt(awayTeamEditText.getText().toString());
				gameVO.setVsTeamScore(vsTeamScore);

				if(commentEditText.getText().toString() != null && !(commentEditText.getText().toString().trim().equals(""))){
					gameVO.setTeamComment(commentEditText.getText().toString());
				}else{
					gameVO.setTeamComment("");
				}

				if(gameEditText.getText().toString() != null && !(gameEditText.getText().toString().trim().equals(""))){
					gameVO.setMyPersonalGame(gameEditText.getText().toString());
				}else{
					gameVO.setMyPersonalGame("");
				}
			}else{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Please enter away team's score.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				gameVO = null;
			}
		}else{
			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("message", "Please enter home team's score.");
			bundle.putString("positiveTitle", "OK");
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			gameVO = null;
		}
		return gameVO;
	}
	protected UserVO getUserValues(){
		UserVO userVO = new UserVO(null, null, null);
		String name = statKeeperNameEditText.getText().toString();
		String emailId = statKeeperEmailEditText.getText().toString();
		userVO.setUserID("1");
		if(name != null && !(name.trim().equals(""))){
			userVO.setName(name);
			if(emailId != null && !(emailId.trim().equals(""))){
				if(emailId.length()>255){
					Intent intent=new Intent(getApplicationContext(), AlertDialogActivity.class);
					Bundle bun=new Bundle();
					bun.putString("message","Email Id must contain less than 255 characters.");
					bun.putString("positiveTitle", "OK");
					intent.putExtras(bun);
					startActivityForResult(intent, 0);
					userVO = null;
				}else if(!Pattern.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", emailId)){
					Intent intent=new Intent(getApplicationContext(), AlertDialogActivity.class);
					Bundle bun=new Bundle();
					bun.putString("message","Email Id must be in form example@example.com.");
					bun.putString("positiveTitle", "OK");
					intent.putExtras(bun);
					startActivityForResult(intent, 0);
					userVO = null;
				}else{
					// The email goes into the user name slot; getValues and the prefill in
					// onCreate read it back from there.
					userVO.setUserName(emailId);
				}
			}else{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Please enter Stat Keeper's Email Id.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				userVO = null;
			}
		}else{
			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("message", "Please enter Stat Keeper's Full Name.");
			bundle.putString("positiveTitle", "OK");
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			userVO = null;
		}

		return userVO;
	}

	/**
	 * Inserts the stat keeper into the local database. The error flag is set to false in every
	 * branch and after an exception, so the result is always false and onPostExecute does nothing
	 * with it.
	 */
	class UserSignUp extends AsyncTask<UserVO, Integer, Boolean>{
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(UserVO... params) {
			try{
				if (params[0] != null) {
					SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
					if(dataObj.insertStatKeeper(params[0]) > 0){
						error=false;
					}else{
						error=false;
					}
				}else{
					error=false;
				}
			}catch (Exception ex) {
				ex.printStackTrace();

			}
			return error;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			result.booleanValue();
		}
	}

	public class SubmitReport extends AsyncTask<GameVO, Integer, Boolean> {

		ProgressDialog dialog = null;

		@Override
		protected void onPreExecute() {
			// The dialog is created here on the main thread and dismissed in onPostExecute.
			dialog = ProgressDialog.show(NetballSubmitReportActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected Boolean doInBackground(GameVO... games) {

			SZSManager mgr = new SZSManager();
			boolean flag=false;
			// Sends the activity's gameVO field, the same object getValues filled, and not the
			// task argument. A returned id of 0 counts as failure.
			long gameID = mgr.SendReport(gameVO);
			if(gameID != 0){
				// SendEmail is started exactly once: after the first photo upload when photos
				// exist, or straight away when there are none. Either way reportVO gets the server
				// id first.
				if(photoList != null && photoList.size() != 0){
					for(int i = 0; i < photoList.size(); i++){
						mgr.uploadPhoto(photoList.get(i), gameID);
						if(i==0)
						{
							reportVO.setGameID(gameID);
							SendEmail sendEmail = new SendEmail();
							sendEmail.execute(reportVO);	
						}					
					}
				}else{
					reportVO.setGameID(gameID);
					SendEmail sendEmail = new SendEmail();
					sendEmail.execute(reportVO);
				}

				// Videos upload only after the photos and after the email task has been started.
				if(videoList != null && videoList.size() != 0){
					for(int i = 0; i < videoList.size(); i++){
						mgr.uploadVideo(videoList.get(i), gameID);
					}
				}
				SZSData dataObj = new SZSData(getApplicationContext());
				// The result is true only when the local update changed at least one row. A report
				// the server accepted still gives false if updateGame returns 0, while the game is
				// still marked "sync".
				if(dataObj.updateGame(gameVO, gameID) > 0){
					flag=true;
				}else{
					flag=false;
				}
				long id = dataObj.updateGameStatus(gameVO, "sync");
			}else{
				// When the send fails the game is marked "not sync" locally and false is returned.
				SZSData dataObj = new SZSData(getApplicationContext());
				long id = dataObj.updateGameStatus(gameVO, "not sync");
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog.isShowing()) 
				dialog.dismiss();
			// The success message is matched verbatim in onActivityResult to move on to the report
			// message screen. On failure, checkInternetConnection picks which of the two apology
			// alerts is shown.
			if (result) {
				Intent intent=new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("title", "Game Report Sent");
				bundle.putString("message","Congratulations you have completed your Sportzstats Game. You will be emailed a report and can log into www.teamreport.example to see your detailed stats.");
				bundle.putString("positiveTitle","OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}else{
				if (!checkInternetConnection()) {
					Intent intent=new Intent(getApplicationContext(), AlertDialogActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("title", "No Internet Connection");
					bundle.putString("message","Sorry we cannot send your Game Report. Your report will send automatically once an internet connection is established again.");
					bundle.putString("positiveTitle","OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}else{
					Intent intent=new Intent(getApplicationContext(), AlertDialogActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("title", "Game Report");
					bundle.putString("message","Sorry we cannot send your Game Report.");
					bundle.putString("positiveTitle","OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			}
		}
	}

	/**
	 * Attaches whatever the loaders have stored by the time of submit. If a loader has not
	 * finished, its field still holds the initial empty list. The player from the extras becomes
	 * the report's user, and the validated keeper becomes the stats capturer.
	 */
	protected GameVO getValues(GameVO gameVO){
		gameVO.setGamePoistion(positionList);
		gameVO.setGameStats(statList);
		gameVO.setSportID(getSportID());

		// playerVO comes from the "PlayerVO" extra and must be non-null here.
		UserVO user=new UserVO(playerVO.getPlayerID(), playerVO.getFirstName()+" "+playerVO.getLastName(), playerVO.getPlayerEmailId());
		gameVO.setUser(user);

		StatsCapturer statsCapturer=new StatsCapturer();
		statsCapturer.setName(userVO.getName());
		statsCapturer.setEmail(userVO.getUserName());
		gameVO.setStatsCapturer(statsCapturer);

		List<GameNotesVO> gameNoteList =new ArrayList<GameNotesVO>();
		if(noteList !=null && noteList.size()!=0){
			for(int i=0;i<noteList.size();i++)
			{
				// Each note keeps its title and text; game time is always sent as an empty string.
				GameNotesVO note=new GameNotesVO();
				note.setNotesHeader(noteList.get(i).getNoteTitle());
				note.setNotes(noteList.get(i).getNoteText());
				note.setGameTime("");
				gameNoteList.add(note);
			}
		}
		gameVO.setGameNotes(gameNoteList);

		reportVO=new SendGameReportVO();
		email=new ArrayList<String>();
		// Recipients are taken in slot order 0 to 9, skipping only exact empty strings, so a
		// whitespace-only entry is still added. Addresses are neither validated nor deduplicated.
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

		// The keeper and the player always come last. For example, with slots 0 and 3 filled the
		// list is slot 0, slot 3, keeper, player.
		email.add(userVO.getUserName());
		email.add(playerVO.getPlayerEmailId());
		reportVO.setEmailAddress(email);
		return gameVO;
	}

	/**
	 * Dispatches on the result code and on the title and message strings echoed back by
	 * AlertDialogActivity, so those strings must match the ones sent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
		{
			if(data.getExtras() != null)
			{
				Bundle bundle=data.getExtras();
				String title=bundle.getString("positiveTitle");
				// An OK on the success alert finishes this screen and opens the report message
				// screen. Both failure alerts contain the "Sorry" sentence and lead back to the
				// main screen. Validation alerts match neither, so the form stays open.
				if(title.equals("OK")){
					String message=bundle.getString("message");
					if(message.equals("Congratulations you have completed your Sportzstats Game. You will be emailed a report and can log into www.teamreport.example to see your detailed stats."))
					{
						finish();
						Intent intent=new Intent(getApplicationContext(), NetballReportMessageActivity.class);
						bundle=new Bundle();
						bundle.putString("playerName", playerVO.getFirstName()+" "+playerVO.getLastName());
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(message.contains("Sorry we cannot send your Game Report.")){
						finish();
						Intent intent=new Intent(getApplicationContext(), NetballMainActivity.class);
						startActivity(intent);
					}
				}
				// A Yes on the first cancel confirmation opens the second; a Yes on the second
				// discards the report and returns to the main screen.
				if(title.equals("Yes")){
					String message=bundle.getString("message");
					if(message.equals("The game report will not be sent. Are you sure?"))
					{
						Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putString("title", "Cancel Report");
						bundle1.putString("message", "All stats from the game will be lost. Are you sure you want to continue?");
						bundle1.putString("positiveTitle","Yes");
						bundle1.putString("negativeTitle","Cancel");
						intent.putExtras(bundle1);
						startActivityForResult(intent, 0);
					}
					if(message.equals("All stats from the game will be lost. Are you sure you want to continue?"))
					{
						finish();
						Intent intent=new Intent(getApplicationContext(), NetballMainActivity.class);
						startActivity(intent);
					}
				}
			}
		}
		else if(resultCode==RESULT_CANCELED)
		{
			Bundle bund=data.getExtras();
			if(bund!=null)
			{
				// The cancel confirmations use "Cancel" as their negative title, so dismissing
				// them leaves this screen open. Any other non-null negative title finishes it.
				if((bund.getString("negativeTitle")!=null)&& (!bund.getString("negativeTitle").equals("Cancel")))
				{
					finish();
				}
			}
		}
		else
		{
			// Any result code other than OK or CANCELED closes the activity.
			finish();
		}
	}

	/**
	 * Loads the game's notes from the local database using the gameId field. The task argument is
	 * not read.
	 */
	class GetNoteList extends AsyncTask<Integer, Integer, NoteVO> {

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballSubmitReportActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected NoteVO doInBackground(Integer... params) {
			SZSData dataObj = new SZSData(getApplicationContext());
			try {
				// After an IOException noteVO keeps its previous value, which starts as null.
				noteVO = dataObj.getNoteList(gameId);
			} catch (IOException e) {
				e.printStackTrace();
			} 
			return noteVO;
		}

		@Override
		protected void onPostExecute(NoteVO result) {
			if (dialog.isShowing()) 
				dialog.dismiss();
			if (result != null) {
				// A null result sets noteList to null, which getValues treats as having no notes.
				noteList = result.getNoteList();
			}else{
				noteList = null;
			}
		}
	}

	/**
	 * GetPhotoList and GetVideoList both call getMediaList with the type string passed to execute
	 * and write the same photoVO field. This task reads getPhotoList from the result.
	 */
	class GetPhotoList extends AsyncTask<String, Integer, PhotoVO> {

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballSubmitReportActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected PhotoVO doInBackground(String... params) {
			SZSData dataObj = new SZSData(getApplicationContext());
			try {
				photoVO = dataObj.getMediaList(params[0], gameId);
			} catch (IOException e) {
				e.printStackTrace();
			} 
			return photoVO;
		}

		@Override
		protected void onPostExecute(PhotoVO result) {
			if (dialog.isShowing()) 
				dialog.dismiss();
			if (result != null) {
				photoList = result.getPhotoList();
			}else{
				photoList = null;
			}
		}
	}

	/**
	 * Same lookup as GetPhotoList with the "video" type; only getVideoList is read from the
	 * result.
	 */
	class GetVideoList extends AsyncTask<String, Integer, PhotoVO> {

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballSubmitReportActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected PhotoVO doInBackground(String... params) {
			SZSData dataObj = new SZSData(getApplicationContext());
			try {
				photoVO = dataObj.getMediaList(params[0], gameId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return photoVO;
		}

		@Override
		protected void onPostExecute(PhotoVO result) {
			if (dialog.isShowing()) 
				dialog.dismiss();
			if (result != null) {
				videoList = result.getVideoList();
			}else{
				videoList = null;
			}
		}
	}

	/**
	 * Sends the activity's reportVO field rather than the task argument; the result is discarded.
	 */
	class SendEmail extends AsyncTask<SendGameReportVO, Integer, Boolean> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground( SendGameReportVO... reports) {

			SZSManager mgr = new SZSManager();
			return mgr.sendEmail(reportVO);
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}
	}

	/**
	 * Converts the game's locally stored StatVO rows into StatsVO entries for the report payload.
	 */
	class GetStatsData extends AsyncTask<Integer,java.lang.Integer,List<StatVO>> {

		private ProgressDialog dialog = null;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<StatVO> doInBackground(Integer... params) {
			List<StatVO> statsList = new ArrayList<StatVO>();
			try{

				SZSData db = new SZSData(NetballSubmitReportActivity.this);
				statsList = db.getStatsList(params[0]);
			}
			catch(Exception ex)
			{
			}
			return statsList;
		}

		protected void onPostExecute(List<StatVO> result) {

			// An empty or null result sets statList to null instead of leaving it empty.
			if ((result != null) && (!result.isEmpty())) {
				for(StatVO st: result){
					StatsVO statsVO=new StatsVO();
					StatsType statysType=new StatsType();

					statsVO.setFieldZone(st.getFieldZone());

					statysType.setStatsType(st.getType());
					statsVO.setStatysType(statysType);

					// Null subtype and location are sent as empty strings.
					if(st.getSubtype() != null){
						statsVO.setSubType(st.getSubtype());
					}else{
						statsVO.setSubType("");
					}

					statsVO.setStatsGameTime(st.getStatsTypeTime());

					if(st.getStatsLocation() != null){
						statsVO.setLocation(st.getStatsLocation());
					}else{
						statsVO.setLocation("");
					}

					statsVO.setPoistion(st.getPlayerPosition());

					// Maps the quarter label to a number, so "3 of 4" becomes 3. Any other label
					// leaves the half unset.
					if(st.getGameHalfTime().equals("1 of 4")){
						statsVO.setHalf(1);
					}else if(st.getGameHalfTime().equals("2 of 4")){
						statsVO.setHalf(2);
					}else if(st.getGameHalfTime().equals("3 of 4")){
						statsVO.setHalf(3);
					}else if(st.getGameHalfTime().equals("4 of 4")){
						statsVO.setHalf(4);
					}
					// Appends to the existing list, so entries add up if this callback runs more
					// than once.
					statList.add(statsVO);
				}
			}else{
				statList = null;
			}
		}
	}

	/**
	 * Loads the players' positions for the game using the gameId field, not the task argument.
	 */
	class GetPositionList extends AsyncTask<Integer, Integer, GamePoistionVO>
	{
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballSubmitReportActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected GamePoistionVO doInBackground(Integer... params) {
			SZSData dataObj = new SZSData(getApplicationContext());
			try{
				gamePositionVO = dataObj.getPositionList(gameId);
			}catch (IOException e) {
				e.printStackTrace();
			} 
			return gamePositionVO;
		}

		@Override
		protected void onPostExecute(GamePoistionVO result) {
			if (dialog.isShowing()) 
				dialog.dismiss();
			if (result != null) {
				positionList = result.getPositionList();
			}else{
				// A null result sets positionList to null, and getValues attaches it as is.
				positionList = null;
			}
		}
	}
	/**
	 * The empty override disables the back button, so the screen is left only through the cancel
	 * confirmations or the alerts after submit.
	 */
	@Override
	public void onBackPressed() {
	}
}
