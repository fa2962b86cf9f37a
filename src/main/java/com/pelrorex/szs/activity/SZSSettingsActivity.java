/*
 * Shows the settings screen: it loads the stored user and styles headings and values with two
 * asset fonts. It then switches between an "Edit" view that shows the stored name and email and an
 * "Add" view that hides them, depending on whether the stored user ID is non-null and not "-1".
 * The details button opens SZSEditSettingsActivity without asking for a result, so onResume
 * rereads getStoredUser to show changes made there on return. Tapping the name or email views
 * opens AlertDialogActivity for a result, and onActivityResult closes this screen unless that
 * dialog returns RESULT_OK.
 */
package com.pelrorex.szs.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.vo.UserVO;

public class SZSSettingsActivity extends SZSAbstractActivity
{
	protected Button backBtn;
	protected Button userDetailsBtn;
	protected RelativeLayout userSettingsLayout;
	protected TextView settingsText;
	protected TextView userNameText;
	protected TextView userEmailText;
	protected TextView keeperDetailsText;
	protected TextView buildText;
	protected TextView aboutSportzStatText;
	/**
	 * Read once in onCreate; onResume works on its own fresh local copy and does not update this
	 * field, so it can lag behind edits made in SZSEditSettingsActivity.
	 */
	protected UserVO userVO;
	protected LinearLayout userNameLayout;
	protected LinearLayout userEmailLayout;
	protected LinearLayout editDetailsLayout;
	protected TextView nameText;
	protected TextView userEmailIdText;
	protected TextView userDetailsText;
	protected TextView buildNoText;
	protected Button infoAboutSportzStatBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_settings);
		userVO = getStoredUser();
		
		userSettingsLayout = (RelativeLayout) findViewById(R.id.userSettingsLayout);
    	backBtn = (Button)findViewById(R.id.backBtn);
    	userDetailsBtn = (Button)findViewById(R.id.userDetailsBtn);

    	// The bold face goes to headings; the variable is reassigned to the light face further
    	// down, and infoAboutSportzStatBtn is styled after that reassignment, so it gets the light
    	// face too.
    	Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
    	settingsText = (TextView)findViewById(R.id.settingsText);
    	settingsText.setTypeface(typface);
    	userNameText = (TextView)findViewById(R.id.userNameText);
    	userNameText.setTypeface(typface);
    	userEmailText = (TextView)findViewById(R.id.userEmailText);
    	userEmailText.setTypeface(typface);
    	keeperDetailsText = (TextView)findViewById(R.id.keeperDetailsText);
    	keeperDetailsText.setTypeface(typface);
    	buildText = (TextView)findViewById(R.id.buildText);
    	buildText.setTypeface(typface);
    	aboutSportzStatText = (TextView)findViewById(R.id.aboutSportzStatText);
    	aboutSportzStatText.setTypeface(typface);
    	
    	userNameLayout = (LinearLayout)findViewById(R.id.userNameLayout);
    	userEmailLayout = (LinearLayout)findViewById(R.id.userEmailLayout);
    	editDetailsLayout = (LinearLayout)findViewById(R.id.editDetailsLayout);
    	
    	typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
    	nameText = (TextView)findViewById(R.id.nameText);
    	nameText.setTypeface(typface);
       	userEmailIdText = (TextView)findViewById(R.id.userEmailIdText);
       	userEmailIdText.setTypeface(typface);
    	userDetailsText = (TextView)findViewById(R.id.userDetailsText);
    	userDetailsText.setTypeface(typface);
    	buildNoText = (TextView)findViewById(R.id.buildNoText);
    	buildNoText.setTypeface(typface);
    	
    	// A null ID or "-1" counts as no stored statkeeper. For example, ID "-1" hides both detail
    	// rows and labels the button "Add", while any other non-null ID shows the stored name and
    	// email and labels it "Edit".
    	if(userVO.getUserID() != null && !userVO.getUserID().equals("-1"))
    	{
    		userNameLayout.setVisibility(View.VISIBLE);
    		userEmailLayout.setVisibility(View.VISIBLE);
        	userNameText.setText(userVO.getName());
        	userEmailText.setText(userVO.getUserName());
        	userDetailsText.setText("Edit StatKeeper Details:");
        	userDetailsBtn.setText("Edit");
    	}
    	else
    	{
    		userNameLayout.setVisibility(View.GONE);
    		userEmailLayout.setVisibility(View.GONE);
    		userDetailsText.setText("Add StatKeeper Details:");
        	userDetailsBtn.setText("Add");
    	}

    	// The build label is written only for sport IDs 1 to 4, and each branch writes the same
    	// text; any other ID leaves whatever text the layout supplies.
    	if (getSportID() == 1)
		{
			buildNoText.setText("1.1");
		}
    	else if (getSportID() == 2)
		{
			buildNoText.setText("1.1");
		}
    	else if (getSportID() == 3)
		{
			buildNoText.setText("1.1");
		}
    	else if (getSportID() == 4)
		{
			buildNoText.setText("1.1");
		}
    	backBtn.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				// Delegates to onBackPressed so this button behaves like the system back key.
				onBackPressed();
			}
		});
    	
    	userDetailsBtn.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v) 
			{
				// Started without a request code, so no result comes back here; the refreshed
				// details come from onResume rerunning when this screen returns to the front.
				Intent editSettingsactIntent = new Intent(getApplicationContext(), SZSEditSettingsActivity.class);
				SZSSettingsActivity.this.startActivity(editSettingsactIntent);
			}
		});
    	
    	infoAboutSportzStatBtn = (Button)findViewById(R.id.infoAboutSportzStatBtn);
    	infoAboutSportzStatBtn.setTypeface(typface);
    	infoAboutSportzStatBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.teamscore.example/info"));
	            startActivity(openURL);	            
			}
		});
    	
    	// This view and the three views after it launch the same alert with request code 0,
    	// telling the user to use the Edit button; the result arrives in onActivityResult.
    	nameText.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message","Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
    	
    	userEmailIdText.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
		    	Bundle bundle = new Bundle();
				bundle.putString("message","Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
    	
    	userNameText.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message","Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
    	
    	userEmailText.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
		    	Bundle bundle = new Bundle();
				bundle.putString("message","Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
    	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent it) 
	{
		// A RESULT_OK return leaves the screen open, since the matching message branch does
		// nothing. Any other result code, including RESULT_CANCELED, finishes this settings screen
		// as well as the dialog.
		if(resultCode == RESULT_OK)
		{
			Bundle bundle = it.getExtras();
			if(bundle != null)
			{
				String message = bundle.getString("message");
				if(message.equals("Please press Edit button to Edit Statkeeper's Details."))
				{
				}
			}
		}
		else if(resultCode == RESULT_CANCELED)
		{
			finish();
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Kept local rather than assigned to userVO, so the field set in onCreate is not refreshed
		// here.
		UserVO user = getStoredUser();
    	// Repeats the onCreate check with a fresh getStoredUser result so details saved in
    	// SZSEditSettingsActivity appear when the user comes back. onResume also runs right after
    	// onCreate, so this is the state finally shown.
    	if(user.getUserID() != null && !user.getUserID().equals("-1"))
    	{
    		userNameLayout.setVisibility(View.VISIBLE);
    		userEmailLayout.setVisibility(View.VISIBLE);
        	userNameText.setText(user.getName());
        	userEmailText.setText(user.getUserName());
        	userDetailsText.setText("Edit StatKeeper Details:");
        	userDetailsBtn.setText("Edit");
    	}
    	else
    	{
    		userNameLayout.setVisibility(View.GONE);
    		userEmailLayout.setVisibility(View.GONE);
    		userDetailsText.setText("Add StatKeeper Details:");
        	userDetailsBtn.setText("Add");
    	}
	}
}
