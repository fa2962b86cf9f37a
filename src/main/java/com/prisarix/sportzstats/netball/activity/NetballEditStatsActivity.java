package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.vo.StatVO;
import com.prisarix.sportzstats.netball.R;
import com.prisarix.sportzstats.netball.db.SZSNetballdb;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen for editing or deleting one recorded stat: its type, pass subtype, time and zone. The
 * extras must hold "GameId", "playerPosition", "duration" (the period length in minutes) and the
 * StatVO under "StatsVO". The screen closes after a save or delete, and NetballViewStatsActivity
 * reloads its stats when it resumes.
 */
public class NetballEditStatsActivity extends NetballAbstractActivity {

	private static final int DELETE_REQUEST_CODE = 1;
	private static final int MESSAGE_REQUEST_CODE = 2;

	/** Minute lists by period length: index 0 is a 1 minute period, index 14 a 15 minute one. */
	private static final int[] MINUTE_ARRAYS = { R.array.minute_1_array,
			R.array.minute_2_array, R.array.minute_3_array, R.array.minute_4_array,
			R.array.minute_5_array, R.array.minute_6_array, R.array.minute_7_array,
			R.array.minute_8_array, R.array.minute_9_array, R.array.minute_10_array,
			R.array.minute_11_array, R.array.minute_12_array, R.array.minute_13_array,
			R.array.minute_14_array, R.array.minute_15_array };

	protected StatVO statsVO;
	protected int gameId;
	protected int duration;
	protected String playerPosition;
	protected Button backBtn, saveBtn, deleteBtn;
	protected Spinner stats_spinner, sub_stats_spinner, substats_pass_spinner,
			minute_spinner, seconds_spinner, zone_spinner;
	protected ArrayAdapter<CharSequence> statsAdapter, subStatsAdapter, subStatsPassAdapter,
			minuteAdapter, secondsAdapter, zoneAdapter;
	View subStatsTypeLayout, subStatsPassLayout;
	TextView statsText, statsTypeText, subStatsTypeText, subStatsPassText, timeText,
			zoneText, deleteSatText;
	/** Set once the stat is saved or deleted, so closing the message also closes the screen. */
	private boolean done = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_stats);
		// The launching intent must carry extras. A missing "duration" reads as 0 and gives the
		// longest minute list.
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		playerPosition = bundle.getString("playerPosition");
		duration = bundle.getInt("duration");
		statsVO = (StatVO) bundle.getSerializable("StatsVO");

		Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
		Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");

		statsText = (TextView) findViewById(R.id.statsText);
		statsText.setTypeface(boldTypeface);
		statsTypeText = (TextView) findViewById(R.id.statsTypeText);
		statsTypeText.setTypeface(lightTypeface);
		subStatsTypeText = (TextView) findViewById(R.id.subStatsTypeText);
		subStatsTypeText.setTypeface(lightTypeface);
		subStatsPassText = (TextView) findViewById(R.id.subStatsPassText);
		subStatsPassText.setTypeface(lightTypeface);
		timeText = (TextView) findViewById(R.id.timeText);
		timeText.setTypeface(lightTypeface);
		zoneText = (TextView) findViewById(R.id.zoneText);
		zoneText.setTypeface(lightTypeface);
		deleteSatText = (TextView) findViewById(R.id.deleteSatText);
		deleteSatText.setTypeface(boldTypeface);

		subStatsTypeLayout = findViewById(R.id.subStatsTypeLayout);
		subStatsPassLayout = findViewById(R.id.subStatsPassLayout);

		stats_spinner = (Spinner) findViewById(R.id.stats_spinner);
		statsAdapter = createAdapter(R.array.stats_array);
		stats_spinner.setAdapter(statsAdapter);
		select(stats_spinner, statsAdapter, statsVO.getType());

		sub_stats_spinner = (Spinner) findViewById(R.id.sub_stats_spinner);
		subStatsAdapter = createAdapter(R.array.substats_array);
		sub_stats_spinner.setAdapter(subStatsAdapter);

		substats_pass_spinner = (Spinner) findViewById(R.id.substats_pass_spinner);
		subStatsPassAdapter = createAdapter(R.array.substats_pass_array);
		substats_pass_spinner.setAdapter(subStatsPassAdapter);

		// The stat's subtype is shown in the list of its own type only.
		if ("Pass".equals(statsVO.getType())) {
			select(substats_pass_spinner, subStatsPassAdapter, statsVO.getSubtype());
		} else {
			select(sub_stats_spinner, subStatsAdapter, statsVO.getSubtype());
		}
		showSubtypes();

		stats_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showSubtypes();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// A period of 1 to 15 minutes picks its own minute list; any other length gets the
		// longest one.
		int minuteArray = MINUTE_ARRAYS[MINUTE_ARRAYS.length - 1];
		if (duration >= 1 && duration <= MINUTE_ARRAYS.length) {
			minuteArray = MINUTE_ARRAYS[duration - 1];
		}
		minute_spinner = (Spinner) findViewById(R.id.minute_spinner);
		minuteAdapter = createAdapter(minuteArray);
		minute_spinner.setAdapter(minuteAdapter);

		seconds_spinner = (Spinner) findViewById(R.id.seconds_spinner);
		secondsAdapter = createAdapter(R.array.seconds_array);
		seconds_spinner.setAdapter(secondsAdapter);

		// The stored time reads "MM:SS", for example "05:40".
		String time = statsVO.getStatsTypeTime();
		if (time != null && time.split(":").length == 2) {
			select(minute_spinner, minuteAdapter, time.split(":")[0]);
			select(seconds_spinner, secondsAdapter, time.split(":")[1]);
		}

		zone_spinner = (Spinner) findViewById(R.id.zone_spinner);
		zoneAdapter = createAdapter(R.array.zone_array);
		zone_spinner.setAdapter(zoneAdapter);
		select(zone_spinner, zoneAdapter, statsVO.getFieldZone());

		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		saveBtn = (Button) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateStat updateStat = new UpdateStat();
				updateStat.execute(getValues());
			}
		});

		deleteBtn = (Button) findViewById(R.id.deleteBtn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("title", "Delete Stat");
				extras.putString("message", "Are you sure you would like to delete this stat?");
				extras.putString("positiveTitle", "Delete");
				extras.putString("negativeTitle", "Cancel");
				intent.putExtras(extras);
				startActivityForResult(intent, DELETE_REQUEST_CODE);
			}
		});
	}

	/**
	 * Builds a spinner adapter over a copy of an array resource, so values can be added to it.
	 */
	private ArrayAdapter<CharSequence> createAdapter(int arrayId) {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_dropdown_item, new ArrayList<CharSequence>(
						Arrays.asList(getResources().getTextArray(arrayId))));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * Selects value in the spinner. Text matches ignoring case, and numbers by value, so "5"
	 * matches "05". A value the list lacks is added to it, so the stat's own value always shows.
	 */
	private void select(Spinner spinner, ArrayAdapter<CharSequence> adapter, String value) {
		if (value == null || value.trim().equals("")) {
			return;
		}
		value = value.trim();
		for (int i = 0; i < adapter.getCount(); i++) {
			String item = adapter.getItem(i).toString().trim();
			if (item.equalsIgnoreCase(value)
					|| (isNumber(item) && isNumber(value) && Integer.parseInt(item) == Integer.parseInt(value))) {
				spinner.setSelection(i);
				return;
			}
		}
		adapter.add(value);
		spinner.setSelection(adapter.getCount() - 1);
	}

	private static boolean isNumber(String text) {
		return text.matches("\\d{1,9}");
	}

	/** Returns the spinner's selected text, or "" when its list is empty. */
	private static String selectedText(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		return item != null ? item.toString().trim() : "";
	}

	/**
	 * Shows the pass subtypes for a Pass and the other subtype list for any other type, that one
	 * only when the list has entries.
	 */
	protected void showSubtypes() {
		if (selectedText(stats_spinner).equals("Pass")) {
			subStatsPassLayout.setVisibility(View.VISIBLE);
			subStatsTypeLayout.setVisibility(View.GONE);
		} else {
			subStatsPassLayout.setVisibility(View.GONE);
			subStatsTypeLayout.setVisibility(subStatsAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Copies the chosen type, subtype, time and zone into the stat. The time is written as
	 * "MM:SS", the way the game screen stores it.
	 */
	protected StatVO getValues() {
		String type = selectedText(stats_spinner);
		if (!type.equals("")) {
			statsVO.setType(type);
		}
		if (subStatsPassLayout.getVisibility() == View.VISIBLE) {
			statsVO.setSubtype(selectedText(substats_pass_spinner));
		} else if (subStatsTypeLayout.getVisibility() == View.VISIBLE) {
			statsVO.setSubtype(selectedText(sub_stats_spinner));
		} else {
			statsVO.setSubtype("");
		}
		// updateStats keeps the id it is given when no subtype row has the chosen name, so it
		// starts from none; otherwise a Pass changed to another type would keep its old subtype.
		statsVO.setStatsSubTypeId(0);

		String minute = selectedText(minute_spinner);
		String second = selectedText(seconds_spinner);
		if (isNumber(minute) && isNumber(second)) {
			NumberFormat formatter = new DecimalFormat("00");
			statsVO.setStatsTypeTime(formatter.format(Integer.parseInt(minute)) + ":"
					+ formatter.format(Integer.parseInt(second)));
		} else if (!minute.equals("") && !second.equals("")) {
			statsVO.setStatsTypeTime(minute + ":" + second);
		}

		String zone = selectedText(zone_spinner);
		if (!zone.equals("")) {
			statsVO.setFieldZone(zone);
		}
		return statsVO;
	}

	/** Shows a message with an OK button; closing it is reported as MESSAGE_REQUEST_CODE. */
	private void showMessage(String message) {
		Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
		Bundle extras = new Bundle();
		extras.putString("message", message);
		extras.putString("positiveTitle", "OK");
		intent.putExtras(extras);
		startActivityForResult(intent, MESSAGE_REQUEST_CODE);
	}

	/**
	 * Delete confirmed: the stat is deleted. A message closed after a save or delete closes this
	 * screen; after a failure the screen stays for another try.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == DELETE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				DeleteStat deleteStat = new DeleteStat();
				deleteStat.execute(statsVO);
			}
		} else if (requestCode == MESSAGE_REQUEST_CODE) {
			if (done) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	/** Writes the edited stat to the local database off the UI thread. */
	class UpdateStat extends AsyncTask<StatVO, Integer, Long> {
		ProgressDialog dialog = null;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballEditStatsActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}

		@Override
		protected Long doInBackground(StatVO... params) {
			SZSNetballdb dataObj = new SZSNetballdb(getApplicationContext());
			return dataObj.updateStats(params[0], gameId);
		}

		@Override
		protected void onPostExecute(Long result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The count of rows updated: 0 means no stat with this id belongs to the game.
			if (result > 0) {
				done = true;
				showMessage("Stat Saved.");
			} else {
				showMessage("Stat could not be saved.Please try again.");
			}
		}
	}

	/** Deletes the stat from the local database off the UI thread. */
	class DeleteStat extends AsyncTask<StatVO, Integer, Integer> {
		ProgressDialog dialog = null;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballEditStatsActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}

		@Override
		protected Integer doInBackground(StatVO... params) {
			SZSNetballdb dataObj = new SZSNetballdb(getApplicationContext());
			return dataObj.deleteStat(params[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result > 0) {
				done = true;
				showMessage("Stat deleted successfully.");
			} else {
				showMessage("Stat could not be deleted.Please try again.");
			}
		}
	}
}
