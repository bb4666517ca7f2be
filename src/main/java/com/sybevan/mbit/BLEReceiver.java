package com.sybevan.mbit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth side: receives the panels' SendBLEData broadcasts and writes each "value" to the
 * paired car's UART over Bluetooth LE.
 */
public class BLEReceiver extends BroadcastReceiver {
    static final String ACTION = "android.intent.action.bluetooth";
    static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    // The characteristic a connected client writes to; the car reads it until '#'.
    static final UUID UART_RX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    private BluetoothGatt mGatt = null;
    private boolean mConnected = false;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mConnected = newState == BluetoothProfile.STATE_CONNECTED;
            if (mConnected) {
                gatt.discoverServices();
            }
        }
    };

    /**
     * Connects to the car, the adapter's first bonded device: it must be paired before its
     * services may be used. Does nothing without an adapter or a paired device.
     */
    public void connect(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        if (bonded != null && !bonded.isEmpty()) {
            mGatt = bonded.iterator().next().connectGatt(context, false, mGattCallback);
        }
    }

    public void close() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mConnected = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("cmd", 0) != CarlightFragment.CMD_SEND_DATA || !mConnected) {
            return;
        }
        BluetoothGattService service = mGatt.getService(UART_SERVICE);
        BluetoothGattCharacteristic rx = service == null ? null : service.getCharacteristic(UART_RX);
        if (rx != null) {
            rx.setValue(intent.getStringExtra("value").getBytes());
            mGatt.writeCharacteristic(rx);
        }
    }
}
