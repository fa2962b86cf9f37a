/*
 * Shows a modal message screen built from Intent extras and reports the user's choice back to the
 * activity that started it. onCreate reads a title, a message, two button labels and a free-form
 * "button" tag, and hides the message text and each button whose value is empty. The positive
 * button finishes with RESULT_OK and the negative one with RESULT_CANCELED. Each also sends back
 * the message, its own label and the tag, so the caller's onActivityResult can tell which dialog
 * answered. The back key is ignored, so the screen closes only through a button that is shown.
 */
package com.pelrorex.szs.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;

public class AlertDialogActivity extends SZSAbstractActivity {

	protected TextView popupHeaderText;
	protected TextView popupText;
	protected Button okBtn;
	protected Button cancelBtn;
	protected LinearLayout popupLayout;
	protected String title;
	protected String message;
	protected String positiveTitle;
	protected String negativeTitle;
	protected String button;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup);
		Typeface typface=Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Bold.ttf");
		Typeface typface1=Typeface.createFromAsset(getAssets(),"fonts/Oxygen-Regular.ttf");
		popupHeaderText=(TextView)findViewById(R.id.popupHeaderText);
		popupText=(TextView)findViewById(R.id.popupText);
		okBtn=(Button)findViewById(R.id.okBtn);
		cancelBtn=(Button)findViewById(R.id.cancelBtn);
		popupLayout=(LinearLayout)findViewById(R.id.popupLayout);
		// getExtras() is used directly, so callers are expected to always pass a Bundle; "message"
		// is the one extra with no fallback, and it is compared with equals further down.
		Bundle bundle=getIntent().getExtras();
		if(bundle.getString("button")!=null)
			button=bundle.getString("button");
		else
			button="";
		message=bundle.getString("message");
		// A missing title falls back to the app name, while a missing label becomes an empty
		// string, which hides that button below.
		if(bundle.getString("title")!=null)
			title=bundle.getString("title");
		else
			title="SportZStats";
		if(bundle.getString("positiveTitle")!=null)
			positiveTitle=bundle.getString("positiveTitle");
		else
			positiveTitle="";
		if(bundle.getString("negativeTitle")!=null)
			negativeTitle=bundle.getString("negativeTitle");
		else
			negativeTitle="";
		popupHeaderText.setText(title);
		popupHeaderText.setTypeface(typface);
		if(!message.equals(""))
		{
			popupText.setText(message);
			popupText.setTypeface(typface);
		}
		else
		{
			popupText.setVisibility(View.GONE);
		}
		if(!positiveTitle.equals(""))
		{
			okBtn.setText(positiveTitle);
			okBtn.setTypeface(typface1);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sending the message back lets a caller that opens several dialogs with the
					// same request code tell them apart, which SZSAddPlayerActivity relies on.
					Intent intent=new Intent();
					Bundle data=new Bundle();
					data.putString("message", message);
					data.putString("positiveTitle",positiveTitle);
					data.putString("button",button);
					intent.putExtras(data);  
					setResult(RESULT_OK,intent);  
					finish();
				}
			});
		}
		else
		{
			okBtn.setVisibility(View.GONE);
		}
		if(!negativeTitle.equals(""))
		{
			cancelBtn.setText(negativeTitle);
			cancelBtn.setTypeface(typface1);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					Bundle data=new Bundle();
					data.putString("message", message);
					data.putString("negativeTitle",negativeTitle);
					data.putString("button",button);
					intent.putExtras(data);  
					setResult(RESULT_CANCELED,intent);  
					finish();
				}
			});
		}
		else
		{
			cancelBtn.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onBackPressed() {
		           
	}
}
