/*
 * Lists question-paper years as plain text rows, one per entry in the year array passed to the
 * constructor. The link array is held alongside the years by position, and rows show only the
 * year.
 */
package com.mivanor.gpattestseries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.gpattestseries.R;

public class QuestionPaperAdapter extends BaseAdapter{

	/**
	 * The 23-slot arrays are replaced in the constructor, so the row count follows the length of
	 * the caller's year array.
	 */
	private String[] questionPaperYear = new String[23];
	private String[] questionPaperLink= new String[23];
	private TextView txtquestionPaper = null;
		
	private Context context;
    private LayoutInflater inflater;
	
	 public QuestionPaperAdapter(Context context, String[] questionPaperYear,String[] questionPaperLink) {
		 
		this.context = context;
		this.questionPaperYear = questionPaperYear;
		this.questionPaperLink = questionPaperLink;
		// The inflater is fetched once here and reused for every row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return this.questionPaperYear.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the year text for the row; getItemId returns the position itself.
		return this.questionPaperYear[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Views are recycled, and the text is set on every call so a reused row never keeps an
		// older year.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.adapter_question_paper, parent,
					false);
		}
		txtquestionPaper = (TextView) vi
				.findViewById(R.id.adapter_question_paper_textView);
		txtquestionPaper.setText(this.questionPaperYear[position]);

		return vi;
	}

	/**
	 * Shows topicName as a short toast.
	 */
	private void doToast(String topicName) {
		Toast.makeText(this.context, topicName, Toast.LENGTH_SHORT).show();

	}

}
