/*
 * Shows a checkbox that mirrors and controls an agent's enabled state through broadcasts. On
 * create it registers a receiver for the status action and then sends the toggle action with no
 * extra. Incoming status broadcasts set the checkbox, and clicking the checkbox sends the toggle
 * action with an "Enable" extra of "Yes" or "No". The receiver is unregistered in onDestroy.
 */
package com.lanvera.tmobile.IQToggle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

public class ui extends Activity 
{
	private BroadcastReceiver	statusCheck = null;

	/** Called when the activity is first created. */

	@Override

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		Button closeb = (Button)findViewById(R.id.ButtonClose);
		closeb.setOnClickListener
		(
			new 
				View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						cleanExit();
					}
				}
		);

		Button moreb = (Button)findViewById(R.id.ButtonMore);
		moreb.setOnClickListener
		(
			new 
				View.OnClickListener() 
				{
					public void onClick(View v) 
					{
						moreInfo();
					}
				}
		);

		CheckBox enablec = (CheckBox)findViewById(R.id.CheckBoxEnable);
		enablec.setOnClickListener
		(
			new
				View.OnClickListener()
				{
					public void onClick(View v)
					{
						// The box's state has already flipped when the click arrives, so a checked
						// box means the user just enabled it.
						CheckBox cb = (CheckBox)findViewById(R.id.CheckBoxEnable);
						if(cb.isChecked())
						{
							startAgent();
						}
						else
						{
							stopAgent();
						}
					}
				}
		);

		statusCheck = new 
			BroadcastReceiver()
			{
				public void onReceive(Context c, Intent i)
				{
					setAgentStatus(i);
				}
			};
	
		// The receiver is registered before the broadcast below is sent, so a status broadcast
		// sent in reply can be caught.
		IntentFilter intentf = new IntentFilter();
		intentf.addAction("com.lanvera.tmobile.ENABLECURRENTSTATUS");
		intentf.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(statusCheck, intentf);

		// Unlike startAgent and stopAgent, this toggle broadcast carries no "Enable" extra.
		Intent i = new Intent();
		i.setAction("com.lanvera.tmobile.ENABLETOGGLE");
		sendBroadcast(i);
	}

	public void startAgent()
	{
		Intent i = new Intent();
		i.setAction("com.lanvera.tmobile.ENABLETOGGLE");
		i.putExtra("Enable", "Yes");
		sendBroadcast(i);
	}

	public void stopAgent()
	{
		Intent i = new Intent();
		i.setAction("com.lanvera.tmobile.ENABLETOGGLE");
		i.putExtra("Enable", "No");
		sendBroadcast(i);
	}

	public void setAgentStatus(Intent i)
	{
		String yes = "Yes";
		CheckBox enablec = (CheckBox)findViewById(R.id.CheckBoxEnable);
		// Calling equals on the literal handles a missing extra, which is null and so unchecks the
		// box, as does any value other than "Yes".
		if(yes.equals( i.getStringExtra("Enable") ))
		{
			enablec.setChecked(true);
		}
		else
		{
			enablec.setChecked(false);
		}
	}

	public void moreInfo()
	{
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(getResources().getString(R.string.more_url)));
		startActivity(i);
	}

    public void onDestroy() 
	{
    	// This pairs with the registration in onCreate.
    	unregisterReceiver(statusCheck);
    	super.onDestroy();
    }
	public void cleanExit()
	{
		finish();
	}
}
