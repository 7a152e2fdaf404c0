/*
 * Shows the site's video category page in an embedded WebView. The page loads only when
 * CoreMethods reports the device online. Otherwise the WebView is left empty and a long toast says
 * the device is offline.
 */
package com.mivanor.gpattestseries.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.core.CoreMethods;

public class FragmentVideos extends Fragment {
    private WebView webviewVideos;
    private String url="http://www.notesportal.example/blog/category/video/";
    
    public static Fragment newInstance(Context cntx){
        FragmentVideos fragment=new FragmentVideos();
        return fragment;
    }
    
    public FragmentVideos() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_videos, null);
        webviewVideos = (WebView) root.findViewById(R.id.webview_videos);
        return root;
    }
    
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (CoreMethods.isDeviceOnline(getActivity())) {
            Log.d("onActivityCreated","Before");
            // A WebChromeClient gives the page's JavaScript dialogs, titles and progress updates a
            // handler; without one the WebView drops them.
            webviewVideos.setWebChromeClient(new WebChromeClient());
            // JavaScript is off by default in WebView. Enabling it lets the page's scripts run,
            // and the SuppressLint annotation on this method silences the lint warning this call
            // raises.
            webviewVideos.getSettings().setJavaScriptEnabled(true);
            webviewVideos.loadUrl(url);
            Log.d("onActivityCreated","After");

        }else{doToast("device is offline");}
    }



    public void doToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
