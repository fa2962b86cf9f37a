/*
 * Shows connected players and players from the network so one can be picked before game setup.
 * Next passes the selected PlayerVO and the sport id to NetballGameSetupActivity and closes this
 * screen. Both add-player texts open NetballAddPlayerActivity for a result. A long press asks for
 * confirmation before deleting. A connected player is marked deleted and removed on a background
 * task, while a network player is refused with a notice.
 */
package com.prisarix.sportzstats.netball.activity;

import java.util.Iterator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSPlayerSearchActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PlayerVO;
import com.prisarix.sportzstats.netball.R;

public class NetballPlayerSearchActivity extends SZSPlayerSearchActivity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// sportID must arrive in the intent extras; it is passed on unchanged to game setup.
		sportID = getIntent().getExtras().getInt("sportID");
		connectedPlayerListAdapter = new ConnectedPlayerListAdapter(this, R.layout.activity_player_list, connectedPlayerList);
		// The Next and add-player listeners are attached only if Next is already enabled when
		// onCreate runs, so otherwise these controls get no handlers.
		if(nextBtn.isEnabled()) {
			nextBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// vo is the player chosen in the base screen; while it is null, Next does
					// nothing.
					if(vo != null) { 
						Intent intent = new Intent(getApplicationContext(), NetballGameSetupActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("PlayerVO", vo);
						bundle.putInt("sportID", sportID);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				}
			});

			addConnectedPlayerText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {

					Intent intent = new Intent(getApplicationContext(), NetballAddPlayerActivity.class);
					startActivityForResult(intent, 0);
					// Returning false leaves the touch unconsumed, so the view's own handling
					// still runs after the add screen is launched.
					return false;
				}
			});

			clickHereText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {

					Intent intent = new Intent(getApplicationContext(), NetballAddPlayerActivity.class);
					startActivityForResult(intent, 0);
					return false;
				}
			});
		}

		mainListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view, final int position, long row) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(NetballPlayerSearchActivity.this);
				dialog.setTitle("SportZStats");
				dialog.setMessage("Do you really want to delete?");
				dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onClick(DialogInterface dialog, int id) {

						if (connectedPlayerList != null && connectedPlayerList.size() != 0) {
							for (Iterator localIterator = connectedPlayerList.iterator(); localIterator.hasNext();) {
								PlayerVO playervo = (PlayerVO) localIterator.next();
								// A match uses the player at the same index in the connected
								// adapter, marks it with isDeleted 1 and hands it to DeletePlayer.
								if (myMergeAdapter.getItem(position).equals(playervo)) {
									vo = connectedPlayerListAdapter.getItem(position);
									vo.setIsDeleted(1);
									DeletePlayer deletePlayer = new DeletePlayer();
									deletePlayer.execute(vo);
									dialog.cancel();
								}
							}
						}

						// The network list is checked separately, and a row found there opens a
						// second dialog that refuses the delete.
						if (networkPlayerList != null && networkPlayerList.size() != 0) {
							for (Iterator localIterator = networkPlayerList.iterator(); localIterator.hasNext();) {
								PlayerVO playervo = (PlayerVO) localIterator.next();
								if (myMergeAdapter.getItem(position).equals(playervo)) {
									AlertDialog.Builder dialog1 = new AlertDialog.Builder(NetballPlayerSearchActivity.this);
									dialog1.setTitle("SportZStats");
									dialog1.setMessage("Delete player from sportzstat network is not allowed.");
									dialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}

									});
									dialog1.show();
								}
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

				// Returning true consumes the long press, so no normal item click follows it.
				return true;

			}

		});

	}

	class DeletePlayer extends AsyncTask<PlayerVO, Integer, Integer>
	{
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballPlayerSearchActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected Integer doInBackground(PlayerVO... playervo) {
			SZSData dataobj = new SZSData(getApplicationContext());
			// deletePlayer returns a count, and a value above zero means the player was removed.
			return dataobj.deletePlayer(playervo[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(dialog.isShowing())
				dialog.dismiss();
			// A count of zero or less shows nothing, so a failed delete leaves the screen without
			// any message.
			if(result > 0) {
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Player deleted successfully.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}	

	}

}
