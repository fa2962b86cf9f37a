/*
 * Lets the user pick one player for a sport. Connected players come from local storage and network
 * players from a remote search, and both appear in one ListView; the chosen player is passed on to
 * game setup. A MergeAdapter stacks the connected rows, a header view and the network rows, and
 * each search task refills its own adapter in onPostExecute. Selection is kept in each PlayerVO's
 * checked flag, which setView shows as a visible check button and which the item click reads back.
 * Adding a player, deleting a player and the message screens all return through onActivityResult,
 * which reruns the connected search.
 */
package com.pelrorex.szs.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.utils.Constant;
import com.pelrorex.szs.utils.ImageDownloader;
import com.pelrorex.szs.vo.PlayerVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SZSPlayerSearchActivity extends ListActivity {
	EditText searchEditText;
	protected Button searchBtn;
	protected ListView mainListView;
	RelativeLayout searchButtonLayout;
	protected Button nextBtn;
	/**
	 * Written by each row's getView as it draws, so it holds whichever player was drawn last, not
	 * the selected one.
	 */
	protected PlayerVO playerVO;
	protected Button backBtn;
	LinearLayout connectedPlayersListLayout;
	LinearLayout networkPlayersListLayout;
	LinearLayout networkPlayersLayout;
	TextView playerText;
	TextView networkPlayerText;
	TextView connectedPlayerHeaderText;
	protected TextView findText;
	protected TextView clickHereText;
	/**
	 * Both lists start as the adapters' backing lists in onCreate, but the search tasks later
	 * replace them with the lists from their results.
	 */
	protected List<PlayerVO> networkPlayerList;
	protected List<PlayerVO> connectedPlayerList;
	/**
	 * Collects every player handed back by the add-player screen; onActivityResult copies all of
	 * them onto connectedPlayerList.
	 */
	protected List<PlayerVO> addedConnectedPlayerList;
	protected ConnectedPlayerListAdapter connectedPlayerListAdapter;
	protected NetworkPlayerListAdapter networkPlayerListAdapter;
	protected MergeAdapter myMergeAdapter;
	TextView connectedplayerText;
	protected TextView addConnectedPlayerText;
	/**
	 * The player of the most recently clicked row. Next passes it on, and the delete path also
	 * writes it.
	 */
	protected PlayerVO	vo;
	protected int sportID;
	protected Button addConnectedPlayerBtn;
	/**
	 * Rebuilt on each row click; it holds the newly selected player, or nothing when the click
	 * deselects.
	 */
	protected List<PlayerVO> playerList;
	Button checkBtn;
	protected Button networkBtn;
	LinearLayout connectedPlayerMsgLayout;
	@Override  
	protected void onCreate(Bundle savedInstanceState)   
	{  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_search);
		// The launching intent must carry extras with "sportID". Values 1 to 4 pick the accent
		// colour used below, and any other value keeps the layout's colour.
		sportID = getIntent().getExtras().getInt("sportID");
		searchButtonLayout = (RelativeLayout)findViewById(R.id.searchButtonLayout);
		backBtn = (Button)findViewById(R.id.backBtn);
		nextBtn = (Button)findViewById(R.id.nextBtn);		
		connectedPlayerList = new ArrayList<PlayerVO>();
		// ArrayAdapter uses the list it is given as its storage, so the adapter's add and clear
		// change this list until the field is pointed at another one.
		connectedPlayerListAdapter = new ConnectedPlayerListAdapter(this,R.layout.activity_player_list, connectedPlayerList);
		networkPlayerList = new ArrayList<PlayerVO>();
		networkPlayerListAdapter = new NetworkPlayerListAdapter(this,R.layout.activity_player_list, networkPlayerList);
		addedConnectedPlayerList = new ArrayList<PlayerVO>();
		mainListView = (ListView) findViewById( android.R.id.list );
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // The header is inflated without a parent and becomes the middle section of the merge
	    // adapter. networkPlayersLayout, findText and clickHereText belong to it, so they are
	    // looked up through v, not through the activity.
	    View v = inflater.inflate(R.layout.network_player_header, null);
	    connectedPlayerMsgLayout = (LinearLayout)findViewById(R.id.connectedPlayerMsgLayout);
	    networkPlayersLayout =(LinearLayout)v.findViewById(R.id.networkPlayersLayout);
	    networkPlayerText =(TextView)v.findViewById(R.id.networkPlayerText);
		// The order of these calls fixes the positions: with 3 connected rows, positions 0 to 2
		// are connected players, 3 is the header and 4 onward are network players. The delete
		// handler depends on connected rows coming first.
		myMergeAdapter = new MergeAdapter();
		myMergeAdapter.addAdapter(connectedPlayerListAdapter);
		myMergeAdapter.addView(v);
		myMergeAdapter.addAdapter(networkPlayerListAdapter);
		setListAdapter(myMergeAdapter);		
		// type (light) is used for the header texts. type1 starts as regular for the search field
		// and is then reassigned to bold for the headings.
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Light.ttf");
		Typeface type1 = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Regular.ttf"); 
		searchEditText = (EditText)findViewById(R.id.playerSearchEditText);
		searchEditText.setTypeface(type1);
		type1 = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");	 
		playerText = (TextView)findViewById(R.id.playerText);
		playerText.setTypeface(type1);
		connectedplayerText = (TextView)findViewById(R.id.connectedplayerText);
	    connectedplayerText.setTypeface(type1);
		connectedPlayerHeaderText = (TextView)findViewById(R.id.connectedPlayerHeaderText);
		connectedPlayerHeaderText.setTypeface(type1);
		networkPlayerText.setTypeface(type1);
		addConnectedPlayerText = (TextView)findViewById(R.id.addConnectedPlayerText);
	    addConnectedPlayerText.setTypeface(type1);
	    // Sport 1 is blue, 2 red, 3 purple and 4 blue_afl. The same mapping is repeated for
	    // clickHereText further down.
	    if(sportID ==1)
			addConnectedPlayerText.setTextColor(getResources().getColor(R.color.blue));
		else if(sportID ==2)
			addConnectedPlayerText.setTextColor(getResources().getColor(R.color.red));
		else if(sportID ==3)
			addConnectedPlayerText.setTextColor(getResources().getColor(R.color.purple));
		else if(sportID ==4)
			addConnectedPlayerText.setTextColor(getResources().getColor(R.color.blue_afl));
	    // Returning false leaves the touch to the text view. The add-player screen is started with
	    // request code 0, and its result is handled in onActivityResult.
	    addConnectedPlayerText.setOnTouchListener(new View.OnTouchListener() {                	 
            @Override
            public boolean onTouch(View v, MotionEvent event) {   
            	Intent intent = new Intent(getApplicationContext(),SZSAddPlayerActivity.class);			
        		startActivityForResult(intent, 0);
                return false;
            }
        });   	   
		// Fills the connected list when the screen opens. The task reads the search field itself
		// in doInBackground rather than the passed text.
		ConnectedPlayerSearch connectedPlayerSearch = new ConnectedPlayerSearch();
		connectedPlayerSearch.execute(searchEditText.getText().toString());		
		
        // Orders players by lowercased "first last". For example, "amy Zed" becomes "amy zed" and
        // "Ben able" becomes "ben able", so Amy sorts first. ArrayAdapter.sort orders only the
        // items the adapter holds at this moment.
        connectedPlayerListAdapter.sort(new Comparator<PlayerVO>() {
			@Override
			public int compare(PlayerVO lhs, PlayerVO rhs) {
				String firstPlayerName = (lhs.getFirstName() + " "+lhs.getLastName()).toLowerCase();
				String secondPlayerName = (rhs.getFirstName() + " "+rhs.getLastName()).toLowerCase();
				return firstPlayerName.compareTo(secondPlayerName);
			}
		});  
       
    	 searchBtn = (Button)findViewById(R.id.searchBtn);	
    	 // Search starts disabled and is enabled only by touching the search field. The click
    	 // handler checks isEnabled again before it does anything.
    	 searchBtn.setEnabled(false);
    	searchEditText.setOnTouchListener(new View.OnTouchListener(){                	 
             @Override
             public boolean onTouch(View v, MotionEvent event) {   
            	
            	 searchBtn.setEnabled(true);
                 return false;
             }
         });
		searchBtn.setOnClickListener(new View.OnClickListener() { 	
			 @Override	 
			public void onClick(View v) {	
                // Every search press clears the selection state shown by Next, disabling it and
                // swapping in its inactive image before any results arrive.
                nextBtn.setEnabled(false);
			    nextBtn.setBackgroundResource(R.drawable.next1_btn);
				 if(searchBtn.isEnabled()){
					 
					 String searchText = searchEditText.getText().toString().trim();
                     // Hides the soft keyboard so the result list is not covered.
                     InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					 imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
					 // Clear Connected player list
					 connectedPlayerListAdapter.notifyDataSetChanged();
					 // Both adapters are emptied and the merge adapter is notified, so the rows of
					 // the previous search disappear at once.
					 connectedPlayerListAdapter.clear();					
					 // Clear Network player list
					 networkPlayerListAdapter.notifyDataSetChanged();
					 networkPlayerListAdapter.clear();
					 myMergeAdapter.notifyDataSetChanged();
					 if(searchText != ""){
						 // The lists of the last search are dropped: the searches below bring
						 // this search's lists, which their onPostExecute lists and checks.
						 connectedPlayerList = null;
						 networkPlayerList = null;
						 //Connected Search			 	
						 ConnectedPlayerSearch connectedPlayerSearch = new ConnectedPlayerSearch();
						 connectedPlayerSearch.execute(searchText);
						 if(connectedPlayerList != null && connectedPlayerList.size() != 0){
							 connectedPlayerMsgLayout.setVisibility(View.GONE);
							 for(PlayerVO playerVO:connectedPlayerList){
								 String playerName = playerVO.getFirstName() + " " + playerVO.getLastName();
								
								 // The match is a case-sensitive substring test on "first last".
								 // For example, "Sam" matches "Sam Lee" but not "sam lee".
								 if(playerName.contains(searchText) == true){
									 connectedPlayerListAdapter.add(playerVO);	
									 
								 }
							 }
						 }
						 else{
						

							 connectedPlayerMsgLayout.setVisibility(View.VISIBLE);							

						 }
						 connectedPlayerListAdapter.notifyDataSetChanged();
						 myMergeAdapter.notifyDataSetChanged();
						 
						 //Network Search			 	
						 NetworkPlayerSearch networkPlayerSearch = new NetworkPlayerSearch();
						 networkPlayerSearch.execute(searchText);
						 if(networkPlayerList != null && networkPlayerList.size() != 0){
							 for(PlayerVO playerVO:networkPlayerList){
								 String playerName = playerVO.getFirstName() + " " + playerVO.getLastName();
								 if(playerName.contains(searchText) == true){
									
									 
									 networkPlayerListAdapter.add(playerVO);	
								 }
							 }
						 }
						 else{						
							 networkPlayersLayout.setVisibility(View.VISIBLE);
						 }
						 networkPlayerListAdapter.notifyDataSetChanged();
						 myMergeAdapter.notifyDataSetChanged();
					 }
					 else{
						 if(connectedPlayerList != null && connectedPlayerList.size() != 0){
							 
							 connectedPlayerMsgLayout.setVisibility(View.GONE);
						 }
						 if(networkPlayerList != null && networkPlayerList.size() != 0){
							 
							 networkPlayersLayout.setVisibility(View.VISIBLE);
						 }
					 
					 }
				}									
			}
		}); 
		// Clicking toggles the row. A visible check button means the row was selected, so the
		// click deselects it and disables Next; otherwise the click selects it and enables Next.
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           	@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {				   
	        	 			
				      // Get the Item from ListView
				      vo = (PlayerVO)myMergeAdapter.getItem(position);
				      playerList= new ArrayList<PlayerVO>();
				      Button onlinePlayerCheckBtn = (Button)view.findViewById(R.id.checkBtn);
				     
				      if(onlinePlayerCheckBtn.getVisibility()== View.VISIBLE){
				    		 vo.setCheckedAlready(false);
				    		 nextBtn.setEnabled(false);
				    		 nextBtn.setBackgroundResource(R.drawable.next1_btn);
					   }
					else {
								
							vo.setCheckedAlready(true);
							
							playerList.add(vo);
							nextBtn.setEnabled(true);
					        nextBtn.setBackgroundResource(R.drawable.next_btn);
					}
					// Invalidating the merge adapter makes every row redraw with its new checked
					// flag.
					myMergeAdapter.notifyDataSetInvalidated();
					checkBtn = (Button)view.findViewById(R.id.checkBtn);
					// These loops leave at most one player checked. With A selected, clicking B
					// gives playerList = [B], and the loops set A to false and B to true. On a
					// deselect playerList is empty, so the loops change nothing, because vo was
					// already unchecked above.
					if(connectedPlayerList != null && connectedPlayerList.size() != 0){
						for(PlayerVO player:connectedPlayerList){						
							for(PlayerVO p: playerList){
								if(!player.equals(p)){
									player.setCheckedAlready(false);
								}	
								else{
									if(p.isCheckedAlready()){
										player.setCheckedAlready(true);
									}
									else{
										player.setCheckedAlready(false);
									}	
								}
							}
						}
					}
					if(networkPlayerList != null && networkPlayerList.size() != 0){
						for(PlayerVO player:networkPlayerList){
							for(PlayerVO p: playerList){
								if(!player.equals(p)){
									
									player.setCheckedAlready(false);
								}
								else{
									if(p.isCheckedAlready()){
										
										player.setCheckedAlready(true);
									}
									else{
										
										player.setCheckedAlready(false);
									}	
								}
							}
						}
					}
				}
	        	  
		});
	
		// A long press asks for confirmation before deleting. Returning true consumes the press,
		// so no item click follows it.
		mainListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {				
	        @Override
	        public boolean onItemLongClick(AdapterView<?> a, View v,final int position, long id) { 
	        	nextBtn.setEnabled(false);
	 			AlertDialog.Builder dialog = new AlertDialog.Builder(SZSPlayerSearchActivity.this); 
	             dialog.setTitle("SportZStats");
	  
	             dialog.setMessage("Do you really want to delete?"); 	
	             dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() { 
	                 public void onClick(DialogInterface dialog, int id) { 
	                	 // Because connected rows come first in the merge adapter, a merge
	                	 // position that matches a connected player is also that player's position
	                	 // in connectedPlayerListAdapter.
	                	 if(connectedPlayerList != null && connectedPlayerList.size() != 0){
	                	 
		                		 for(PlayerVO player:connectedPlayerList){
		                			 if(myMergeAdapter.getItem(position).equals(player)){
		                				 
		                				 vo = connectedPlayerListAdapter.getItem(position);
		                				 // The player is flagged as deleted and then passed to
		                				 // DeletePlayer, which removes it through SZSData in the
		                				 // background.
		                				 vo.setIsDeleted(1);
		        		        		 DeletePlayer deletePlayer = new DeletePlayer();
		     	                		 deletePlayer.execute(vo);
		     	                		 dialog.cancel();
		                			 }
		                		 }
	                	 }
	                	 // Network players cannot be deleted; a second dialog only tells the user
	                	 // so.
	                	 if(networkPlayerList != null && networkPlayerList.size() != 0){
 	                		 for(PlayerVO player:networkPlayerList){
 	                			 if(myMergeAdapter.getItem(position).equals(player)){
			                		 AlertDialog.Builder dialog1 = new AlertDialog.Builder(SZSPlayerSearchActivity.this); 
	 	                   			 dialog1.setTitle("SportZStats");
	 	                   			 dialog1.setMessage("Delete player from sportzstat network is not allowed."); 
	 	                   			 dialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
	 	                        
	 	                   				public void onClick(DialogInterface dialog, int id) { 					
		 	                   				dialog.cancel();	// dismiss the dialog
		 	                   			} 
		 	                   		}); 
		 	                       dialog1.show();
 	                			 };	                			 
		                			 
 	                		 }
 	                	 } 
	                	
	                	 		                	
	                   } 
	             });
	             dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
	                 public void onClick(DialogInterface dialog, int whichButton) { 
	                     dialog.cancel();
	                 }
	             });	  
	             dialog.show(); 
	             return true;
	        }
		});	
		 backBtn.setOnClickListener(new View.OnClickListener() 
			{				
				@Override
				public void onClick(View v) {					
					// Goes through the activity's back handling, so Back behaves like the system
					// back key.
					onBackPressed();
				}
			});
		 // The click listener is attached only if Next is already enabled when onCreate reaches
		 // this point; enabling Next later does not attach one.
		 if(nextBtn.isEnabled()){
			 	nextBtn.setOnClickListener(new View.OnClickListener() 
				{				
					@Override
					public void onClick(View v) {
						// vo goes to SZSGameSetupActivity as the serializable "PlayerVO" extra
						// together with sportID. This screen then finishes, so Back from setup
						// does not return here.
						if(vo !=null){
							Intent intent = new Intent (getApplicationContext(), SZSGameSetupActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("PlayerVO", vo);
							bundle.putInt("sportID", sportID);
							intent.putExtras(bundle);
				        	startActivity(intent);
				        	finish();		
						}
						else{
							nextBtn.setEnabled(false);
						}
						
						
					}
				});
		 }
		// Both header texts are looked up in the inflated header view v.
		findText = (TextView)v.findViewById(R.id.findText);
		findText.setTypeface(type);
		clickHereText = (TextView)v.findViewById(R.id.clickHereText);
		clickHereText.setTypeface(type);
		if(sportID ==1)
			clickHereText.setTextColor(getResources().getColor(R.color.blue));
		else if(sportID ==2)
			clickHereText.setTextColor(getResources().getColor(R.color.red));
		else if(sportID ==3)
			clickHereText.setTextColor(getResources().getColor(R.color.purple));
		else if(sportID ==4)
			clickHereText.setTextColor(getResources().getColor(R.color.blue_afl));
		// Behaves like addConnectedPlayerText: each touch starts the add-player screen with
		// request code 0.
		clickHereText.setOnTouchListener(new View.OnTouchListener() {                	 
            @Override
            public boolean onTouch(View v, MotionEvent event) {   
    			Intent intent = new Intent(getApplicationContext(),SZSAddPlayerActivity.class);			
        		startActivityForResult(intent, 0);
                return false;
            }
        }); 

	}  
	@Override  
	public void onBackPressed() {  
	super.onBackPressed();
	}  
	@Override  
	protected void onRestart() {  
	super.onRestart();  
	}  
	@Override  
	protected void onResume() {  
	super.onResume();  
	
	}  
	/**
	 * The add-player screen and AlertDialogActivity both use request code 0, so any RESULT_OK
	 * result arrives here. A player is added only when the result bundle holds a "PlayerVO".
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	if (resultCode == RESULT_OK) { 
		 Bundle bundle = data.getExtras();
		 if(bundle !=null){
			 if(bundle.getSerializable("PlayerVO") != null){
				 PlayerVO vo =(PlayerVO)bundle.getSerializable("PlayerVO");
	        	 addedConnectedPlayerList.add(vo);	        	
			 }
		 }
		 myMergeAdapter.notifyDataSetInvalidated();
		 // Appends every player collected so far, not just the newest one.
		 for(PlayerVO vo:addedConnectedPlayerList){
			 connectedPlayerList.add(vo);
		 }
		 
		
		 // Reruns the connected search with the current field text. Its onPostExecute replaces
		 // connectedPlayerList and refills the connected rows.
		 ConnectedPlayerSearch connectedPlayerSearch = new ConnectedPlayerSearch();
		 connectedPlayerSearch.execute(searchEditText.getText().toString());
		 
		 myMergeAdapter.notifyDataSetChanged();
		 if(connectedPlayerList.isEmpty()){
			 nextBtn.setEnabled(false);
		 }
		 // Next stays enabled only if the connected list is not empty and no player in either list
		 // is unchecked.
		 if (connectedPlayerList != null && connectedPlayerList.size()!=0){
	 		 for(PlayerVO player:connectedPlayerList){
	 			 if(!player.isCheckedAlready()){
	 				 nextBtn.setEnabled(false);
	 			 }
	 		 }
		 }
		 if (networkPlayerList != null && networkPlayerList.size()!=0){
			 for (PlayerVO player:networkPlayerList){
				 if(!player.isCheckedAlready()){
					 nextBtn.setEnabled(false);
				 }
			 }
		 }
		
	}  
	}  
	

	/**
	 * Fills one row: the name as "first last" in bold; the address as "suburb,state" only when
	 * both parts are non-empty, otherwise blank; the birth date as stored; and an always-blank
	 * team field. The photo is downloaded from Constant.PLAYERPHOTOURL plus the player's photo
	 * path, with photo_bg used when there is no path.
	 */
	public void setView(View v,  PlayerVO playerVO){			 
			 TextView playerName = (TextView)v.findViewById(R.id.playerName);
	    	 String friendName = playerVO.getFirstName() + " " + playerVO.getLastName();
	    	 playerName.setText(friendName);
	    	 Typeface type = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");	    	 
	    	 playerName.setTypeface(type);	    	
	    	 TextView address = (TextView)v.findViewById(R.id.address);
	    	 if(!playerVO.getSuburb().equals("") && !playerVO.getState().equals("")){
	    		 address.setText(playerVO.getSuburb() + "," + playerVO.getState());
	    	 }
	    	 else{
	    		
	    		 address.setText("");
	    	 }
	    	 type = Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Light.ttf");				  	 
	    	 address.setTypeface(type);
	    	 TextView birthDate = (TextView)v.findViewById(R.id.birthDate);
	    	 birthDate.setText(playerVO.getBirthDate());
	    	 birthDate.setTypeface(type);
	    	 TextView teamName = (TextView)v.findViewById(R.id.teamName);
	    	 teamName.setText("");
	    	 teamName.setTypeface(type);
	    	 ImageView playerImg = (ImageView)v.findViewById(R.id.playerImg);

			 if (playerVO.getPhotoURL() != null && !playerVO.getPhotoURL().equals("")) {
				 ImageDownloader imageDownloader  = new ImageDownloader();
				 imageDownloader.download(Constant.PLAYERPHOTOURL + playerVO.getPhotoURL(), playerImg,"");
			 }
			 else{					 
				 playerImg.setImageResource(R.drawable.photo_bg);
			 }
	    	 // Also overwrites the activity's checkBtn field with this row's button.
	    	 checkBtn = (Button)v.findViewById(R.id.checkBtn);
	    	
	    	 // The check button's visibility is how selection is displayed, and onItemClick reads
	    	 // it back to decide whether a click selects or deselects.
	    	 if(!playerVO.isCheckedAlready()){
	    		 checkBtn.setVisibility(View.GONE);
	    	 }
	    	 else{
	    		 checkBtn.setVisibility(View.VISIBLE);	
	    	 }
	}		
	/**
	 * Its connectedPlayerList field hides the activity's field of the same name, and it keeps the
	 * list passed to the constructor, which is also the ArrayAdapter's storage.
	 */
	public class ConnectedPlayerListAdapter extends ArrayAdapter<PlayerVO> {
		Context context  = null;
		List<PlayerVO> connectedPlayerList = null;

		public ConnectedPlayerListAdapter(Context context, int resource, List<PlayerVO> connectedPlayerList) {
			super(context, resource, connectedPlayerList);
			this.context = context;
			this.connectedPlayerList = connectedPlayerList;
		}
		
		/**
		 * Returns the constructor's list, which the adapter's add and clear calls change.
		 */
		public List<PlayerVO>  getPlayersList(){
			return this.connectedPlayerList;
		}
		/** Returns the view for a specified row
		 * @param position Specifies the current row
		 * @param convertView A reusable view
		 * @param parent The parent ViewGroup
		 */
		@Override 
		public View getView(int position, View convertView, ViewGroup parent) 
		{			
			// Reuses convertView when the ListView supplies one and otherwise inflates
			// activity_player_list. Any exception is printed and the row is returned as it is.
			View v = convertView;
		
	        try{
	        	if(v == null){
	            	LayoutInflater inflater = (LayoutInflater)SZSPlayerSearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = inflater.inflate(R.layout.activity_player_list, null);                
	            }
	            if(connectedPlayerList != null && connectedPlayerList.size() != 0){
	            	// Writes the shared playerVO field; the search tasks keep their results local.
	            	playerVO = connectedPlayerList.get(position);
		            if(playerVO != null){
		            	setView(v,playerVO);
		            }
	            }
	            
	        }
	        catch(Exception ex){  
	        	ex.printStackTrace();
	        }
	        return v;
		}
	}  
	/**
	 * Loads connected players from local storage while a progress dialog is shown. Its
	 * onPostExecute, which runs on the UI thread, replaces connectedPlayerList and refills the
	 * connected adapter.
	 */
	class ConnectedPlayerSearch extends AsyncTask<String, Integer, PlayerVO>{		
		ProgressDialog dialog = null;
		boolean error=false;
		boolean noNetwork =false;		

		@Override  
		protected void onPreExecute(){  			
				dialog = ProgressDialog.show(SZSPlayerSearchActivity.this, "SportzStats",
	                	"Please wait for few seconds.... ");
		} 	
		@Override  
		  protected PlayerVO doInBackground(String... params) {  
			SZSData dataObj = new SZSData(getApplicationContext());		
			// A local result: the rows' getView writes the playerVO field on the UI thread.
			PlayerVO playerVO = null;
			try {
				// The result's player lists are built from the trimmed field text. An IOException
				// is printed and gives a null result, which onPostExecute treats as no players.
				playerVO = dataObj.getPlayersList(searchEditText.getText().toString().trim());
			} catch (IOException e) {
				e.printStackTrace();
			}		
			return playerVO;
		  } 	 
	
		@Override  
		  protected void onPostExecute(PlayerVO s) { 
			if (dialog.isShowing()) {
				dialog.dismiss();
			}		
			if (s != null) { 
				// Switches the activity's field to the list in the result. The adapter keeps its
				// own list, so clear below empties that list and not this one.
				connectedPlayerList = s.getConnectedPlayerList();
				if(connectedPlayerList != null && connectedPlayerList.size() != 0){
			
					connectedPlayerListAdapter.notifyDataSetInvalidated();
					connectedPlayerListAdapter.clear();
					myMergeAdapter.notifyDataSetInvalidated();
					connectedPlayerMsgLayout.setVisibility(View.GONE);
					
					// Copies the result rows into the adapter one by one, which adds them to the
					// adapter's own list.
					for(PlayerVO playerVO:connectedPlayerList){					
						connectedPlayerListAdapter.add(playerVO);
					}
					connectedPlayerListAdapter.notifyDataSetChanged();
					myMergeAdapter.notifyDataSetChanged();
				}
				else{
					connectedPlayerListAdapter.notifyDataSetInvalidated();
					connectedPlayerListAdapter.clear();
					myMergeAdapter.notifyDataSetInvalidated();
					// With no connected players, the message layout is shown in place of the rows.
					connectedPlayerMsgLayout.setVisibility(View.VISIBLE);
					
					myMergeAdapter.notifyDataSetChanged();
				}				
			}
			else{
				connectedPlayerMsgLayout.setVisibility(View.VISIBLE);
				
			}
		}
	}
	/**
	 * Works like ConnectedPlayerListAdapter on its own list, but it also makes the header's
	 * networkPlayersLayout visible whether or not there are rows to draw.
	 */
	class NetworkPlayerListAdapter extends ArrayAdapter<PlayerVO> {
		Context context  = null;
		List<PlayerVO> networkPlayerList = null;

		public NetworkPlayerListAdapter(Context context, int resource, List<PlayerVO> networkPlayerList) {
			super(context, resource, networkPlayerList);
			this.context = context;
			this.networkPlayerList = networkPlayerList;
		}
		
		public List<PlayerVO>  getPlayersList(){
			return this.networkPlayerList;
		}
		/** Returns the view for a specified row
		 * @param position Specifies the current row
		 * @param convertView A reusable view
		 * @param parent The parent ViewGroup
		 */
		@Override 
		public View getView(int position, View convertView, ViewGroup parent) 
		{			
			View v = convertView;		
	        try{
	        	if(v == null){
	            	LayoutInflater inflater = (LayoutInflater)SZSPlayerSearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = inflater.inflate(R.layout.activity_player_list, null);                
	            }
	            if(networkPlayerList != null && networkPlayerList.size() != 0){
	            	playerVO = networkPlayerList.get(position);
		            if(playerVO != null){
		            	setView(v,playerVO);		    
		            	networkPlayersLayout.setVisibility(View.VISIBLE);	
		            }
		   
	            }	
	            else{
	            	networkPlayersLayout.setVisibility(View.VISIBLE);
	            }
	           
	        }
	        catch(Exception ex){  
	        	ex.printStackTrace();
	        }
	        return v;
		}
	}  
	/**
	 * Searches the network for players through SZSManager in the background while a progress
	 * dialog is shown.
	 */
	class NetworkPlayerSearch extends AsyncTask<String, Integer, PlayerVO>{		
		ProgressDialog dialog = null;
		boolean error=false;
		boolean noNetwork =false;		

		@Override  
		protected void onPreExecute(){  			
				dialog = ProgressDialog.show(SZSPlayerSearchActivity.this, "SportzStats",
	                	"Please wait for few seconds.... ");
		} 	
		@Override  
		  protected PlayerVO doInBackground(String... params) {  
			SZSManager szsManage = new SZSManager();
			return szsManage.GetPlayerList(params[0]);
		  } 	 
	
		@Override  
		  protected void onPostExecute(PlayerVO s) { 
			if (dialog.isShowing()) {
				dialog.dismiss();
			}		
			if (s != null) { 
				networkPlayerList = s.getNetworkPlayerList();
				if(networkPlayerList != null && networkPlayerList.size() != 0){
					networkPlayerListAdapter.notifyDataSetInvalidated();
					networkPlayerListAdapter.clear();
					myMergeAdapter.notifyDataSetInvalidated();
					networkPlayersLayout.setVisibility(View.VISIBLE);	
					// Network players whose email matches a connected player's email are skipped.
					// For example, if connected players have emails E1 and the network returns E1
					// and E2, only the E2 player is added. With no connected players, every
					// network player is added.
					if(connectedPlayerList != null && connectedPlayerList.size()!= 0){
						for(PlayerVO playerVO:networkPlayerList){					
							boolean inserFlag = true;
							for(PlayerVO p: connectedPlayerList){
								if(p.getPlayerEmailId().equals(playerVO.getPlayerEmailId())){
									inserFlag = false;
									break;
								}
							}	
							if(inserFlag == true){								
								networkPlayerListAdapter.add(playerVO);
							}		    				
						}		    			
					}	
					else{		    		
						for(PlayerVO playerVO:networkPlayerList){					
							networkPlayerListAdapter.add(playerVO);
						}						
					}
					networkPlayerListAdapter.notifyDataSetChanged();
					myMergeAdapter.notifyDataSetChanged();							      
		    	}
				
			}
			else{
				networkPlayersLayout.setVisibility(View.VISIBLE);
				
			}
			// The tasks run in turn, so the connected search has already listed its rows. Only
			// when both lists show no player does it open AlertDialogActivity. Its result also
			// comes back with request code 0.
			if(connectedPlayerListAdapter.isEmpty() && networkPlayerListAdapter.isEmpty()){
				Intent intent = new Intent (getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Player not found.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}
	}
	/**
	 * Deletes one player through SZSData in the background. A count above zero opens
	 * AlertDialogActivity with a success message and request code 0, and its result comes back to
	 * onActivityResult.
	 */
	class DeletePlayer extends AsyncTask<PlayerVO, Integer, Integer> {		
		ProgressDialog dialog = null;
		boolean error=false;
		boolean noNetwork =false;		

		@Override  
		protected void onPreExecute(){  			
				dialog = ProgressDialog.show(SZSPlayerSearchActivity.this, "SportzStats",
	                	"Please wait for few seconds.... ");
		} 	
		@Override  
		  protected Integer doInBackground(PlayerVO... params) {  
			SZSData  dataobj = new SZSData(getApplicationContext());
			return dataobj.deletePlayer(params[0]);
			
		  } 	 
	
		@Override  
		  protected void onPostExecute(Integer s) { 
			if (dialog.isShowing()) {
				dialog.dismiss();
			}		
			// A count of zero or less only dismisses the progress dialog; nothing else is shown.
			if (s >0 ) { 
					 Intent intent = new Intent (getApplicationContext(), AlertDialogActivity.class);
					 Bundle bundle = new Bundle();
					 bundle.putString("message", "Player deleted successfully.");
					 bundle.putString("positiveTitle", "OK");
					 intent.putExtras(bundle);
					 startActivityForResult(intent, 0);		
			}	
		}
	}
	
	
}
