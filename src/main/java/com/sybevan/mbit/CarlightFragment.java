/*
 * Shows a panel of colour buttons and, for each press, broadcasts a one-letter command ending in
 * '#' under an intent action named for Bluetooth. onCreateView looks up the seven buttons, then
 * onActivityCreated attaches one shared listener to all of them. onDestroyView clears the first
 * button field and the listener, so both steps run again for the next view.
 */
package com.sybevan.mbit;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class CarlightFragment extends Fragment {

    /**
     * Null means the buttons must be looked up in a newly inflated view; only this field is
     * cleared in onDestroyView, and it gates the whole lookup.
     */
    private Button mButton7Red = null;
    private Button mButton7Green = null;
    private Button mButton7Blue = null;
    private Button mButton7Yellow = null;
    private Button mButton7Cygn = null;
    private Button mButton7pinkish = null;
    private Button mButton7close = null;
    private final static String TAG = CarlightFragment.class.getSimpleName();
    /**
     * One listener serves every button by id; null means it still has to be attached to the
     * current view's buttons.
     */
    ButtonListener buttonListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View carlightLayout = inflater.inflate(R.layout.carlight_layout, container, false);
        // Buttons are looked up on each inflate, as onDestroyView clears mButton7Red with the old
        // view.
        if (mButton7Red == null) {
            mButton7Red = carlightLayout.findViewById(R.id.button_7red);
            mButton7Green = carlightLayout.findViewById(R.id.button_7green);
            mButton7Blue = carlightLayout.findViewById(R.id.button_7blue);
            mButton7Yellow = carlightLayout.findViewById(R.id.button_7yellow);
            mButton7Cygn = carlightLayout.findViewById(R.id.button_7cygn);
            mButton7pinkish = carlightLayout.findViewById(R.id.button_7pinkish);
            mButton7close = carlightLayout.findViewById(R.id.button_7close);
        }
        return carlightLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("Mainctrl", "onActivityCreated");
        // The listener is created and attached once per view, as onDestroyView clears it. This
        // runs after onCreateView, so the button fields are already set.
        if (buttonListener == null) {
            buttonListener = new ButtonListener();
            mButton7Red.setOnClickListener(buttonListener);
            mButton7Green.setOnClickListener(buttonListener);
            mButton7Blue.setOnClickListener(buttonListener);
            mButton7Yellow.setOnClickListener(buttonListener);
            mButton7Cygn.setOnClickListener(buttonListener);
            mButton7pinkish.setOnClickListener(buttonListener);
            mButton7close.setOnClickListener(buttonListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mButton7Red = null;
        buttonListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Value put in the cmd extra of every broadcast that SendBLEData sends.
     */
    static final int CMD_SEND_DATA = 2;

    /**
     * Builds an intent with action android.intent.action.bluetooth, cmd 2, a command byte of 0 and
     * the text under value, then broadcasts it through the host activity, so it must be called
     * only while getActivity() returns non-null.
     */
    public void SendBLEData(String strvalue) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.bluetooth");// 蓝牙
        intent.putExtra("cmd", CMD_SEND_DATA);// 发送数据
        intent.putExtra("command", (byte) 0);
        intent.putExtra("value", strvalue);// 要发送的数据
        getActivity().sendBroadcast(intent);// 发发送广播
    }

    class ButtonListener implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View v) {
            // Each button maps to one letter, from G for red through M for close, always followed
            // by '#'; clicks on any other view send nothing.
            switch (v.getId()) {
                case R.id.button_7red:
                    SendBLEData("G" + "#");
                    break;
                case R.id.button_7green:
                    SendBLEData("H" + "#");
                    break;
                case R.id.button_7blue:
                    SendBLEData("I" + "#");
                    break;
                case R.id.button_7yellow:
                    SendBLEData("J" + "#");
                    break;
                case R.id.button_7cygn:
                    SendBLEData("K" + "#");
                    break;
                case R.id.button_7pinkish:
                    SendBLEData("L" + "#");
                    break;
                case R.id.button_7close:
                    SendBLEData("M" + "#");
                    break;
                default:
                    break;
            }
        }

        /**
         * Returning false leaves the touch unconsumed, so normal click handling still runs; in
         * this class the listener is registered only for clicks.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
