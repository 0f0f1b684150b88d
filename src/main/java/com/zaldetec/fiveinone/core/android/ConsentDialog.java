/*
 * Shows a one-time privacy and ads notice in a plain Android dialog, and remembers in shared
 * preferences that the user confirmed it. showOnce checks the stored flag and either opens the
 * dialog or just marks infoShown. showConsentDialog builds the view in code and hands the
 * preference editor to its OK button, which writes the flag when tapped.
 */
package com.zaldetec.fiveinone.core.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsentDialog {

    /**
     * Set to true only when the stored flag says the notice was already confirmed; the dialog path
     * leaves it unchanged.
     */
    public static boolean infoShown = false;

    // Shows the privacy notice until the user has confirmed it once
    public static void showOnce(final Context c) {
    	// Mode 0 is the private mode. A missing key reads as false, so a fresh install shows the
    	// dialog.
    	final SharedPreferences settings = c.getSharedPreferences("fiveinonecookiess", 0);
		boolean dontShowAgain = settings.getBoolean("dontshowagain", false);
        
        if (!dontShowAgain) {
			final SharedPreferences.Editor editor = settings.edit();
            showConsentDialog(c, editor);
            // Dialog.show returns at once, so this commit runs before any tap; the flag itself is
            // written by the OK button's own commit.
            editor.commit();
        } else {
        	infoShown = true;
        }
    }

    public static void showConsentDialog(final Context context, final SharedPreferences.Editor editor) {
    	final Dialog dialog = new Dialog(context);
		dialog.setTitle("Information");
		

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(context);
		tv.setText("Sample Studio (game developer) don't collect and don't receive your personal informations (including your IP address, email, device identifiers and any other data).\n");
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);
	
		TextView tv2 = new TextView(context);
		tv2.setText("This game show ads (provided by Google AdMob). For European Union users we show non-personalised ads. Although these ads use cookies for frequency capping, aggregated ad reporting and to combat fraud and abuse. So cookies will not be used to ads personalisation.");
		tv2.setPadding(4, 0, 4, 10);
		ll.addView(tv2);
	
		TextView tv3 = new TextView(context);
		tv3.setTextSize(18);
		tv3.setText("See details\n");
		tv3.setTextColor(Color.CYAN);
		tv3.setPadding(4, 0, 4, 10);
		tv3.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {
		    	  // Opens the ad technology policy page with a VIEW intent, handled by whatever
		    	  // app the system picks.
		    	  context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policies.google.com/technologies/ads")));
		      }
		    });
		ll.addView(tv3);
	 
		Button button = new Button(context);
		button.setText("OK");
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
		        editor.putBoolean("dontshowagain", true);
		        editor.commit();
			}
		}); 
		
		ll.addView(button);
		dialog.setContentView(ll);
		dialog.show();
	}
}
