/* Stand-in for the phone's agent, a separate program that is not in this project:
 * it holds the agent's on/off state and answers each ENABLETOGGLE with its status. */
package com.lanvera.tmobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Agent extends BroadcastReceiver
{
	private String enable = "No";

	@Override
	public void onReceive(Context c, Intent i)
	{
		if(i.hasExtra("Enable"))
		{
			enable = i.getStringExtra("Enable");
		}
		Intent status = new Intent("com.lanvera.tmobile.ENABLECURRENTSTATUS");
		status.putExtra("Enable", enable);
		c.sendBroadcast(status);
	}
}
