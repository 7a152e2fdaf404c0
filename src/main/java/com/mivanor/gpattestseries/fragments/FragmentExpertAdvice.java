/*
 * Shows the fragment_expert_advice layout and nothing else. newInstance ignores its context
 * argument, and the layout is inflated with no parent, so its root layout parameters are not taken
 * from the container.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivanor.gpattestseries.R;

public class FragmentExpertAdvice extends Fragment {

    public static Fragment newInstance(Context cntx){
        return new FragmentExpertAdvice();
    }

    public FragmentExpertAdvice() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_advice, null);
    }
}
