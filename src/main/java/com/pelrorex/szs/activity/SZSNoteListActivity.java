/*
 * Shows the notes stored for one game in a list and links to screens for adding and editing them.
 * onCreate reads the game id and clock time from the launching intent, wires the buttons and an
 * empty adapter, then starts GetNoteList. GetNoteList loads the notes from SZSData off the main
 * thread and refills the adapter in onPostExecute. NoteListAdapter draws each row and gives it an
 * edit button that opens SZSEditNoteActivity with that row's note. The noteVO field is shared:
 * list taps and row drawing both write it.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.NoteVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SZSNoteListActivity extends SZSAbstractActivity
{   
	/**
	 * Set from the GameId extra in onCreate; it is forwarded to every screen opened from here and
	 * is the key used to load the notes.
	 */
	protected int gameId;
	protected String chronoTime;
	protected Button backBtn;
	protected Button newBtn;
	protected List<NoteVO> noteList;
	protected NoteVO noteVO;
	protected ListView noteListView;
	protected NoteListAdapter noteListAdapter;
	protected TextView noteText;
	RelativeLayout noteListLayout;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        
        // Both extras are read from the launching intent; Bundle.getInt gives 0 when GameId is
        // absent.
        Bundle bundle = getIntent().getExtras();
        gameId = bundle.getInt("GameId");
        chronoTime = bundle.getString("chronometerTime");
               
        Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
        
        noteText = (TextView)findViewById(R.id.noteText); 
        noteText.setTypeface(typface);
        
        noteListLayout = (RelativeLayout)findViewById(R.id.noteListLayout);
        
        newBtn = (Button)findViewById(R.id.newBtn);
        backBtn = (Button)findViewById(R.id.backBtn);
       
        backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				onBackPressed();
			}
		});
        
        newBtn.setOnClickListener(new View.OnClickListener() 
	    {			
			public void onClick(View arg0) 
			{
				// The game id and clock time are forwarded unchanged, so the new-note screen gets
				// the same game context this list was opened with.
				Intent intent = new Intent(getApplicationContext(),SZSNoteActivity.class); 
	        	Bundle bundle = new Bundle();
	        	bundle.putInt("GameId",gameId);
	        	bundle.putString("chronometerTime",chronoTime);
	            intent.putExtras(bundle);
			    startActivity(intent);
			}
	    });
        
        // This list object becomes the adapter's backing store: ArrayAdapter's clear and add
        // change it in place, and the adapter's own noteList field points to it, so getView reads
        // the rows the adapter holds.
        noteList = new ArrayList<NoteVO>();
        noteListAdapter = new NoteListAdapter(this,R.layout.note_list,noteList);
        noteListView = (ListView) findViewById(android.R.id.list);
        noteListView.setAdapter(noteListAdapter);
        // A tap only records the chosen note in noteVO and opens nothing. getView also overwrites
        // that field while drawing rows, so it holds whichever note was handled last.
        noteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
    		@Override
    		public void onItemClick(AdapterView<?> list, View view,int position, long id) 
    		{
    			// selected item
    			noteVO = noteListAdapter.getItem(position);
    		}
    	});
        
        // Getting note list from DB.
        GetNoteList list = new GetNoteList();
        // The progress dialog stays up until the load ends, and the list stays empty until then.
        list.execute(gameId);
	} 
	
	 class GetNoteList extends AsyncTask<Integer, Integer, NoteVO> 
	    {
	    	ProgressDialog dialog=null;
	    	boolean error = false,noNetwork=false;
	    	@Override
			protected void onPreExecute()
	    	{
	    		dialog = ProgressDialog.show(SZSNoteListActivity.this, "SportzStats", "Please wait for few seconds.... ");   
	    	}
	    	@Override
			protected NoteVO doInBackground(Integer... params) 
			{
				SZSData dataObj = new SZSData(getApplicationContext());
				// A local result, apart from the noteVO field that list taps write: null if
				// getNoteList throws IOException.
				NoteVO noteVO = null;
				try
				{
					noteVO = dataObj.getNoteList(gameId);								
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				return noteVO;
			}   
			@Override
			protected void onPostExecute(NoteVO result)
			{
				if(dialog.isShowing())
				{
					dialog.dismiss();
				}
				// A null result, from a failed load, leaves the rows already shown as they were.
				if(result != null)
				{
					//setting note list
					noteList = result.getNoteList();
					// The activity field now points at the loaded list, but the adapter keeps its
					// first backing list, so the rows are copied into the adapter rather than
					// swapped in. An empty or null list only clears it.
					if(noteList == null || noteList.size()==0)
					{
						noteListAdapter.clear();
					}
					else
					{
						noteListAdapter.notifyDataSetInvalidated();
						noteListAdapter.clear();	
						for(final NoteVO noteVO : noteList)
						{
							noteListAdapter.add(noteVO);
						}
					}
					noteListAdapter.notifyDataSetChanged();
				}
			}
	    }
	 
	 /**
	  * The noteList field here is the same list ArrayAdapter stores, so getView indexes exactly
	  * the rows that clear and add leave behind.
	  */
	 protected class NoteListAdapter extends ArrayAdapter<NoteVO>
		{
			List<NoteVO> noteList = null;
			Context context = null;
			
			public NoteListAdapter(Context context, int textViewResourceId,List<NoteVO> noteList) 
			{
				super(context, textViewResourceId, noteList);
				this.context = context;
				this.noteList = noteList;
			}
			public List<NoteVO> getNoteList()
			{
				return this.noteList;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) 
			{
				View v = convertView;
				
				try
				{
					// A recycled row view is reused when the list passes one in; note_list is
					// inflated only when none is given.
					if (v == null) 
					{	
						LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						v = layoutInflater.inflate(R.layout.note_list, null);
					}
					if((noteList != null) && (noteList.size() != 0))
					{
						noteVO = noteList.get(position);
						if(noteVO!=null)
						{	
							Typeface typface1 = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
							TextView timeText = (TextView)v.findViewById(R.id.timeText); 
							timeText.setText(noteVO.getTime());
							timeText.setTypeface(typface1);
							
							Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
							TextView noteText = (TextView)v.findViewById(R.id.noteText);
							noteText.setText(noteVO.getNoteTitle());
							noteText.setTypeface(typface);
							
							Button editBtn = (Button)v.findViewById(R.id.editBtn);
							editBtn.setVisibility(View.VISIBLE);
							
							// The listener is replaced on every bind, so a recycled row's button
							// always opens the note of the row it shows now.
							editBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									
									Intent intent = new Intent(getApplicationContext(),SZSEditNoteActivity.class); 
									Bundle bundle = new Bundle();
									bundle.putInt("GameId",gameId);
									bundle.putSerializable("NoteVO", noteList.get(position));
									intent.putExtras(bundle);
								    startActivity(intent);
			
								}
							});						
						}
					}
				}
				catch(Exception e)
				{
					// Any error while binding is printed, and the row is returned as far as it was
					// filled.
					e.printStackTrace();
				}
				return v;
			}//end of get view
		}//end of adapter
}
