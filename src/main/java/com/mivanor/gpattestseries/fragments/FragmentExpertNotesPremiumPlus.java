/*
 * Shows the Premium Plus expert-notes screen with the same details layout as the premium screen,
 * but only wires the buy button. That button opens an order page in an external app through an
 * ACTION_VIEW intent. Back on the host's action bar calls MainActivity.gridDispayFragment(10)
 * instead of popping the back stack, so the host must be MainActivity.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivanor.gpattestseries.MainActivity;
import com.mivanor.gpattestseries.R;

public class FragmentExpertNotesPremiumPlus extends Fragment {
    private  Button btnBuyNow;

    public static Fragment newInstance(Context cntx){
        FragmentExpertNotesPremiumPlus fragment=new FragmentExpertNotesPremiumPlus();
        return fragment;
    }
    public FragmentExpertNotesPremiumPlus() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_free_expert_notes_details, null);
        // Only the buy button is looked up, so the printed-notes block and the price text keep
        // whatever the layout declares.
        btnBuyNow=(Button)root.findViewById(R.id.expert_notes_btn_buynow);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uriUrl = Uri.parse("http://www.notesportal.example/order/select/plan");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        });
        ((MainActivity) getActivity()).mActionBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).gridDispayFragment(10);
            }
        });
    }
}
