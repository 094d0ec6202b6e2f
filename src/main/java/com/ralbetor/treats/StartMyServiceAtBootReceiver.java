/*
 * Broadcast receiver whose onReceive does nothing; constructing it reads the default Bluetooth
 * adapter into a field.
 */
package com.ralbetor.treats;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartMyServiceAtBootReceiver extends BroadcastReceiver {
    BluetoothAdapter bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
    
	@Override
	public void onReceive(Context context, Intent intent) {		

	}
}
