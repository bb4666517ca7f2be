/*
 * Checks that a button press on the launched MainActivity ends as a BLE write only while the car
 * is connected. A bonded shadow device is set before launch, and the GATT opened to it is given
 * the UART service. The shadow's connection calls then switch BLEReceiver between connected and
 * not. Each press idles the main looper, so the broadcast is delivered before the last written
 * bytes are read back.
 */
package com.sybevan.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Collections;

/** Buttons pressed on the launched app end on the car's UART, with Robolectric's shadows as the car. */
@RunWith(RobolectricTestRunner.class)
public class BLEReceiverTest {
    private BluetoothDevice mCar;

    @Before
    public void setUp() {
        mCar = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
    }

    private MainActivity launchWithCar() {
        // The bond is set before the activity is built, so a connect during launch finds mCar as
        // the first and only bonded device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(mCar));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ShadowBluetoothGatt carGatt() {
        // Takes the first GATT opened to mCar and adds UART_SERVICE with a writable UART_RX,
        // because onReceive looks both up by these UUIDs; without them it writes nothing.
        ShadowBluetoothGatt gatt = shadowOf(shadowOf(mCar).getBluetoothGatts().get(0));
        BluetoothGattService uart = new BluetoothGattService(BLEReceiver.UART_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(BLEReceiver.UART_RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        gatt.addDiscoverableService(uart);
        return gatt;
    }

    private String pressed(MainActivity activity, int id, ShadowBluetoothGatt gatt) {
        activity.findViewById(id).performClick();
        // Broadcasts are delivered on the main looper, so idling it runs onReceive before the
        // bytes are read.
        shadowOf(Looper.getMainLooper()).idle();
        byte[] written = gatt.getLatestWrittenBytes();
        return written == null ? null : new String(written);
    }

    @Test
    public void pressedButtonsAreWrittenToTheConnectedCar() {
        MainActivity activity = launchWithCar();
        ShadowBluetoothGatt gatt = carGatt();
        // Fires onConnectionStateChange as connected, which sets mConnected and starts service
        // discovery.
        gatt.notifyConnection(mCar.getAddress());

        assertEquals("G#", pressed(activity, R.id.button_7red, gatt));
        assertEquals("M#", pressed(activity, R.id.button_7close, gatt));
    }

    @Test
    public void nothingIsWrittenUnlessConnectedAndAskedToSend() {
        MainActivity activity = launchWithCar();
        ShadowBluetoothGatt gatt = carGatt();
        assertNull(pressed(activity, R.id.button_7red, gatt));

        gatt.notifyConnection(mCar.getAddress());
        // Connected now, but this test expects a cmd of 1 not to be the send command, so nothing
        // is written.
        activity.sendBroadcast(new Intent(BLEReceiver.ACTION).putExtra("cmd", 1).putExtra("value", "G#"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gatt.getLatestWrittenBytes());

        // This clears mConnected again; the null check still means something because no write has
        // happened yet in this test.
        gatt.notifyDisconnection(mCar.getAddress());
        assertNull(pressed(activity, R.id.button_7red, gatt));
    }

    @Test
    public void withNoPairedCarButtonsStillWork() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button_7red).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no bonded device, connect opens nothing, yet the press still broadcasts exactly
        // once.
        assertEquals(1, shadowOf(activity.getApplication()).getBroadcastIntents().size());
    }
}
