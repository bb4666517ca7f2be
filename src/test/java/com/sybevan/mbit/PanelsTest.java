/*
 * Drives the panels of a launched MainActivity with clicks and raw touch events. Checks the
 * ordered "value" strings they broadcast and the background drawable that marks an active mode or
 * effect. sent() reads and then clears the application's recorded broadcasts, so each assertion
 * sees only what came after the previous one. The mode and RGB cases check that a second choice is
 * refused until the running one is pressed again. The last case checks BlackLayout's child
 * positions on a fixed 800-pixel width.
 */
package com.sybevan.mbit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each panel's buttons, pressed on the launched MainActivity, and the commands they broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private MainActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The "value" of every command broadcast since the last call. */
    private List<String> sent() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> values = new ArrayList<>();
        for (Intent intent : app.getBroadcastIntents()) {
            assertEquals("android.intent.action.bluetooth", intent.getAction());
            // Every broadcast in these tests must carry the bluetooth action and a cmd of 2; any
            // other intent fails the test here.
            assertEquals(2, intent.getIntExtra("cmd", 0));
            values.add(intent.getStringExtra("value"));
        }
        // Clearing keeps later calls from seeing values that were already checked.
        app.clearBroadcastIntents();
        return values;
    }

    private View touch(int id, int action) {
        return touch(mActivity.findViewById(id), action);
    }

    private View touch(View view, int action) {
        // A bare event at (0, 0) with zero times and meta state, so that only the action differs
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        return view;
    }

    private int background(View view) {
        // The resource id the background was created from, so a button's state is checked by
        // drawable id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void carLightButtonsSendTheirLetters() {
        mActivity.findViewById(R.id.button_7red).performClick();
        mActivity.findViewById(R.id.button_7yellow).performClick();
        mActivity.findViewById(R.id.button_7close).performClick();
        assertEquals(Arrays.asList("G#", "J#", "M#"), sent());
    }

    @Test
    public void modesRunOneAtATime() {
        View lineFinder = touch(R.id.button_linefinder, MotionEvent.ACTION_DOWN);
        // Move and up add nothing: the down alone sends S# and sets mode1.
        touch(R.id.button_linefinder, MotionEvent.ACTION_MOVE);
        touch(R.id.button_linefinder, MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList("S#"), sent());
        assertEquals(R.drawable.mode1, background(lineFinder));

        // While line finder runs, pressing avoid sends nothing and leaves avoid at mode0.
        View avoid = touch(R.id.button_avoid, MotionEvent.ACTION_DOWN);
        assertEquals(Arrays.asList(), sent());
        assertEquals(R.drawable.mode0, background(avoid));

        // Pressing line finder again sends V# and returns it to mode0, after which follow is free
        // and sends U#.
        touch(R.id.button_linefinder, MotionEvent.ACTION_DOWN);
        touch(R.id.button_follow, MotionEvent.ACTION_DOWN);
        assertEquals(Arrays.asList("V#", "U#"), sent());
        assertEquals(R.drawable.mode0, background(lineFinder));
    }

    @Test
    public void rgbEffectsRunOneAtATimeAndSwitchColourAlwaysSends() {
        View water = touch(R.id.button_waterled, MotionEvent.ACTION_DOWN);
        // Breath is pressed while water runs, so only water's N# is sent.
        touch(R.id.button_breathled, MotionEvent.ACTION_DOWN);
        assertEquals(Arrays.asList("N#"), sent());
        assertEquals(R.drawable.rgb1, background(water));

        // Water is still running here, yet switch colour gives one R# across press and release,
        // showing rgb1 only while it is held.
        View switchColour = touch(R.id.button_switchcolor, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.rgb1, background(switchColour));
        touch(R.id.button_switchcolor, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.rgb0, background(switchColour));
        assertEquals(Arrays.asList("R#"), sent());

        // Water pressed again sends W# and frees the slot for horse's P#.
        touch(R.id.button_waterled, MotionEvent.ACTION_DOWN);
        touch(R.id.button_horseled, MotionEvent.ACTION_DOWN);
        assertEquals(Arrays.asList("W#", "P#"), sent());
        assertEquals(R.drawable.rgb0, background(water));
    }

    @Test
    public void pianoKeysSendOnPressAndReleaseOnly() {
        // Each key sends its own value on down and O# on up, with nothing on move: the white key
        // sends a bare number and the black key sends B plus a number.
        for (int id : new int[] {R.id.mPanoClickWhiteThree, R.id.mPanoClickBlackFive}) {
            touch(id, MotionEvent.ACTION_DOWN);
            touch(id, MotionEvent.ACTION_MOVE);
            touch(id, MotionEvent.ACTION_UP);
        }
        assertEquals(Arrays.asList("3#", "O#", "B5#", "O#"), sent());
    }

    @Test
    public void panelsStillSendAfterTheirViewIsRecreated() {
        // Fresh instances are added over the activity's content, so the lookups below go through
        // each panel's own rebuilt view.
        Fragment[] panels = {new CarlightFragment(), new ModeFragment(), new RGBFragment(),
                new MusicFragment()};
        FragmentManager manager = mActivity.getFragmentManager();
        for (Fragment panel : panels) {
            // Detaching destroys the panel's view and attaching builds a new one, as the back
            // stack does.
            manager.beginTransaction().add(android.R.id.content, panel).commitNow();
            manager.beginTransaction().detach(panel).commitNow();
            manager.beginTransaction().attach(panel).commitNow();
        }
        panels[0].getView().findViewById(R.id.button_7red).performClick();
        View lineFinder = touch(panels[1].getView().findViewById(R.id.button_linefinder),
                MotionEvent.ACTION_DOWN);
        touch(panels[2].getView().findViewById(R.id.button_waterled), MotionEvent.ACTION_DOWN);
        touch(panels[3].getView().findViewById(R.id.mPanoClickBlackOne), MotionEvent.ACTION_DOWN);
        // Each rebuilt view still sends, one value per panel in press order.
        assertEquals(Arrays.asList("G#", "S#", "N#", "B1#"), sent());
        assertEquals(R.drawable.mode1, background(lineFinder));
    }

    @Test
    public void blackLayoutPlacesKeysOnEighthsOfItsWidth() {
        // Built with no attributes, and placed by a single layout call with no measure pass.
        BlackLayout layout = new BlackLayout(mActivity, null);
        for (int i = 0; i < 5; i++) {
            layout.addView(new View(mActivity));
        }
        // The layout is 800 wide and 200 tall, so each eighth is 100 pixels and the slots start at
        // 100, 200, 400, 500 and 600. The expected lefts of 123, 203, 423, 503 and 610 therefore
        // put the offsets at 0, 20, 0, 20 and 13.
        layout.layout(0, 50, 800, 250);
        int[] lefts = new int[5];
        for (int i = 0; i < 5; i++) {
            lefts[i] = layout.getChildAt(i).getLeft();
            // Child positions are relative to the layout, whatever its own top.
            assertEquals(0, layout.getChildAt(i).getTop());
        }
        // Slots at 1, 2, 4, 5 and 6 eighths of 800, less their offsets, plus 23.
        assertEquals("[123, 203, 423, 503, 610]", Arrays.toString(lefts));
    }
}
