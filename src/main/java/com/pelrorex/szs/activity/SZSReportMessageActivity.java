/*
 * Shows a fixed confirmation screen after a report is sent, naming the player passed in by the
 * starting intent. Back presses are ignored, so the home button is the only way out: it finishes
 * this activity and starts SZSMainActivity.
 */
package com.pelrorex.szs.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrorex.szs.R;

public class SZSReportMessageActivity extends SZSAbstractActivity
{
       protected TextView szs,playerName;
       protected TextView message1,message2,message3;
       protected ImageView headerImg;
       protected Button homeBtn;
       protected String pName,webName;
       
       @Override
       protected void onCreate(Bundle savedInstanceState)
       {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.activity_report_message);
	       
           Typeface typface=Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
           
           // The starting intent must carry extras. If "playerName" is absent, getString returns
           // null and the concatenation below shows the word "null" in front of the text.
           Bundle bundle=getIntent().getExtras();
           pName=bundle.getString("playerName");
           
           headerImg=(ImageView) findViewById(R.id.headerImg);
           headerImg.setBackgroundResource(R.drawable.logo);
           
           homeBtn=(Button) findViewById(R.id.homeBtn);
           homeBtn.setTypeface(typface);
           
           message1=(TextView) findViewById(R.id.message1);
           message1.setTypeface(typface);
           // The sentence continues in playerName, message2 and message3, and the spaces at the
           // ends of each piece join them.
           message1.setText("You will now be sent a full report of the game via email, also all of the game details will be sent to ");

           playerName=(TextView) findViewById(R.id.playerName);
           playerName.setTypeface(typface);
           playerName.setText(pName+" Diary profile on");
           
           message2=(TextView) findViewById(R.id.message2);
           message2.setTypeface(typface);
           message2.setText(" www.gamediary.example");
           
           message3=(TextView) findViewById(R.id.message3);
           message3.setTypeface(typface);
           message3.setText(" where they will be able to view al of their game details, stats, photos and more!");

           szs=(TextView) findViewById(R.id.szs);
           szs.setTypeface(typface);
           
           homeBtn.setOnClickListener(new View.OnClickListener()
           {
				@Override
				public void onClick(View v) 
				{
					// finish() takes this screen off the back stack, so going back from the main
					// screen does not return here.
					finish();
             	    Intent intent=new Intent(getApplicationContext(),SZSMainActivity.class);
         		    startActivity(intent);
				}
           });
      }
      
      @Override
	  public void onBackPressed()
      {
    	  // Back navigation is disabled on this screen; the home button leaves it.
      }
}
