/*
 * Collects a name and an email entered twice, validates them in getValues, and registers the user
 * in the background with UserSignUp. On a click, getValues either returns a UserVO holding user ID
 * "1", the name, and the email as userName, or shows an alert for the first failed check and
 * returns null. A valid object is kept in the field vo and passed to UserSignUp. That task shows a
 * progress dialog, calls SZSManager.registerUser with the sport ID, and on a true result stores
 * the user with setUser, finishes and opens SZSMainActivity. Alerts are started for a result, and
 * onActivityResult finishes the sign-up screen unless the alert returns RESULT_OK.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.vo.UserVO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SZSSignUpActivity extends SZSAbstractActivity
{
	EditText nameEditText;
	EditText emailIdEditText;
	EditText confirmEmailIdEditText;
	protected Button signUpBtn;
	protected TextView loginText;
	protected int gameId;
	/**
	 * Shared between the click handler, which sets it, and UserSignUp.onPostExecute, which stores
	 * it with setUser after a successful registration.
	 */
	protected UserVO vo;
	Button nextBtn;
	Button backBtn;
	ImageView headerImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		
		headerImg = (ImageView) findViewById(R.id.headerImg);
		
		// The launching intent must carry extras, because getExtras() is dereferenced with no null
		// check.
		gameId = getIntent().getExtras().getInt("GameId");
		Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
		nameEditText = (EditText) findViewById(R.id.nameEditText);
		nameEditText.setTypeface(typface);
		emailIdEditText = (EditText) findViewById(R.id.emailIdEditText);
		emailIdEditText.setTypeface(typface);
		confirmEmailIdEditText = (EditText) findViewById(R.id.confirmEmailIdEditText);
		confirmEmailIdEditText.setTypeface(typface);
		loginText = (TextView) findViewById(R.id.loginText);
		loginText.setTypeface(typface);
		signUpBtn = (Button) findViewById(R.id.signUpBtn);
		signUpBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The user is stored once registration has succeeded, in onPostExecute.
				vo = getValues();
				// A null result means getValues has already started an alert for the specific
				// failure, so this branch starts a second, generic alert on top of it.
				if (vo != null)
				{
					UserSignUp user = new UserSignUp();
			        user.execute(vo);
				}
				else
				{
					Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("message","Please enter valid information.");
					bundle.putString("positiveTitle", "OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			}
		});
	}
	
	protected UserVO getValues()
	{
		UserVO vo = new UserVO(null, null, null);
		
		String name = nameEditText.getText().toString();
		String emailId = emailIdEditText.getText().toString();
		String confirmEmailId = confirmEmailIdEditText.getText().toString();
		
		// Every object this method returns carries user ID "1", which passes the settings screen's
		// non-null, not-"-1" check once the user is stored.
		vo.setUserID("1");
		
		if(name == null || name.trim().equals(""))
		{
			Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("message","Please enter User's Full Name.");
			bundle.putString("positiveTitle", "OK");
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			vo = null;
		}
		else
		{
			vo.setName(name);

			if(emailId == null || emailId.trim().equals(""))
			{
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message","Please enter Email Id.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				vo = null;
			}
			else
			{
				// Only lengths above 255 are rejected, so an address of exactly 255 characters
				// passes this check.
				if(emailId.length() > 255)
				{
					Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("message","Email Id must contain less than 255 characters.");
					bundle.putString("positiveTitle", "OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
					vo = null;
				}
				else
				{
					Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
					Matcher matcher = pattern.matcher(emailId);
					
					if(matcher.matches())
					{
						if(confirmEmailId == null || confirmEmailId.trim().equals(""))
						{
							Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("message","Please enter Email Id for confirmation.");
							bundle.putString("positiveTitle", "OK");
							intent.putExtras(bundle);
							startActivityForResult(intent, 0);
							vo = null;
						}
						else
						{
							if(confirmEmailId.length() > 255)
							{
								Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("message","Confirm Email Id must contain less than 255 characters.");
								bundle.putString("positiveTitle", "OK");
								intent.putExtras(bundle);
								startActivityForResult(intent, 0);
								vo = null;
							}
							else
							{
								pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
								matcher = pattern.matcher(confirmEmailId);
								
								if(matcher.matches())
								{
									if((!emailId.equals(confirmEmailId)) && (!(emailId == null) && !emailId.trim().equals("")) && (!(confirmEmailId == null) && !confirmEmailId.trim().equals("")))
									{
										Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("message","The emails inputted do not match.");
										bundle.putString("positiveTitle", "OK");
										intent.putExtras(bundle);
										startActivityForResult(intent, 0);
										vo = null;
									}
									else
									{
										vo.setUserName(confirmEmailId);
									}
								}
								else
								{
									Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("message","Email Id must be in form example@example.com.");
									bundle.putString("positiveTitle", "OK");
									intent.putExtras(bundle);
									startActivityForResult(intent, 0);
									vo = null;
								}
							}
						}
					}
					else
					{
						Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("message","Email Id must be in form example@example.com.");
						bundle.putString("positiveTitle", "OK");
						intent.putExtras(bundle);
						startActivityForResult(intent, 0);
						vo = null;
					}
				}
			}
		}
		return vo;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent it) 
	{
		// RESULT_OK from an alert leaves the form open so the user can correct the input; any
		// other result code finishes the sign-up screen.
		if(resultCode == RESULT_OK)
		{
			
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
	
	/**
	 * Takes the validated UserVO and returns a Boolean that onPostExecute treats as registration
	 * success when true.
	 */
	class UserSignUp extends AsyncTask<UserVO, Integer, Boolean>
	{
		ProgressDialog dialog = null;
		/**
		 * Holds registerUser's return value. It starts false and stays false if the call throws
		 * before returning.
		 */
		boolean error = false;
		boolean noNetwork = false;
		
		protected void onPreExecute()
		{
			dialog = ProgressDialog.show(SZSSignUpActivity.this, "SportZStats", "Please wait for few seconds.... ");
		}
		
		protected Boolean doInBackground(UserVO... vo)
		{
			try
			{
				UserVO userVO = null;
				
				if(vo[0] != null)
				{
					userVO = vo[0];
					SZSManager szsManager = new SZSManager();
					error = szsManager.registerUser(userVO, getSportID());
				}
				else
				{
					// A null input skips the server call and reports false, so nothing is stored.
					error = false;
				}
			}
			catch(Exception e)
			{
				// After an exception, false is returned, so the progress dialog closes and the
				// form stays open with no message.
				e.printStackTrace();
			}
			return error;
		}
		
		protected void onPostExecute(Boolean result)
		{
			// The dialog was created in onPreExecute, which runs on the UI thread before
			// doInBackground, so it is non-null here.
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			
			if(result)
			{
				// Uses the activity field vo, the same object passed to execute. Finishing before
				// starting SZSMainActivity removes sign-up from the back stack.
				setUser(vo);
				finish();
				Intent szsMainActivity = new Intent(getApplicationContext(), SZSMainActivity.class);
				startActivity(szsMainActivity);
			}
		}
	}
}
