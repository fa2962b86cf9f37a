/*
 * Lets the user change a player's position during a game and records how long the previous
 * position was held. onCreate reads the game context from the intent, fills the spinner from the
 * resource array for the current sport and takes the current minute from the clock text.
 * GetPosition then preselects the position stored for the game. On submit, SetPosition logs the
 * previous position with its minutes and SubmitPosition saves the new one. On success the clock
 * minute becomes the new base through setMinPlayed and the new name goes back to the caller with
 * RESULT_OK.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;

public class SZSPlayerPositionActivity extends SZSAbstractActivity {
	
	protected int gameId;
	protected String gameHalf;
	protected String playerPosition;
	protected Button submitBtn;
	protected Button cancelBtn;
	protected Spinner position_spinner;
	protected String position;
	protected ArrayAdapter<CharSequence> positionAdapter;
	TextView posText;
	TextView positionHeaderText;
	TextView positionText;
	RelativeLayout topLayout; 
	protected String chronoTime;
	protected int minPlayed;
	protected int countUp;
	protected int duration;
	protected int pos;
	protected boolean flag = false;
	/**
	 * Each of these arrays mirrors a spinner resource array: onItemSelected and GetPosition turn
	 * spinner indexes into names with them. Each must therefore list the same entries in the same
	 * order as its resource array, with Select at index 0.
	 */
	protected String positionArr[]={"Select","Right Back","Left Back","Centre Back","Right Centre Back","Left Centre Back","Right Midfield","Central attacking midfield","Central Deep Midfield","Right Centre Midfield","Left Centre Midfield","Centre Forward","Right Striker","Left Striker","Striker","Sub","Sweeper","Goalkeeper"};
	
	protected String bbPositionArr[]={"Select","Point Guard","Shooting Guard","Small Forward","Power Forward","Center"};
	
	protected String nbPositionArr[]={"Select","Goal Shooter","Wing Attack","Goal Attack","Centre","Wing Defence","Goal Defence","Goalkeeper"};
	
	protected String aflPositionArr[]={"Select","Back Pocket","Full Back","Half Back Flank","Centre Half Back","Wing","Centre","Half Forward Flank","Centre Half Forward","Forward Pocket","Full Forward","Ruck","Ruck Rover","Rover","Interchange"};
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_position);     
        
        // playerPosition is the position held until now, which SetPosition logs. duration is read
        // for the second-half check below.
        Bundle bundle = getIntent().getExtras();
        gameId = bundle.getInt("GameId");
        chronoTime = bundle.getString("chronometerTime");
        gameHalf = bundle.getString("gameHalf");
        playerPosition = bundle.getString("playerPosition");
        duration = bundle.getInt("duration");
        
        Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
        Typeface typface1 =  Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
        
        posText = (TextView)findViewById(R.id.posText);
        posText.setTypeface(typface);
        
        positionHeaderText = (TextView)findViewById(R.id.positionHeaderText);
        positionHeaderText.setTypeface(typface);
        
        positionText = (TextView)findViewById(R.id.positionText); 
        positionText.setTypeface(typface);
        
        topLayout = (RelativeLayout)findViewById(R.id.topLayout);
                
        cancelBtn = (Button)findViewById(R.id.cancelBtn);
        submitBtn = (Button)findViewById(R.id.submitBtn);
        position_spinner = (Spinner) findViewById(R.id.position_spinner);
        
        // Each sport id from 1 to 4 has its own resource array here and its own Java array above.
        // The same id picks both again in onItemSelected and GetPosition.
        if(getSportID() == 1)
        {
        	positionAdapter = ArrayAdapter.createFromResource(this, R.array.position_array, R.layout.spinner_dropdown_item);
        } 
        else if(getSportID() == 2)
        {
        	positionAdapter = ArrayAdapter.createFromResource(this, R.array.bb_position_array, R.layout.spinner_dropdown_item);
        }
        else if(getSportID() == 3)
        {
        	positionAdapter = ArrayAdapter.createFromResource(this, R.array.nb_position_array, R.layout.spinner_dropdown_item);
        }
        else if(getSportID() == 4)
        {
        	positionAdapter = ArrayAdapter.createFromResource(this, R.array.afl_position_array, R.layout.spinner_dropdown_item);
        }
        
        positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        position_spinner.setAdapter(positionAdapter);
        
        // Minute at which the current position began, read through the inherited getMinPlayed;
        // SubmitPosition moves it forward after each saved change.
        minPlayed = getMinPlayed();
          
        // current minute from the chronometer
        String[] timeStamp = chronoTime.split(":");
    	// Only the field before the first colon is used, so "12:34" gives countUp 12; a text with
    	// no colon is parsed whole.
    	countUp = Integer.parseInt(timeStamp[0]);
    	
    	if(gameHalf.equals("1st"))
        {
        	// In the first half, minute 0 counts as 1, so a change in the opening minute with
        	// minPlayed 0 still logs 1 - 0 = 1 minute.
        	if(countUp == 0)
        	{
        		countUp = 1;
        	}
        }
    	if(gameHalf.equals("2nd"))
        {
    		if(countUp == duration)
        	{
    			countUp = duration;
        	}
        }
           
        // The task's result is handled on the main thread after onCreate returns, so the selection
        // listener below is already attached when GetPosition selects the stored entry.
        GetPosition pos = new GetPosition();
        pos.execute(gameId);
        
        position_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
  			@Override
  			public void onItemSelected(AdapterView<?> arg0,View v, int postion, long arg3) 
  			{
  				// postion is the spinner index and picks the name from the Java array of the same
  				// sport; for example, index 2 under sport 2 gives "Shooting Guard".
  				if(getSportID() == 1)
  		        {
  					position = positionArr[postion];
  		        } 
  		        else if(getSportID() == 2)
  		        {
  		        	position = bbPositionArr[postion];
  		        }
  		        else if(getSportID() == 3)
  		        {
  		        	position = nbPositionArr[postion];
  		        }
  		        else if(getSportID() == 4)
  		        {
  		        	position = aflPositionArr[postion];
  		        }
  			}
  			@Override
  			public void onNothingSelected(AdapterView<?> arg0) 
  			{
  			}
          });
        
        cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				onBackPressed();
			}
		});
        
        submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// flag becomes true once SetPosition finishes. After that, further taps show this
				// alert instead of logging the position again. The alert clears the choice to "".
				if(position.equals("Select") || position.equals("") || flag)
    			{
    				position = "";
    				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
    		        Bundle bundle = new Bundle();
    		        bundle.putString("message","Please select player position.");
    		        bundle.putString("positiveTitle","OK");
    		        intent.putExtras(bundle);
    		        startActivityForResult(intent, 0);  
    			}
    			else
    			{
    				// Both tasks go to AsyncTask's default serial executor, so the old position is
    				// logged before the new one is saved.
    				SetPosition playerPos = new SetPosition();
    				playerPos.execute(playerPosition);
    				
    				SubmitPosition pos = new SubmitPosition();
    				pos.execute(position);
    			}
			}
		});
        
    }
    
    @Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
  	{
  		// The alert screen returns here, and requestCode is not checked. OK keeps this screen open
  		// for another choice; a cancel or any other result closes it without saving.
  		if (resultCode == RESULT_OK) 
  		{
  			if(data.getExtras() != null)
  			{
  				if(data.getExtras().getString("message")!=null)
  				{
  				}
  			}
  		}
  		else if (resultCode == RESULT_CANCELED) 
  		{
  			finish();
  		}
  		else
  		{
  			finish();
  		}
  	}
    
    class GetPosition extends AsyncTask<Integer, Integer, String> 
    {
    	ProgressDialog dialog=null;
    	boolean error = false,noNetwork=false;
    	@Override
		protected void onPreExecute()
    	{
    		dialog = ProgressDialog.show(SZSPlayerPositionActivity.this, "SportzStats", "Please wait for few seconds.... ");   
    	}
    	@Override
		protected String doInBackground(Integer... arg0) 
		{
    		SZSData dataObj = new SZSData(getApplicationContext());
			return dataObj.getPlayerPosition(arg0[0]);
		}   
		@Override
		protected void onPostExecute(String result)
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			// A stored name found in the sport's array selects that index. A null or unknown name
			// matches nothing and leaves the spinner on its first entry.
			if(getSportID() == 1)
	        {
				for(int i=0;i<positionArr.length;i++)
    			{
    				String pos = positionArr[i];
    				if(pos.equals(result))
    				{
    					position_spinner.setSelection(i);
    				}
    			}
	        }
	        if(getSportID() == 2)
	        {
	        	for(int j=0;j<bbPositionArr.length;j++)
    			{
    				String bbpos = bbPositionArr[j];
    				if(bbpos.equals(result))
    				{
    					position_spinner.setSelection(j);
    				}
    			}
	        }
	        if(getSportID() == 3)
	        {
	        	
	        	for(int k=0;k<nbPositionArr.length;k++)
    			{
    				String nbpos = nbPositionArr[k];
    				if(nbpos.equals(result))
    				{
    					position_spinner.setSelection(k);
    				}
    			}
	        }
	        if(getSportID() == 4)
	        {
	        	for(int a=0;a<aflPositionArr.length;a++)
    			{
    				String aflpos = aflPositionArr[a];
    				if(aflpos.equals(result))
    				{
    					position_spinner.setSelection(a);
    				}
    			}
	        }
		}
	}
    
    /**
     * Logs the position held so far, which is the playerPosition extra passed to execute, and then
     * marks the screen as submitted.
     */
    class SetPosition extends AsyncTask<String, Integer, Integer> 
    {
    	ProgressDialog dialog=null;
    	boolean error = false,noNetwork=false;
    	@Override
		protected void onPreExecute()
    	{
    		dialog = ProgressDialog.show(SZSPlayerPositionActivity.this, "SportzStats", "Please wait for few seconds.... ");     
    	}
    	@Override
		protected Integer doInBackground(String... arg0) 
		{
    		// With minPlayed 10 and countUp 30, the previous position is stored with 20 minutes.
    		// The returned id is passed on unchanged whether or not it is positive.
    		int id = -1;
    		SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
    		// Insert the previous position with the minutes counted since minPlayed.
			id = dataObj.insertPlayerPosition(arg0[0], gameId , countUp - minPlayed);	
								
			if(id >0)
			{
				return id;
			}
			else
			{
				return id;
			}
		}   
		@Override
		protected void onPostExecute(Integer result)
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			// Set whatever id the insert returned, so any later tap on submit goes to the alert
			// branch.
			flag = true;
		}
	}
    
    /**
     * Saves the newly chosen name as the game's current position and, if the update reports a
     * positive id, closes the screen.
     */
    class SubmitPosition extends AsyncTask<String, Integer, Integer> 
    {
    	ProgressDialog dialog=null;
    	boolean error = false,noNetwork=false;
    	@Override
		protected void onPreExecute()
    	{
    		dialog = ProgressDialog.show(SZSPlayerPositionActivity.this, "SportzStats", "Please wait for few seconds.... ");     
    	}
    	@Override
		protected Integer doInBackground(String... arg0) 
		{
    		int id = -1;
    		SZSData dataObj = new SZSData(getApplicationContext());
			id = dataObj.updatePlayerPosition(arg0[0], gameId);	
								
			if(id >0)
			{
				return id;
			}
			else
			{
				return id;
			}
		}   
		@Override
		protected void onPostExecute(Integer result)
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			// A result of 0 or less keeps the screen open, and nothing is returned to the caller.
			if(result >0)
			{	
				// The clock minute of this change is the base for the next one.
				setMinPlayed(countUp);
				Intent intent = new Intent();        			        		
				Bundle bundle = new Bundle();
				// The caller receives the new position name under the PlayerPosition key.
				bundle.putString("PlayerPosition",position);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
   
}
