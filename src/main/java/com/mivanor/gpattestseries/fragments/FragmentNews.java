/*
 * Fetches the news-and-announcements feed in the background and shows each item as a group in an
 * expandable list, with the item's description as its child. onActivityCreated starts LoadXMLTask
 * only when CoreMethods reports the device online; otherwise it shows a short toast. The task
 * hands its result to FragMyHandler, which fills two parallel lists and then calls
 * ExpandListProcess to build the adapter. The expand listener collapses the previously expanded
 * group whenever a different one opens, so at most one stays open.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.adapter.ExpandableListNewsAdapter;
import com.mivanor.gpattestseries.async.LoadXMLTask;
import com.mivanor.gpattestseries.core.CoreMethods;
import com.mivanor.gpattestseries.pojo.News;

import java.util.ArrayList;
import java.util.List;

public class FragmentNews extends Fragment {
    private ExpandableListView expandableListView;
    private ArrayList<News> newsDetails;
    private String url="http://www.notesportal.example/blog/category/news-and-announcements/feed/";
    private String url2="https://www.dropbox.com/s/18y6r7r9fv4tma7/searchReqFC.txt?dl=0";
    /**
     * Index-paired with listDataSubContainer: entry i here is the title and entry i there is the
     * description of the same News item, so both must grow together.
     */
    List<String> listDataHeader = new ArrayList<String>();
    List<String> listDataSubContainer = new ArrayList<String>();
    ExpandableListNewsAdapter adapter;
    /**
     * Holds the group expanded most recently; -1 means none has been expanded yet.
     */
    private int lastExpandedGroupPosition = -1;
    public static Fragment newInstance(Context cntx){
        FragmentNews fragment=new FragmentNews();
        return fragment;
    }

    public FragmentNews() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_news_alert, null);
        expandableListView = (ExpandableListView)root.findViewById(R.id.FragExpandableNews);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (CoreMethods.isDeviceOnline(getActivity())) {
            Log.d("onActivityCreated","Before");
            // The handler is created here on the main thread, so handleMessage and all the view
            // work in ExpandListProcess also run on the main thread.
            new LoadXMLTask(getActivity(), new FragMyHandler()).execute(url);
            Log.d("onActivityCreated","After");

        }else{doToast("device is offline");}

    }
    //after parsing the XML file this handler will be called
    public class FragMyHandler extends  Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("handleMessage","Before");
            // The cast assumes the message carries an ArrayList of News; any other object makes it
            // throw ClassCastException.
            newsDetails = (ArrayList<News>) msg.obj;
            for(News n:newsDetails){
                listDataHeader.add(n.getTitle());
                listDataSubContainer.add(n.getDescription());
            }
            ExpandListProcess();
            Log.d("handleMessage","after");
        }
    }
    //this fun is called after getting news arrayList and shows the news in the expandable list
    private void ExpandListProcess() {
        adapter = new ExpandableListNewsAdapter(getActivity(), listDataHeader, listDataSubContainer);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: expanding group 2 records 2; expanding group 5 next collapses group 2
                // and records 5. Re-expanding the recorded group skips the collapse.
                if (groupPosition != lastExpandedGroupPosition) {
                    expandableListView.collapseGroup(lastExpandedGroupPosition);
                    lastExpandedGroupPosition = groupPosition;
                }
            }
        });

    }
    public void doToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
