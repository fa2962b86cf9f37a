/*
 * Loads report rows in the background and shows them in a list, one row per String array. onCreate
 * builds an adapter over an empty list and starts GetReportList, and onRestart starts it again, so
 * the list is reloaded whenever the screen comes back into view. GetReportList fetches rows from
 * SZSData off the UI thread and replaces the adapter's contents in onPostExecute. Tapping a row
 * hands that row's whole array to SZSReportActivity.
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
import com.pelrorex.szs.vo.GameVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SZSReportListActivity extends SZSAbstractActivity
{
      protected Button backBtn;
      protected ListView reportListView;
      TextView reportText;
      RelativeLayout reportLayout;
      /**
       * Activity-side reference to the rows. The adapter keeps its own reference to the list
       * passed at construction, so reassigning this field later does not change what the adapter
       * holds.
       */
      protected List<String[]> reportList=new ArrayList<String[]>();
      /**
       * Holds the last result of the background fetch. doInBackground returns this field, so a
       * fetch that throws returns whatever it held before, which is the initial empty list on the
       * first run.
       */
      protected List<String[]> list=new ArrayList<String[]>();
      protected ReportListAdapter reportListAdapter;
      /**
       * Scratch array that getView overwrites for each row it binds; nothing in it lasts between
       * calls.
       */
      protected String strArr[]=new String[7];
      protected GameVO reportVO;
      
      @Override
      protected void onCreate(Bundle savedInstanceState)
       {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_report_list);
           Typeface typface=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
           Typeface typface1=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
         
           reportText=(TextView) findViewById(R.id.reportText);
           reportText.setTypeface(typface);
          
           reportList=new ArrayList<String[]>();
           // ArrayAdapter keeps the list given here as its backing store, and clear() and add() in
           // onPostExecute modify that list.
           reportListAdapter=new ReportListAdapter(SZSReportListActivity.this, R.layout.report_list, reportList);
           reportListView = (ListView)findViewById(android.R.id.list);
           reportListView.setAdapter(reportListAdapter);
           
           reportLayout=(RelativeLayout) findViewById(R.id.reportLayout);
           backBtn=(Button) findViewById(R.id.backBtn);
           
           GetReportList getReports=new GetReportList();
           // The fetch starts after the adapter is attached, so the list shows empty until
           // onPostExecute fills it.
           getReports.execute(reportVO);
           
           reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
           {
		       @Override
		       public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		       {
		    	    // The row's array is passed on unchanged under the "Report" key, so
		    	    // SZSReportActivity depends on the same index layout that getView reads.
		    	    String str[]=reportListAdapter.getItem(position);
		    	    Intent intent=new Intent(getApplicationContext(),SZSReportActivity.class);
		    	    
		    	    Bundle bundle=new Bundle();
		    	    bundle.putStringArray("Report", str);
		    	    intent.putExtras(bundle);
		    	    startActivity(intent);
		       }
           });
           
           backBtn.setOnClickListener(new View.OnClickListener() 
           {
			  @Override
			  public void onClick(View v) 
			  {
       	           onBackPressed();
			  }
           });
       }
      
      @Override
	  protected void onRestart()
      {
		  super.onRestart();
		  // Reloads on every return from the stopped state, such as closing the report screen
		  // opened from a row. A new task is created because an AsyncTask instance can run only
		  // once.
		  GetReportList getReports=new GetReportList();
		  getReports.execute(reportVO);
      }
      
      protected class ReportListAdapter extends ArrayAdapter<String[]>
      	{
      	    List<String[]> reportList=null;
            Context context=null;
            
            public ReportListAdapter(Context context, int resource,List<String[]> reportList) 
            {
	            super(context, resource, reportList);
	            this.context=context;
	            this.reportList=reportList;
	            
            }
             
            public List<String[]> getReportList() 
            {
	             return reportList;
            }
             
            @Override
            public View getView(int position,View convertView,ViewGroup parent) 
            {
	             View v = convertView;
	             try
	             {
	            	 if (v == null)
	            	 {
	                     // A row view is inflated only when there is none to recycle; otherwise
	                     // the old view is rebound with this position's data.
	                     LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                     v = layoutInflater.inflate(R.layout.report_list, null);
	                 }

	                 if(reportList == null || reportList.size() == 0)
	                 {
	                     return v;
	                 }
                     
	                 // Row layout: indices 0 and 1 are joined with a space for the player name, 2
	                 // and 3 fill the two team views, 4 is the sync state and 5 the date. A
	                 // shorter array throws while binding and is caught below.
	                 strArr=reportList.get(position);
   	                 Typeface typface=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
   	                 Typeface typface1=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
   	                 
                     TextView date=(TextView) v.findViewById(R.id.date);
	                 date.setTypeface(typface);
	                 date.setText(strArr[5]);
	                 
	                 TextView playerName=(TextView) v.findViewById(R.id.playerName);
	                 playerName.setTypeface(typface);
	                 playerName.setText(strArr[0]+" "+strArr[1]);
	                 
	                 TextView teamName=(TextView) v.findViewById(R.id.teamName);
	                 teamName.setTypeface(typface1);
	                 teamName.setText(strArr[2]);
	                 
	                 TextView vsText=(TextView) v.findViewById(R.id.vsText);
	                 vsText.setTypeface(typface1);
	                 
	                 TextView vsTeamName=(TextView) v.findViewById(R.id.vsTeamName);
	                 vsTeamName.setTypeface(typface1);
	                 vsTeamName.setText(strArr[3]);
	                 
	                 Button checkBtn=(Button) v.findViewById(R.id.checkBtn);
	                 // Only the exact strings "sync" and "not sync" pick an icon; any other value
	                 // sets no background in this method.
	                 if(strArr[4].equals("sync"))
	                 {
	                     checkBtn.setBackgroundResource(R.drawable.greenarrow);
	                 }
	                 else if(strArr[4].equals("not sync"))
	                 {
	                     checkBtn.setBackgroundResource(R.drawable.quicon);
	                 }
	             }
	             catch(Exception e)
	             {
	                 // Any failure while binding is printed, and the view is still returned.
	                 e.printStackTrace();
	             }
	             return v;
	        }
        }
      
	   class GetReportList extends AsyncTask<GameVO, Integer, List<String[]>> 
	  {    
           ProgressDialog dialog=null;
           boolean error=false;
           boolean noNetwork=false;

           @Override
           protected void onPreExecute() 
           {
               // Shown on the UI thread before the fetch starts, and dismissed in onPostExecute.
               dialog=ProgressDialog.show(SZSReportListActivity.this, "SportzStats", "Please wait for few seconds.... ");
           }
           
           @Override
           protected List<String[]> doInBackground(GameVO... params) 
           {
               SZSData obj=new SZSData(getApplicationContext());
               try 
               {
            	   list=obj.getReportList(params[0]);
			   }
			   catch (IOException e)
			   {
				  e.printStackTrace();
			   }
        	   return list;
           }
               
           @Override
           protected void onPostExecute(List<String[]> result)
           {
               if (dialog.isShowing())
               {
	               dialog.dismiss();
               }
               // A null result leaves the current rows on screen; an empty one clears them.
               if(result != null)
               {
            	   // Clearing and re-adding go through the adapter, so they change its backing
            	   // list, while the loop copies from result. For example, three old rows and a
            	   // two-row result leave exactly the two new rows.
            	   reportListAdapter.notifyDataSetInvalidated();
            	   reportListAdapter.clear();
            	   reportList=result;
            	   for ( int i = 0; i < reportList.size(); i++)
           		   {
            		   reportListAdapter.add(reportList.get(i));
           		   }
            	   reportListAdapter.notifyDataSetChanged();
               }
           }
       }
}
