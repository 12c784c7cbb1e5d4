/*
 * Robolectric tests launch the app's entry activity and check its labels, its More Info and Close
 * buttons, and how its checkbox follows status broadcasts. Before each test an Agent receiver is
 * registered, which answers every ENABLETOGGLE broadcast with an ENABLECURRENTSTATUS broadcast
 * carrying its stored Enable value. start() drains the main looper so these round trips finish
 * before assertions run.
 */
package com.lanvera.tmobile.IQToggle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import com.lanvera.tmobile.Agent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiTest
{
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void agent()
	{
		// Each test registers a fresh Agent whose state starts at "No".
		app.registerReceiver(new Agent(), new IntentFilter("com.lanvera.tmobile.ENABLETOGGLE"));
	}

	ActivityController<ui> start()
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ui.class.getName(), launch.getComponent().getClassName());
		ActivityController<ui> c = Robolectric.buildActivity(ui.class, launch).setup();
		// Broadcasts wait on the main looper, so the Agent's reply is only delivered after this
		// idle.
		idle();
		return c;
	}

	void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	CheckBox box(ui a)
	{
		return (CheckBox)a.findViewById(R.id.CheckBoxEnable);
	}

	@Test
	public void open()
	{
		ui a = start().get();
		assertNull(a.getActionBar());
		assertEquals("Enable the agent", box(a).getText());
		assertEquals("More Info", ((Button)a.findViewById(R.id.ButtonMore)).getText());
		assertEquals("Close", ((Button)a.findViewById(R.id.ButtonClose)).getText());
		// The first recorded broadcast is the startup ENABLETOGGLE; it has no Enable extra, so it
		// only asks for status.
		Intent asked = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.lanvera.tmobile.ENABLETOGGLE", asked.getAction());
		assertFalse(asked.hasExtra("Enable"));
		assertFalse(box(a).isChecked());
	}

	@Test
	public void moreInfo()
	{
		ui a = start().get();
		a.findViewById(R.id.ButtonMore).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(a.getString(R.string.more_url), view.getDataString());
	}

	@Test
	public void close()
	{
		ui a = start().get();
		a.findViewById(R.id.ButtonClose).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void switching()
	{
		ui a = start().get();
		box(a).performClick();
		// Starting b idles the looper, delivering the broadcasts queued by a's click, so b must
		// show the new state.
		ui b = start().get();
		assertTrue(box(b).isChecked());
		box(a).performClick();
		// Without this idle the second click's broadcasts stay queued and b would still read
		// checked.
		idle();
		assertFalse(box(b).isChecked());
	}

	@Test
	public void leaving()
	{
		ActivityController<ui> c = start();
		c.destroy();
		// A "Yes" status after destroy must leave the destroyed instance's box unchecked.
		app.sendBroadcast(new Intent("com.lanvera.tmobile.ENABLECURRENTSTATUS").putExtra("Enable", "Yes"));
		idle();
		assertFalse(box(c.get()).isChecked());
	}
}
