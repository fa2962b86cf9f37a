package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSAddPlayerActivity;
import com.pelrorex.szs.vo.PlayerVO;

/**
 *  This class would inherit all the methods available in SZSAddPlayerActivity
 *  and would over write necessary methods in it.
 *
 */
public class NetballAddPlayerActivity extends SZSAddPlayerActivity {
	/**
	 * Runs super.onCreate first, because the buttons used below are set up there, and these
	 * listeners replace any it set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The add listener is replaced only if the button is enabled when the screen is created.
		if (addBtn.isEnabled()) {
			addBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// vo is what onActivityResult hands back under "PlayerVO".
					PlayerVO playerVO = vo = getValues();
					// A null from getValues is treated as invalid input. An alert is shown, and
					// nothing is saved.
					if(playerVO!=null) {
						AddPlayer addPlayer  = new AddPlayer(); 
						addPlayer.execute(playerVO);
					} else {
						Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
						Bundle extras = new Bundle();
						extras.putString("message", "Please enter valid information.");
						extras.putString("positiveTitle", "OK");
						intent.putExtras(extras);			
						startActivityForResult(intent, 0);
						return;
					}
				}
			});
		}
	}
}
