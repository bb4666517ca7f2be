/*
 * Launches MainActivity and checks its React delegate type and main component name, then that five
 * panel buttons and the about text are on screen.
 */
package com.sybevan.mbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFivePanels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Called directly because the delegate built in onCreate is held privately.
        ReactActivityDelegate delegate = activity.createReactActivityDelegate();
        assertTrue(delegate instanceof DefaultReactActivityDelegate);
        assertEquals("com.sybevan.mbit", delegate.getMainComponentName());

        int[] buttons = {R.id.button_7red, R.id.button_linefinder, R.id.button_waterled,
                R.id.mPanoClickWhiteOne, R.id.mPanoClickBlackFive};
        for (int id : buttons) {
            View button = activity.findViewById(id);
            assertNotNull(button);
            assertTrue(button.isShown());
        }
        // The about fragment's root view is itself a TextView, so it is cast and must carry
        // non-empty text.
        TextView about = (TextView) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_about).getView();
        assertTrue(about.isShown());
        assertTrue(about.getText().length() > 0);
    }
}
