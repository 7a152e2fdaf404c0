/*
 * Lists question paper titles from one string-array resource. On a tap it starts
 * DisplayPDFActivity with the matching link from a second string-array resource, passed under the
 * "pdfurl" extra. onActivityCreated reads both arrays, replacing the initial ones, and binds the
 * titles with a plain ArrayAdapter.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivanor.gpattestseries.DisplayPDFActivity;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.adapter.QuestionPaperAdapter;

import java.util.ArrayList;

public class FragmentQuestionPaper extends Fragment {
    ListView questionPaperListView;
    QuestionPaperAdapter questionPaperAdapter;
    /**
     * onActivityCreated replaces both arrays with the resource arrays, so the size of 30 given
     * here does not limit the list.
     */
    String[] questionPaperList=new String[30];
    String[] questionPaperLinks=new String[30];
    public static int questionCount=0;
    ArrayList<String> qno;


    public static Fragment newInstance(Context context){
        FragmentQuestionPaper fragmentQuestionPaper=new FragmentQuestionPaper();
        return fragmentQuestionPaper;
    }

    public FragmentQuestionPaper(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root=(ViewGroup)inflater.inflate(R.layout.fragment_question_paper, null);
        questionPaperListView= (ListView) root.findViewById(R.id.frag_question_paper_listView);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        questionPaperList=getResources().getStringArray(R.array.question_paper);
        questionPaperLinks=getResources().getStringArray(R.array.question_paper_link);
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,questionPaperList);
        questionPaperListView.setAdapter(arrayAdapter);
        questionPaperListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),DisplayPDFActivity.class);
                // The clicked row position indexes the links array directly, so
                // R.array.question_paper and R.array.question_paper_link must match in length and
                // order. If the links array is shorter, tapping one of the extra rows throws
                // ArrayIndexOutOfBoundsException.
                intent.putExtra("pdfurl",questionPaperLinks[position]);
                getActivity().startActivity(intent);
            }
        });
    }
}
