/*
 * Lets the user edit their stored name and email. The name field and both email fields are
 * pre-filled from the stored user. Submit runs getValues, which checks the fields in a fixed order
 * and stops at the first failure: it opens an alert through AlertDialogActivity and returns null.
 * If every check passes, the returned UserVO is saved with setUser and the screen closes.
 * onActivityResult receives what each alert returns and closes the screen for any result other
 * than RESULT_OK. The inner UserSignUp task calls SZSManager.registerUser off the UI thread behind
 * a progress dialog and closes the screen when that call returns true.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.vo.UserVO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SZSEditSettingsActivity extends SZSAbstractActivity{

	RelativeLayout editUserSettingsLayout;
	protected Button submitBtn, cancelBtn;
	TextView playerNameText,userEmailText,confirmEmailIdText,statKeeperText,keeperDetailsText;
	EditText	userNameEditText,userEmailEditText,confirmEmailIdEditText;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_settings);	
		editUserSettingsLayout = (RelativeLayout)findViewById(R.id.editUserSettingsLayout);
		submitBtn = (Button)findViewById(R.id.submitBtn);
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
		
		
		// The stored user supplies the initial field values, and its userName is used as the email
		// address.
		final UserVO userVO = this.getStoredUser();
		
		Typeface typface = Typeface.createFromAsset(this.getAssets(), "fonts/Oxygen-Bold.ttf"); 
		statKeeperText = (TextView)findViewById(R.id.statKeeperText);
		statKeeperText.setTypeface(typface);
		
		userNameEditText = (EditText)findViewById(R.id.userNameEditText);
		userNameEditText.setTypeface(typface);

		userEmailEditText = (EditText)findViewById(R.id.userEmailEditText);
		userEmailEditText.setTypeface(typface);

		keeperDetailsText = (TextView)findViewById(R.id.keeperDetailsText);
		keeperDetailsText.setTypeface(typface);

		userNameEditText.setText(userVO.getName());
		// The stored email also pre-fills the confirm field, so an unchanged email passes the
		// match check without retyping.
		userEmailEditText.setText(userVO.getUserName());
		
		confirmEmailIdEditText = (EditText)findViewById(R.id.confirmEmailIdEditText);
		confirmEmailIdEditText.setText(userVO.getUserName());
		confirmEmailIdEditText.setTypeface(typface);
		
		Typeface typfaceRegular = Typeface.createFromAsset(this.getAssets(), "fonts/Oxygen-Light.ttf"); 
		playerNameText = (TextView)findViewById(R.id.playerNameText);
		playerNameText.setTypeface(typface);
		
		userEmailText = (TextView)findViewById(R.id.userEmailText);
		userEmailText.setTypeface(typface);
		
		
		confirmEmailIdText = (TextView)findViewById(R.id.confirmEmailIdText);
		confirmEmailIdText.setTypeface(typface);
		

			
			cancelBtn.setOnClickListener(
					new View.OnClickListener()
					{
		            public void onClick(View v) 
		            {
		            	SZSEditSettingsActivity.this.onBackPressed();
		            }
					}
					);

			
			submitBtn.setOnClickListener(
					new View.OnClickListener()
					{
		            public void onClick(View v) 
		            {
		            	// A null result means getValues has already launched its own alert for the
		            	// failed field.
		            	UserVO userVO = getValues();
		            	if(userVO != null)
		            	{
		            		setUser( userVO);
		            		finish();
		            	}
		            	else
		            	{
		            		// This generic alert is started after the specific one from getValues,
		            		// and its result also goes to onActivityResult.
		            		Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
		                	Bundle extras = new Bundle();
		    				extras.putString("message", "Please enter valid information.");
		    				extras.putString("positiveTitle","OK");
		    				intent.putExtras(extras);
		    				startActivityForResult(intent, 0);
		            	}	            	
		            }
					}
					);
		

	}
	

	@Override 
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Runs its checks in this order: name, email presence, email length, email format, confirm
	 * presence, confirm length, confirm format, and finally equality. Each failure starts one
	 * alert and returns null, so the caller never receives a partly filled object.
	 */
	protected UserVO getValues()
	{
		// The fields start as null and are filled only as each check passes.
		UserVO userVO = new UserVO(null, null, null);
	
		
		String name = userNameEditText.getText().toString();
		String emailId = userEmailEditText.getText().toString();
		String confirmEmailId = confirmEmailIdEditText.getText().toString();
		
		
		userVO.setUserID("1");
		// Only the blank test trims the input; the name is stored untrimmed, so "  Ann " is kept
		// with its spaces.
		if(name != null && !name.trim().equals(""))
		{
			userVO.setName(name);
		}
		else
		{
			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
        	Bundle extras = new Bundle();
			extras.putString("message", "Please enter User's Full Name.");
			extras.putString("positiveTitle","OK");
			intent.putExtras(extras);
			startActivityForResult(intent, 0);
			
			userVO = null;
			return userVO;
		}
		
		if(emailId != null && !emailId.trim().equals(""))
		{
			// The test is strictly greater than 255, so an address of exactly 255 characters
			// passes.
			if(emailId.length() > 255)
			{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
	        	Bundle extras = new Bundle();
				extras.putString("message", "Email Id must contain less than 255 characters.");
				extras.putString("positiveTitle","OK");
				intent.putExtras(extras);
				startActivityForResult(intent, 0);
				
				userVO = null;
				return userVO;
			}
			
			Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
		    Matcher match = emailPattern.matcher(emailId);
		    
		    if(!match.matches())
		    {
		    	Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
            	Bundle extras = new Bundle();
				extras.putString("message", "Email Id must be in form example@example.com.");
				extras.putString("positiveTitle","OK");
				intent.putExtras(extras);
				startActivityForResult(intent, 0);
					
				userVO = null;
				return userVO;
		    }
		    else
		    {
		    	// The confirm field is checked only after the first email is valid, so a blank
		    	// confirm field is reported only once the email itself passes.
		    	if(confirmEmailId != null && !confirmEmailId.trim().equals(""))
		    	{
		    		if(confirmEmailId.length() > 255)
					{
		    			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
 	                	Bundle extras = new Bundle();
	    				extras.putString("message", "Confirm Email Id must contain less than 255 characters.");
	    				extras.putString("positiveTitle","OK");
	    				intent.putExtras(extras);
	    				startActivityForResult(intent, 0);
						
						userVO = null;
						return userVO;
					}
		    		
		    		Pattern emailConfPattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
				    Matcher matchConf = emailConfPattern.matcher(confirmEmailId);
		    		
				    if(!matchConf.matches())
				    {
				    	Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
		            	Bundle extras = new Bundle();
						extras.putString("message", "Email Id must be in form example@example.com.");
						extras.putString("positiveTitle","OK");
						intent.putExtras(extras);
						startActivityForResult(intent, 0);
							
						userVO = null;
						return userVO;
				    }
				    else
				    {
				    	// This test always succeeds here, because both values were found non-blank
				    	// on the way in. Only the equality check below can fail.
				    	if(emailId != null && !emailId.trim().equals("") && confirmEmailId != null && !confirmEmailId.trim().equals(""))
				    	{
				    		if(emailId.equals(confirmEmailId))
				    		{
				    			userVO.setUserName(confirmEmailId);
				    			
				    		}
				    		else
				    		{
				    			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				            	Bundle extras = new Bundle();
								extras.putString("message", "The emails inputted do not match.");
								extras.putString("positiveTitle","OK");
								intent.putExtras(extras);
								startActivityForResult(intent, 0);
									
								userVO = null;
								return userVO;
				    			
				    		}
				    	}
				    	
				    }
		    	}
		    	else
		    	{
		    		Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
                	Bundle extras = new Bundle();
    				extras.putString("message", "Please enter Email Id for confirmation.");
    				extras.putString("positiveTitle","OK");
    				intent.putExtras(extras);
    				startActivityForResult(intent, 0);
    				
    				userVO = null;
    				return userVO;
		    	}
		    	
		    }
		}
		else
		{
			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
        	Bundle extras = new Bundle();
			extras.putString("message", "Please enter Email Id.");
			extras.putString("positiveTitle","OK");
			intent.putExtras(extras);
			startActivityForResult(intent, 0);

			userVO = null;
			return userVO;
		}
		
		// Reached only when every check passed; the object then holds the user ID, the name and
		// the email as userName.
		return userVO;
	}
	
	/**
	 * Runs registration in the background. The Boolean passed to onPostExecute is the value
	 * returned by registerUser, or false if that call threw or no user was given.
	 */
	class UserSignUp extends AsyncTask<UserVO, Integer, Boolean>
	{
		boolean error = false;
		boolean noNetwork = false;
		ProgressDialog dialog = null;
		
		@Override
    	protected void onPreExecute() 
		{
        	// Shows the progress dialog on the UI thread before doInBackground starts;
        	// onPostExecute dismisses it.
        	dialog = ProgressDialog.show(SZSEditSettingsActivity.this, "SportZStats", "Please wait for few seconds.... "   );
        }

		
		@Override
		protected Boolean doInBackground(UserVO... params) {
			try
			{
				// With a null user the task makes no call and returns false, so the screen stays
				// open.
				if(params[0] != null)
				{
					SZSManager manager = new SZSManager();
					error = manager.registerUser(params[0], getSportID());
				}
			}
			catch (Exception e) 
			{
				// Any exception is only printed, and error keeps its prior value of false.
				e.printStackTrace();
			}
			
			return error;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			if (dialog.isShowing()) 
				dialog.dismiss();
			
			// The screen closes only on a true result; on false the dialog is gone and the user
			// stays on this screen.
			if(result)
				SZSEditSettingsActivity.this.finish();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Alerts from this screen come back here. RESULT_OK leaves the screen open so the user can
		// correct the fields; a cancel or any other code closes it.
		if (resultCode == RESULT_OK) {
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
	
}
