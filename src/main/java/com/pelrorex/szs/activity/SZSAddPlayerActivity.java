/*
 * Collects a player's full name and e-mail, checks them, stores the player through SZSInsertData
 * on a background AsyncTask, and hands the new PlayerVO back to the caller. Every message, whether
 * a validation error or the outcome of the insert, is shown by launching AlertDialogActivity with
 * request code 0 and a single OK button. Because that dialog sends its message back on OK,
 * onActivityResult picks out the success dialog by comparing the text, and only then returns the
 * player through setResult. The vo field carries the checked player from the add click to that
 * final step.
 */
package com.pelrorex.szs.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.PlayerVO;

import java.util.regex.Pattern;

public class SZSAddPlayerActivity extends SZSAbstractActivity {

	protected RelativeLayout addPlayerLayout;
	protected Button backBtn;
	protected Button addBtn;
	TextView addPlayerText;
	Typeface typface;
	TextView infoText;
	EditText playerNameEditText;
	EditText playerEmailIdEditText;
	protected PlayerVO vo;
	PlayerVO playerVO;
	AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_player);
		addPlayerLayout=(RelativeLayout)findViewById(R.id.addPlayerLayout);
		backBtn=(Button)findViewById(R.id.backBtn);
		addBtn=(Button)findViewById(R.id.addBtn);
		typface=Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");
		addPlayerText=(TextView)findViewById(R.id.addPlayerText);
		addPlayerText.setTypeface(typface);
		infoText=(TextView)findViewById(R.id.infoText);
		infoText.setTypeface(typface);
		playerNameEditText=(EditText)findViewById(R.id.playerNameEditText);
		playerNameEditText.setTypeface(typface);
		playerEmailIdEditText=(EditText)findViewById(R.id.playerEmailIdEditText);
		playerEmailIdEditText.setTypeface(typface);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Touching the e-mail field enables the add button and gives it its active background;
		// returning false lets the EditText still handle the touch for focus and the cursor.
		playerEmailIdEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				addBtn.setEnabled(true);
				addBtn.setBackgroundResource(R.drawable.add_btn);
				return false;
			}
		});
		
		// The click listener is attached only if the button is enabled at the moment the screen is
		// created.
		if(addBtn.isEnabled())
		{
			addBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null from getValues means a check failed; getValues has already opened its
					// own specific dialog, so this branch opens the general one as well.
					vo=getValues();
					if(vo!=null)
					{
						AddPlayer addPlayer=new AddPlayer();
						addPlayer.execute(vo);
					}
					else
					{
						Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);  
						Bundle data=new Bundle();
						data.putString("message", "Please enter valid information.");
						data.putString("positiveTitle","OK");
						intent.putExtras(data);  
						startActivityForResult(intent,0);
					}
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every dialog here has only an OK button, so RESULT_OK also arrives after errors; those
		// cases fall through and leave the form open for another try. The success text must match
		// the one sent in onPostExecute exactly.
		if (resultCode == RESULT_OK) 
		{
			if(data.getExtras()!=null)
			if(data.getExtras().getString("message").equals("Player added successfully.")){
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("PlayerVO", vo);
				intent.putExtras(bundle);  
				setResult(RESULT_OK,intent);  
				finish();
			}
		}
		else if (resultCode == RESULT_CANCELED) 
			finish();
		else
			finish();
	}
	
	/**
	 * Returns a PlayerVO holding the split name and the e-mail. If a check fails, it opens a
	 * dialog naming the first failed check and returns null. The checks are: empty name, empty
	 * e-mail, e-mail longer than 255 characters, and e-mail not matching the pattern.
	 */
	protected PlayerVO getValues() 
	{
		PlayerVO playerVO=new PlayerVO();
		String name=playerNameEditText.getText().toString();
		String emailId=playerEmailIdEditText.getText().toString();
		if(name!=null && !name.trim().equals(""))
		{
			if(name.contains(" "))
			{
				// Splitting on single spaces keeps only the first two words: "Ann Lee Smith" gives
				// first name "Ann" and last name "Lee", and "Smith" is dropped.
				String[] nameArr=name.split(" ");
				playerVO.setFirstName(nameArr[0]);
				playerVO.setLastName(nameArr.length>1?nameArr[1]:"");
			}
			else
			{
				playerVO.setFirstName(name);
				playerVO.setLastName("");
			}
			if(emailId!=null && !emailId.trim().equals(""))
			{
				if(emailId.length() > 255)
				{
					Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);  
					Bundle data=new Bundle();
					data.putString("message", "Email Id must contain less than 255 characters.");
					data.putString("positiveTitle","OK");
					intent.putExtras(data);  
					startActivityForResult(intent,0);
					playerVO=null;
				}
				else if(!Pattern.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$",emailId))
				{
					Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);  
					Bundle data=new Bundle();
					data.putString("message", "Email Id must be in form example@example.com.");
					data.putString("positiveTitle","OK");
					intent.putExtras(data);  
					startActivityForResult(intent,0);
					playerVO=null;
				}
				else
					playerVO.setPlayerEmailId(emailId);
			}
			else
			{
				Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);  
				Bundle data=new Bundle();
				data.putString("message", "Please enter Email Id.");
				data.putString("positiveTitle","OK");
				intent.putExtras(data);  
				startActivityForResult(intent,0);
				playerVO=null;
			}
		}
		else
		{
			Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);  
			Bundle data=new Bundle();
			data.putString("message", "Please enter User's Full Name.");
			data.putString("positiveTitle","OK");
			intent.putExtras(data);  
			startActivityForResult(intent,0);
			playerVO=null;
		}
		return playerVO;
	}
	
	/**
	 * Runs the insert off the UI thread behind a progress dialog. The result is the player that
	 * was passed in when addPlayer returns a positive row ID, and null otherwise.
	 */
	public class AddPlayer extends AsyncTask<PlayerVO, Integer, PlayerVO>
	{
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(SZSAddPlayerActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected PlayerVO doInBackground(PlayerVO... params) {
			SZSInsertData dataObj=new SZSInsertData(getApplicationContext());
			long id=dataObj.addPlayer(params[0]);
			if(id>0)
				return params[0];
			else
				return null;
		}
		
		@Override
		protected void onPostExecute(PlayerVO result) {
			// The progress dialog opened in onPreExecute is closed before the outcome dialog
			// opens; the outcome then reaches onActivityResult through that dialog's result.
			if(dialog.isShowing())
				dialog.dismiss();
			if(result!=null)
			{
				Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);  
				Bundle data=new Bundle();
				data.putString("message", "Player added successfully.");
				data.putString("positiveTitle","OK");
				intent.putExtras(data);  
				startActivityForResult(intent,0);
			}
			else
			{
				Intent intent=new Intent(getApplicationContext(),AlertDialogActivity.class);  
				Bundle data=new Bundle();
				data.putString("message", "Player cound not added.Please try again.");
				data.putString("positiveTitle","OK");
				intent.putExtras(data);  
				startActivityForResult(intent,0);
			}
		}
	}
}
