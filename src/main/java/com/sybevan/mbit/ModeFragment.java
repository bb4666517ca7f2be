/*
 * Shows three mode buttons and turns touches on them into short text commands that are broadcast
 * for sending over Bluetooth. onCreateView looks up the buttons, and onActivityCreated attaches
 * one shared touch listener to all three. onDestroyView clears the first button and the listener,
 * so the next view repeats both steps. The listener keeps the current mode in mMode, and each
 * press enters a mode, leaves the active one, or is ignored. Every command goes out through
 * SendBLEData as an Intent broadcast by the hosting activity, so the fragment must be attached
 * when a button is touched.
 */
package com.sybevan.mbit;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ModeFragment extends Fragment {
    /**
     * Used as the log tag in onActivityCreated.
     */
    private static final String TAG = ModeFragment.class.getSimpleName();
    private Button mButtonLineFinder = null;
    private Button mButtonAvoid = null;
    private Button mButtonFollow = null;
    /**
     * Package-private and shared by all three buttons; null tells onActivityCreated that the
     * current view has no listener attached yet.
     */
    ButtonListener buttonListener = null;
    /**
     * Only one mode is active at a time: 0 is none, and 1, 2 and 3 are set by the line-finder,
     * avoid and follow buttons.
     */
    private int mMode = 0; //mode== 0:no mode 1:XunGui 2:AvoidObs 3:GenSui
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mode_layout,container,false);
        // Buttons are looked up on each inflation, as onDestroyView clears mButtonLineFinder.
        // onActivityCreated depends on these fields being non-null, and that holds because
        // onCreateView runs before it.
        if (mButtonLineFinder == null) {
            mButtonLineFinder = view.findViewById(R.id.button_linefinder);
            mButtonAvoid = view.findViewById(R.id.button_avoid);
            mButtonFollow = view.findViewById(R.id.button_follow);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
        // The shared listener is created and attached once per view, as onDestroyView clears it.
        if(buttonListener==null)
        {
            buttonListener=new ButtonListener();
            mButtonLineFinder.setOnTouchListener(buttonListener);
            mButtonAvoid.setOnTouchListener(buttonListener);
            mButtonFollow.setOnTouchListener(buttonListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this button is tested in onCreateView, so clearing it alone makes the next view
        // look up all three buttons again.
        mButtonLineFinder = null;
        // Cleared so that onActivityCreated builds a listener and attaches it to the buttons of
        // the next view.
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

    //class Button响应函数
    class ButtonListener implements View.OnClickListener, View.OnTouchListener {

        /**
         * Maps each button id to its enter command and sends it; it neither reads nor changes
         * mMode.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_linefinder://S:line finder
                    SendBLEData("S#");
                    break;
                case R.id.button_avoid://T:avoid obs
                    SendBLEData("T#");
                    break;
                case R.id.button_follow://U:follow
                    SendBLEData("U#");
                    break;
                default:
                    break;
            }
        }

        /**
         * Acts only on ACTION_DOWN, so a mode toggles on touch-down rather than on release; haptic
         * feedback and the click sound play on every down, even when the press changes nothing.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.button_linefinder:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        // A button acts only when no mode is on or its own mode is. Example: with
                        // mMode 2 (avoid), pressing line finder matches neither branch, so nothing
                        // is sent and mMode stays 2.
                        if (mMode == 0) { //enter XunGui
                            mButtonLineFinder.setBackgroundResource(R.drawable.mode1);
                            SendBLEData("S#");
                            mMode = 1;
                        } else if (mMode == 1) { //exit XunGui
                            mButtonLineFinder.setBackgroundResource(R.drawable.mode0);
                            // V# is the one exit command shared by all three modes; the background
                            // goes back to mode0.
                            SendBLEData("V#");
                            mMode = 0;
                        }
                    }
                    break;
                case R.id.button_avoid://T:avoid obs
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        if (mMode == 0) { //enter Avoid
                            mButtonAvoid.setBackgroundResource(R.drawable.mode1);
                            SendBLEData("T#");
                            mMode = 2;
                        } else if (mMode == 2) { //exit Avoid
                            mButtonAvoid.setBackgroundResource(R.drawable.mode0);
                            SendBLEData("V#");
                            mMode = 0;
                        }

                    }
                    break;
                case R.id.button_follow://U:follow
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        if (mMode == 0) { //enter Follow
                            mButtonFollow.setBackgroundResource(R.drawable.mode1);
                            SendBLEData("U#");
                            mMode = 3;
                        } else if (mMode == 3) { //exit Follow
                            mButtonFollow.setBackgroundResource(R.drawable.mode0);
                            SendBLEData("V#");
                            mMode = 0;
                        }

                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the Button's own onTouchEvent still
            // runs; being clickable, it takes the gesture, so the later events of the same touch
            // keep reaching this listener.
            return false;
        }
    }

    /* Broadcast a command to be sent over Bluetooth */
    static final int CMD_SEND_DATA = 2;
    /**
     * Wraps strValue in an Intent with action android.intent.action.bluetooth and the extras cmd
     * (CMD_SEND_DATA), command (byte 0) and value (strValue), then broadcasts it for a receiver of
     * that action to send. It calls getActivity(), so it needs the fragment to be attached.
     */
    public void SendBLEData(String strValue) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.bluetooth");
        intent.putExtra("cmd", CMD_SEND_DATA);
        intent.putExtra("command", (byte) 0);
        intent.putExtra("value", strValue);
        getActivity().sendBroadcast(intent);
    }

}
