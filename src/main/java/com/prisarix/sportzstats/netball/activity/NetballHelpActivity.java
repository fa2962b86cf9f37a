/*
 * Steps through four help pages: tapping a page's image hides that page and shows the next one.
 * The fourth image, or any close button, hides the current page and ends the activity.
 */
package com.prisarix.sportzstats.netball.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.SZSHelpActivity;

public class NetballHelpActivity extends SZSHelpActivity{

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		playerImage1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help1.setVisibility(View.GONE);
					help2.setVisibility(View.VISIBLE);
			}
		});
		
		close1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help1.setVisibility(View.GONE);
					finish();
			}
		});
		
		playerImage2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help2.setVisibility(View.GONE);
					help3.setVisibility(View.VISIBLE);
			}
		});
		
		close2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help2.setVisibility(View.GONE);
					finish();
			}
		});
		
		playerImage3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help3.setVisibility(View.GONE);
					help4.setVisibility(View.VISIBLE);
			}
		});
		
		close3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help3.setVisibility(View.GONE);
					finish();
			}
		});
		
		
		// The last page has no next page, so its image closes the screen in the same way as
		// close4.
		playerImage4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help4.setVisibility(View.GONE);
					finish();
			}
		});
		
		close4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					help4.setVisibility(View.GONE);
					finish();
			}
		});
		
		
		
	}
}
