/*
 * Shows a keyboard of eight white and five black keys and broadcasts a text command on each press
 * and release, for sending over Bluetooth. onCreateView finds the thirteen key buttons, and
 * onActivityCreated gives each of them the same touch listener. onDestroyView clears the first
 * button and the listener, so the next view repeats both steps. The listener keeps no state:
 * touch-down sends the key's own code, and lifting or cancelling sends the release code O#.
 * SendBLEData wraps each code in an Intent that the hosting activity broadcasts.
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

public class MusicFragment extends Fragment {
    /**
     * Declared, but onActivityCreated logs under the literal tag Mainctrl instead.
     */
    private static final String TAG = MusicFragment.class.getSimpleName();
    /**
     * White keys in order: mButton1 to mButton8 send 1# to 8# on touch-down.
     */
    private Button mButton1 = null;
    private Button mButton2 = null;
    private Button mButton3 = null;
    private Button mButton4 = null;
    private Button mButton5 = null;
    private Button mButton6 = null;
    private Button mButton7 = null;
    private Button mButton8 = null;
    /**
     * Black keys in order: mButtonB1 to mButtonB5 send B1# to B5# on touch-down.
     */
    private Button mButtonB1 = null;
    private Button mButtonB2 = null;
    private Button mButtonB3 = null;
    private Button mButtonB4 = null;
    private Button mButtonB5 = null;
    /**
     * One listener is shared by all thirteen keys; null means the current view has none attached
     * yet.
     */
    ButtonListener buttonListener = null; //用于实现响应
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // music_layout2 must contain all thirteen key ids; a missing id leaves its field null, and
        // the matching setOnTouchListener call in onActivityCreated then throws a
        // NullPointerException.
        View view = inflater.inflate(R.layout.music_layout2,container,false);
        // Buttons are looked up on each inflation, as onDestroyView clears mButton1.
        // onActivityCreated needs all thirteen fields to be non-null, and that holds because
        // onCreateView runs before it.
        if (mButton1 == null) {
            mButton1 = view.findViewById(R.id.mPanoClickWhiteOne);
            mButton2 = view.findViewById(R.id.mPanoClickWhiteTwo);
            mButton3 = view.findViewById(R.id.mPanoClickWhiteThree);
            mButton4 = view.findViewById(R.id.mPanoClickWhiteFour);
            mButton5 = view.findViewById(R.id.mPanoClickWhiteFive);
            mButton6 = view.findViewById(R.id.mPanoClickWhiteSix);
            mButton7 = view.findViewById(R.id.mPanoClickWhiteSeven);
            mButton8 = view.findViewById(R.id.mPanoClickWhiteEight);
            mButtonB1 = view.findViewById(R.id.mPanoClickBlackOne);
            mButtonB2 = view.findViewById(R.id.mPanoClickBlackTwo);
            mButtonB3 = view.findViewById(R.id.mPanoClickBlackThree);
            mButtonB4 = view.findViewById(R.id.mPanoClickBlackFour);
            mButtonB5 = view.findViewById(R.id.mPanoClickBlackFive);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("Mainctrl", "onActivityCreated");
        //下面响应类初始化
        if(buttonListener==null)
        {
            // The shared listener is created and attached once per view, as onDestroyView clears
            // it. Each of the thirteen keys must be attached here, or touching it sends nothing.
            buttonListener=new ButtonListener();
            // Attachment order does not matter, because onTouch tells the keys apart by view id.
            mButton1.setOnTouchListener(buttonListener);
            mButton2.setOnTouchListener(buttonListener);
            mButton3.setOnTouchListener(buttonListener);
            mButton4.setOnTouchListener(buttonListener);
            mButton5.setOnTouchListener(buttonListener);
            mButton6.setOnTouchListener(buttonListener);
            mButton7.setOnTouchListener(buttonListener);
            mButton8.setOnTouchListener(buttonListener);
            mButtonB1.setOnTouchListener(buttonListener);
            mButtonB2.setOnTouchListener(buttonListener);
            mButtonB3.setOnTouchListener(buttonListener);
            mButtonB4.setOnTouchListener(buttonListener);
            mButtonB5.setOnTouchListener(buttonListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only mButton1 is tested in onCreateView, so clearing it alone makes the next view
        // re-read all thirteen keys; the other fields keep pointing at the old view until then.
        mButton1 = null;
        // Cleared so that onActivityCreated attaches a fresh listener to the keys of the next
        // view.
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
         * No case matches any id, so a click produces no command; keys send only through onTouch.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }
        }

        /**
         * Sends at most one command per event. ACTION_CANCEL is caught by the check above the
         * switch and matches neither UP nor DOWN in the cases, so a cancel sends exactly one O#.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A cancelled touch, e.g. a swipe taken over by the scroll view, releases the key too.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                SendBLEData("O#");
            }
            switch (v.getId()) {
                // Every key follows one pattern: DOWN sends the key's own code and UP sends "O#".
                // Other actions, such as MOVE, send nothing. No state is kept, so every
                // press and release is sent.
                case R.id.mPanoClickWhiteOne:
                    // Example: pressing and lifting the first white key sends 1# and then O#. A
                    // touch on it that ends in ACTION_CANCEL also sends 1# and then O#, the O#
                    // coming from the check above the switch.
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("1#");
                    }
                    break;
                case R.id.mPanoClickWhiteTwo:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("2#");
                    }
                    break;
                case R.id.mPanoClickWhiteThree:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("3#");
                    }
                    break;
                case R.id.mPanoClickWhiteFour:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("4#");
                    }
                    break;
                case R.id.mPanoClickWhiteFive:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("5#");
                    }
                    break;
                case R.id.mPanoClickWhiteSix:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("6#");
                    }
                    break;
                case R.id.mPanoClickWhiteSeven:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("7#");
                    }
                    break;
                // The eighth white key sends 8#, the last digit code; the black keys continue with
                // B-prefixed codes.
                case R.id.mPanoClickWhiteEight:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("8#");
                    }
                    break;
                // Black-key codes carry a B prefix, so B1# differs from the first white key's 1#.
                case R.id.mPanoClickBlackOne:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("B1#");
                    }
                    break;
                case R.id.mPanoClickBlackTwo:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("B2#");
                    }
                    break;
                case R.id.mPanoClickBlackThree:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("B3#");
                    }
                    break;
                case R.id.mPanoClickBlackFour:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("B4#");
                    }
                    break;
                case R.id.mPanoClickBlackFive:
                    if (event.getAction() == MotionEvent.ACTION_UP) {//up action
                        SendBLEData("O#");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//down action
                        SendBLEData("B5#");
                    }
                    break;
            }
            // Returning false lets the Button's own onTouchEvent run. Because a Button is
            // clickable, it takes the ACTION_DOWN, which keeps the later UP or CANCEL of the same
            // touch coming here so that O# is sent.
            return false;
        }
    }

    /* Broadcast a command to be sent over Bluetooth */
    static final int CMD_SEND_DATA = 2;

    /**
     * Builds the same broadcast as the other fragments: action android.intent.action.bluetooth,
     * cmd CMD_SEND_DATA, command byte 0 and value strValue. Each key event calls it once, so a
     * press and release gives two broadcasts. It needs getActivity() to be non-null, that is, the
     * fragment attached.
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
