/*
 * Offers three test kinds and opens TestListActivity for the chosen one, passing the row label as
 * "testTitle" and a kind key as "testParam". The free row always goes straight through. The other
 * two first read the active plan through MainActivity's doGetSharedPrefString. When that plan
 * equals "Free", they call gridDispayFragment(14) instead of starting the activity. Back on the
 * host's action bar finishes the activity.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivanor.gpattestseries.MainActivity;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.TestListActivity;
import com.mivanor.gpattestseries.adapter.TestAdapter;
import com.mivanor.gpattestseries.utils.UserConstants;

public class FragmentTest extends Fragment {
    ListView listViewTest;
    /**
     * Positions line up with the switch cases below: 0 sends "free", 1 sends "Premium" and 2 sends
     * "Practice" as testParam.
     */
    String[] test={"Free test","Premium Test","Practice Test"};
    public FragmentTest(){

    }
    public static Fragment newInstance(Context cntx){
        FragmentTest fragment=new FragmentTest();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //not pass root fragment container
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_test, null);
        listViewTest = (ListView)root.findViewById(R.id.fragTestListView);


        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TestAdapter adapter=new TestAdapter(getActivity(),test);
        listViewTest.setAdapter(adapter);
        listViewTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One intent is built per tap, and it is started only on the branches that fill
                // its extras.
                Intent intent=new Intent(getActivity(),TestListActivity.class);
                switch (position) {
                    case 0:
                    {
                        intent.putExtra("testTitle", test[position]);
                        intent.putExtra("testParam", "free");
                        startActivity(intent);
                        break;

                    }case 1:
                    {
                        // equals is exact and case-sensitive, so only a returned value of exactly
                        // "Free" redirects. Any other string, such as "ERROR" (the second argument
                        // passed here) or "free", opens the premium list.
                        if(((MainActivity)getActivity()).doGetSharedPrefString(UserConstants.USER_Active_Plan,"ERROR").equals("Free")){
                            ((MainActivity)getActivity()).gridDispayFragment(14);
                        }else {
                            intent.putExtra("testTitle", test[position]);
                            intent.putExtra("testParam", "Premium");
                            startActivity(intent);
                        }
                        // The plan is read a second time only for logging, after the branch has
                        // already run.
                        Log.d("pref",((MainActivity)getActivity()).doGetSharedPrefString(UserConstants.USER_Active_Plan,"ERROR"));
                        break;

                    }case 2:
                    {
                        // Same gate as the premium row: a plan of exactly "Free" calls
                        // gridDispayFragment(14) instead of opening the practice list.
                        if(((MainActivity)getActivity()).doGetSharedPrefString(UserConstants.USER_Active_Plan,"ERROR").equals("Free")){
                            ((MainActivity)getActivity()).gridDispayFragment(14);
                        }else {
                            intent.putExtra("testTitle", test[position]);
                            intent.putExtra("testParam", "Practice");
                            startActivity(intent);
                        }
                        Log.d("pref",((MainActivity)getActivity()).doGetSharedPrefString(UserConstants.USER_Active_Plan,"ERROR"));
                        break;

                    }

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
