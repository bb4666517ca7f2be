/*
 * Supplies the about screen as a fragment whose view is inflated from about_layout without being
 * attached to the container.
 */
package com.sybevan.mbit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_layout, container, false);
    }
}
