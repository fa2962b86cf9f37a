/*
 * Shows the stored game reports for the inherited reportVO in an inherited list adapter and opens
 * the chosen report in NetballReportActivity. onCreate and onRestart each start a GetReportList
 * task, which reads the list through SZSData off the main thread and then refills the adapter on
 * the UI thread.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.pelrorex.szs.activity.SZSReportListActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.GameVO;
import com.prisarix.sportzstats.netball.R;

import java.io.IOException;
import java.util.List;

public class NetballReportListActivity extends SZSReportListActivity { 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GetReportList list = new GetReportList();
		// The query runs in the background, so the list stays empty or stale until onPostExecute
		// refills the adapter.
		list.execute(reportVO);
		reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each adapter row is a String array, and it is passed whole under the "Report"
				// key for the report screen to read.
				String repArray[] = reportListAdapter.getItem(position);
				Intent intent = new Intent(getApplicationContext(), NetballReportActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArray("Report", repArray);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The list is reloaded when the user comes back to this screen, so edits made on other
		// screens show up.
		GetReportList list = new GetReportList();
		list.execute(reportVO);
	}

	class GetReportList extends AsyncTask<GameVO, Integer, List<String[]>> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<String[]> doInBackground(GameVO... params) {
			SZSData dataObj = new SZSData(getApplicationContext());
			try {
				// On IOException the inherited list keeps its previous value, which is what gets
				// returned.
				list = dataObj.getReportList(params[0]);
				// The data object is closed on both the success path and the IOException path.
				dataObj.close();
			} catch (IOException e) {
				e.printStackTrace();
				dataObj.close();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<String[]> result) {
			// A null or empty result leaves the adapter as it was, so an empty query never clears
			// the rows already on screen.
			if((result != null) && (result.size() != 0)) {
				reportListAdapter.notifyDataSetInvalidated();
				// The adapter is cleared and refilled, and reportList is swapped for the new
				// result, so the field and the adapter rows stay the same.
				reportListAdapter.clear();
				reportList = result;
				for (int i = 0; i < reportList.size(); i++) {
					reportListAdapter.add(reportList.get(i));
				}
				reportListAdapter.notifyDataSetChanged();
			}
		}
	}
}
