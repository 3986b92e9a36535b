/*
 * Checks the scan screen under Robolectric. The first test calls the callback the activity
 * registered with fake results, reads the rows, then destroys the activity to see the scan stop.
 * The second test drives the options menu by hand and checks the started intent and the shared
 * flag.
 */
package ru.telbero.beesblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AlternativeDeviceScanActivityTest
{
    @Test
    public void listsEachDeviceOnceUntilDestroyed()
    {
        ActivityController<AlternativeDeviceScanActivity> controller = Robolectric.buildActivity(AlternativeDeviceScanActivity.class).setup();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice named = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(named).setName("Hive");
        // onCreate registered the activity as the LE scan callback, so this callback is the
        // activity itself.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getLeScanCallbacks().iterator().next();
        scan.onLeScan(named, -50, new byte[0]);
        scan.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:02"), -50, new byte[0]);
        // The first address comes again with another signal strength and must not add a third row.
        scan.onLeScan(named, -40, new byte[0]);

        ListAdapter rows = ((ListView) controller.get().findViewById(R.id.devicelist)).getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Hive\n00:11:22:33:44:01", rows.getItem(0));
        // No name was set for the second device, so its row uses the unknown_device string, which
        // reads Unknown device.
        assertEquals("Unknown device\n00:11:22:33:44:02", rows.getItem(1));

        controller.destroy();
        // onDestroy called stopLeScan, which removes the callback from the adapter.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aboutOpensTheTitleInAboutMode()
    {
        // The flag is set to true first, so the final assertion shows that choosing the menu item
        // changed it.
        ExchangeBuffers.bTitleOrAbout = true;
        AlternativeDeviceScanActivity scan = Robolectric.setupActivity(AlternativeDeviceScanActivity.class);
        RoboMenu menu = new RoboMenu(scan);
        scan.onCreateOptionsMenu(menu);
        MenuItem about = menu.getItem(0);
        // onCreateOptionsMenu adds a single item from R.string.about, so that item is at index 0.
        assertEquals("About", about.getTitle().toString());
        scan.onOptionsItemSelected(about);

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(TitleActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ExchangeBuffers.bTitleOrAbout);
    }
}
