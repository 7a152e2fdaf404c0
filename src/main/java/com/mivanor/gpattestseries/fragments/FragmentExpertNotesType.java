/*
 * Lists two expert-notes kinds through TestAdapter and turns a tap into a screen change in
 * MainActivity: row 0 calls gridDispayFragment(11) and row 1 calls gridDispayFragment(12). The
 * inflated layout also holds the online test series header. It is hidden here, while
 * FragmentTestsType uses the same layout and shows it. Back on the host's action bar finishes the
 * whole activity rather than stepping back one fragment.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivanor.gpattestseries.MainActivity;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.adapter.TestAdapter;

public class FragmentExpertNotesType extends Fragment {
    private ListView listView;
    /**
     * The click switch goes by position, so reordering these labels would swap which label leads
     * to which gridDispayFragment call.
     */
    private String[] notesType={"Premium","Premium Plus"};
    public static Fragment newInstance(Context cntx){
        FragmentExpertNotesType fragment=new FragmentExpertNotesType();

        return fragment;
    }

    public FragmentExpertNotesType() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_expert_notes_type, null);
        listView = (ListView)root.findViewById(R.id.expert_notes_type);
        root.findViewById(R.id.online_test_series_header).setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TestAdapter testAdapter=new TestAdapter(getActivity(),notesType);
        listView.setAdapter(testAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions other than 0 and 1 fall through the switch and do nothing; with two
                // labels none can occur.
                switch (position) {
                    case 0:
                        ((MainActivity)getActivity()).gridDispayFragment(11);
                        break;
                    case 1:
                        ((MainActivity)getActivity()).gridDispayFragment(12);
                        break;
                }
            }
        });
        ((MainActivity) getActivity()).mActionBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
