/*
 * Shows the premium expert-notes detail screen. It inflates the shared notes-details layout, hides
 * the printed-notes section, sets a fixed price text and sends the buy button to an order page in
 * an external app. onCreateView only looks up the three views. onActivityCreated runs after it in
 * the fragment lifecycle and fills in content and listeners, so the fields are set before they are
 * read. The host must be MainActivity, because this fragment rebinds the back control on that
 * activity's action bar.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.gpattestseries.MainActivity;
import com.mivanor.gpattestseries.R;

public class FragmentExpertNotesPremium extends Fragment {
    private  Button btnBuyNow;
    private  LinearLayout linPrintedNotes;
    private TextView txtPremiumAmount;
    public static Fragment newInstance(Context cntx){
        FragmentExpertNotesPremium fragment=new FragmentExpertNotesPremium();

        return fragment;
    }
    public FragmentExpertNotesPremium() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_free_expert_notes_details, null);
        btnBuyNow=(Button)root.findViewById(R.id.expert_notes_btn_buynow);
        linPrintedNotes=(LinearLayout)root.findViewById(R.id.expert_notes_lin_printed_notes);
        txtPremiumAmount=(TextView)root.findViewById(R.id.expert_notes_premium_amount);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Premium Plus screen inflates the same layout and never touches this section, so
        // hiding it is what sets this screen apart.
        linPrintedNotes.setVisibility(View.GONE);
        txtPremiumAmount.setText("Only Rs.2880");
        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uriUrl = Uri.parse("http://www.notesportal.example/order/select/plan");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                // ACTION_VIEW with an http URI lets the system choose a browser or another app
                // that can show the page.
                startActivity(launchBrowser);
            }
        });
        ((MainActivity) getActivity()).mActionBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping returns to the previous recorded fragment transaction rather than
                // closing the activity; on an empty back stack this does nothing.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }
}
