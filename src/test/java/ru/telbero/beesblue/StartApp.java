/*
 * Follows the app's own screen path rather than fixed classes. start gets the launcher activity
 * from the package manager, and startScreen creates whatever activity an intent names.
 * waitForNextScreen runs the main looper until that activity starts another one, and the intent it
 * returns goes to startScreen again. TitleActivityTest reuses waitForNextScreen for the same wait.
 */
package ru.telbero.beesblue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app under Robolectric, the Android host here, as a launcher would. It saves
 * the title screen to target/title.png, waits out the title time and prints the screen it moved to.
 * The Bluetooth devices can't be had here, so it stands in for them: -Ddevices="NAME=ADDRESS,..."
 * are reported to the scan screen as scan results, and the list's rows are printed.
 * Run: mvn test -Dtest=StartApp -Ddevices="Hive one=00:11:22:33:44:01,=00:11:22:33:44:02"
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity title = startScreen(launch);
        // The cast expects the title image view to hold a BitmapDrawable; anything else throws
        // ClassCastException here.
        Bitmap screen = ((BitmapDrawable) ((ImageView) title.findViewById(R.id.imgtitle)).getDrawable()).getBitmap();
        try (FileOutputStream out = new FileOutputStream("target/title.png"))
        {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + title.getClass().getSimpleName() + ": title screen " + screen.getWidth() + "x" + screen.getHeight() + ", saved to target/title.png");
        Intent next = waitForNextScreen(title);
        System.out.println("After the title time: " + (next == null ? "no screen started" : next.getComponent().getClassName()) + (title.isFinishing() ? ", title finished" : ""));
        // No screen started within the wait, so there is no scan screen to fill.
        if (next == null)
        {
            return;
        }
        Activity scan = startScreen(next);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no devices property, the split gives one empty string, which has no = and is
        // skipped. For example, "Hive one=00:11:22:33:44:01" gives the name Hive one and that
        // address.
        for (String pair : System.getProperty("devices", "").split(","))
        {
            if (pair.contains("="))
            {
                // A limit of 2 splits at the first = only. An empty name becomes null, so the scan
                // screen shows its unknown-device text.
                String[] nameAndAddress = pair.split("=", 2);
                BluetoothDevice device = adapter.getRemoteDevice(nameAndAddress[1].trim());
                String name = nameAndAddress[0].trim();
                shadowOf(device).setName(name.isEmpty() ? null : name);
                // Every registered callback gets the result, as with a real scan; the scan screen
                // registered itself when it was created.
                for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks())
                {
                    callback.onLeScan(device, -60, new byte[0]);
                }
            }
        }
        ListView list = scan.findViewById(R.id.devicelist);
        System.out.println("Scan screen, " + list.getAdapter().getCount() + " device(s):");
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // The line break inside a row is replaced, so each device prints on one line.
            System.out.println("  " + String.valueOf(list.getAdapter().getItem(i)).replace("\n", "  "));
        }
    }

    /**
     * Starts the screen that the intent names, as the system would.
     */
    private static Activity startScreen(Intent intent) throws ClassNotFoundException
    {
        // setup runs create, start and resume. asSubclass throws if the named class is not an
        // Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs the main looper for up to 10 s, until the activity starts another screen.
     */
    static Intent waitForNextScreen(Activity activity) throws InterruptedException
    {
        Intent next = null;
        // 100 rounds of 100 ms give the 10 s bound. Idling runs work posted to the main thread,
        // and the loop ends as soon as a started intent is seen.
        for (int i = 0; i < 100 && next == null; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
