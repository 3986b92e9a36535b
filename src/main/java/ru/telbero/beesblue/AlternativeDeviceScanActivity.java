/*
 * Shows nearby Bluetooth LE devices in a list for as long as the screen exists. onCreate starts an
 * LE scan with the activity itself as the callback, and onDestroy stops that scan with the same
 * object. Each result is handed to the main thread and is added only if its address is new. The
 * menu sets the shared ExchangeBuffers flag to About mode before it opens TitleActivity.
 */
package ru.telbero.beesblue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Scan screen: lists each Bluetooth LE device found nearby once, by its name and address. The menu
 * opens the About screen.
 */
@SuppressWarnings("ALL")
public class AlternativeDeviceScanActivity extends AppCompatActivity implements BluetoothAdapter.LeScanCallback
{

    BluetoothAdapter bluetoothAdapter;
    ArrayAdapter<String> deviceRows;
    /**
     * Holds every address already listed, in the same order as deviceRows. It is read and changed
     * only inside runOnUiThread, so no locking is needed.
     */
    private ArrayList<String> foundAddresses = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_scan);
        deviceRows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.devicelist)).setAdapter(deviceRows);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth. In that case no scan
        // starts and the list stays empty.
        if (bluetoothAdapter != null)
        {
            bluetoothAdapter.startLeScan(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stopping with the same callback object ends the scan that onCreate started, so no
        // results arrive after the screen is gone.
        if (bluetoothAdapter != null)
        {
            bluetoothAdapter.stopLeScan(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord)
    {
        // Scan results arrive on a Bluetooth thread; the list changes on the main thread only.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The same device seen again, for example with a stronger signal, is skipped, so
                // each device gives exactly one row.
                if (!foundAddresses.contains(device.getAddress()))
                {
                    foundAddresses.add(device.getAddress());
                    String Name = device.getName();
                    // A device with no name shows the unknown_device string instead. The name and
                    // the address go on two lines of one row.
                    deviceRows.add((Name == null ? getString(R.string.unknown_device) : Name) + "\n" + device.getAddress());
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(R.string.about);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // About mode: TitleActivity stays until Back and then returns here.
        ExchangeBuffers.bTitleOrAbout = false;
        startActivity(new Intent(this, TitleActivity.class));
        return true;
    }
}
