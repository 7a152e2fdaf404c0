/*
 * Displays the free expert notes details layout inside the shared BaseActivity frame, with no
 * further setup.
 */
package com.mivanor.gpattestseries;

import android.os.Bundle;

import com.mivanor.gpattestseries.custom.BaseActivity;

public class ExpertNotesActiivty extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_free_expert_notes_details);
    }
}
