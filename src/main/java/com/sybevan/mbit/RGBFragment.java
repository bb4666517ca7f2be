/*
 * Shows four light-effect buttons and broadcasts a text command when they are pressed, for sending
 * over Bluetooth. onCreateView finds the buttons, and onActivityCreated attaches one shared touch
 * listener. onDestroyView clears the first button and the listener, so a new view repeats both
 * steps. Three buttons switch an effect on and off, tracked in mRGB one at a time, with W# as
 * their common off command. The fourth sends R# on each press and shows rgb1 only while held;
 * SendBLEData wraps every command in an Intent broadcast by the hosting activity.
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

public class RGBFragment extends Fragment {
    private static final String TAG = RGBFragment.class.getSimpleName();
    private Button mButtonwaterled = null; //water light
    private Button mButtonhorseled = null; //horse light
    private Button mButtonbreathled = null; //breath light
    private Button mButtonswitchcolor = null; //switchcolor
    /**
     * Shared by all four buttons; null tells onActivityCreated to create and attach a new one.
     */
    ButtonListener buttonListener=null;

    /**
     * A toggle button acts only when mRGB is 0 or holds its own value.
     */
    private int mRGB = 0; //mRGB == 0:no light 1:waterled 2:horse 3:breath
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Buttons are looked up only while mButtonwaterled is null; onActivityCreated depends on
        // all four being non-null.
        View view = inflater.inflate(R.layout.rgb_layout,container,false);
        // Buttons are looked up on each inflation, as onDestroyView clears mButtonwaterled.
        // onActivityCreated depends on these fields being non-null.
        if(mButtonwaterled==null) {
            mButtonwaterled = view.findViewById(R.id.button_waterled); //mwaterled;
            mButtonhorseled = view.findViewById(R.id.button_horseled);//mhorseled;
            mButtonbreathled = view.findViewById(R.id.button_breathled); //mbreathled;
            mButtonswitchcolor = view.findViewById(R.id.button_switchcolor); //mswitchcolor;
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("Mainctrl", "onActivityCreated");
        if (buttonListener == null) {
            buttonListener = new ButtonListener();
            mButtonwaterled.setOnTouchListener(buttonListener);
            mButtonhorseled.setOnTouchListener(buttonListener);
            mButtonbreathled.setOnTouchListener(buttonListener);
            mButtonswitchcolor.setOnTouchListener(buttonListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this field is tested in onCreateView, so clearing it makes the next view re-read
        // all four buttons.
        mButtonwaterled = null;
        // Cleared so that onActivityCreated attaches a listener to the buttons of the next view.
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

    //class Button
    class ButtonListener implements View.OnClickListener, View.OnTouchListener {

        /**
         * No case matches any id, so clicks send nothing; commands come only from onTouch.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }
        }

        /**
         * The three effect buttons act only on ACTION_DOWN, toggling on touch-down, while the
         * colour button acts on both DOWN and UP. Every DOWN plays haptic feedback and a click
         * sound, even when the press changes nothing.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.button_waterled:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        v.playSoundEffect(SoundEffectConstants.CLICK);

                        // Example: from mRGB 0, pressing water sends N# and sets 1. Pressing horse
                        // then matches neither branch and sends nothing. Pressing water again
                        // sends W# and returns to 0, after which horse sends P#.
                        if(mRGB==0) { //enter water
                            mButtonwaterled.setBackgroundResource(R.drawable.rgb1);
                            SendBLEData("N#");
                            mRGB=1;
                        }
                        else if(mRGB==1) { //exit water
                            mButtonwaterled.setBackgroundResource(R.drawable.rgb0);
                            SendBLEData("W#");
                            mRGB=0;
                        }
                    }
                    break;
                case R.id.button_horseled:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        v.playSoundEffect(SoundEffectConstants.CLICK);

                        // Same toggle as water, using P# to enter and state 2.
                        if(mRGB==0) { //enter horse
                            mButtonhorseled.setBackgroundResource(R.drawable.rgb1);
                            SendBLEData("P#");
                            mRGB=2;
                        }
                        else if(mRGB==2) { //exit horse
                            mButtonhorseled.setBackgroundResource(R.drawable.rgb0);
                            SendBLEData("W#");
                            mRGB=0;
                        }
                    }
                    break;
                case R.id.button_breathled:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        v.playSoundEffect(SoundEffectConstants.CLICK);

                        // Same toggle again, using Q# to enter and state 3.
                        if(mRGB==0) { //enter breath
                            mButtonbreathled.setBackgroundResource(R.drawable.rgb1);
                            SendBLEData("Q#");
                            mRGB=3;
                        }
                        else if(mRGB==3) { //exit breath
                            mButtonbreathled.setBackgroundResource(R.drawable.rgb0);
                            SendBLEData("W#");
                            mRGB=0;
                        }
                    }
                    break;
                // Not tied to mRGB, so R# is sent on every press, whatever effect is running.
                case R.id.button_switchcolor:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        // Lifting restores rgb0, so rgb1 shows only while the button is held down.
                        mButtonswitchcolor.setBackgroundResource(R.drawable.rgb0);
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        mButtonswitchcolor.setBackgroundResource(R.drawable.rgb1);
                        SendBLEData("R#");
                    }
                    break;
            }
            // Returning false lets the Button's own onTouchEvent take the gesture, which keeps the
            // ACTION_UP of the same touch reaching this listener to reset the colour button.
            return false;
        }
    }

    /* Broadcast a command to be sent over Bluetooth */
    static final int CMD_SEND_DATA = 2;

    /**
     * Broadcasts strValue under action android.intent.action.bluetooth with cmd CMD_SEND_DATA and
     * command byte 0, for a receiver of that action to send. It needs the fragment attached, since
     * getActivity() supplies the broadcast.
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
