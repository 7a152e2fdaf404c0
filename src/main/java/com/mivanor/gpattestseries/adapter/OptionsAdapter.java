/*
 * Lists the answer options of one question in test mode. Each option appears as bold HTML in a
 * WebView or, when it has an image path, as an image that Picasso loads from the site host. The
 * chosen answer lives in the shared QuestionPojo list, not in the adapter. Tapping a radio stores
 * the option's position and numeric id on the question, then notifyDataSetChanged redraws every
 * row so only that position stays checked.
 */
package com.mivanor.gpattestseries.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.pojo.Option;
import com.mivanor.gpattestseries.pojo.QuestionPojo;

import java.util.ArrayList;

public class OptionsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Shared with the caller; selections are written into questionList.get(questionNo), so they
	 * outlive this adapter.
	 */
	public ArrayList<QuestionPojo> questionList;
	public int questionNo;
	
	private int mSelectedOption = -1;
	public int mSelectedVariation;
	
	 public RadioButton   radio ;
	 public  String testMode;
	private String[] optionsData;
	/**
	 * The options of question questionNo, read once in the constructor.
	 */
	private ArrayList<Option>  options;
	private LinearLayout optionLinearItem;
	
	private WebView webView;
	private ImageView optionImage;
	private TextView txtOptionName;

	public OptionsAdapter(Context context,
			ArrayList<QuestionPojo> questionList, int qNumber,String test_mode) {

		this.context = context;
		this.questionList = questionList;
		options = questionList.get(qNumber).getOptions();
		questionNo = qNumber;
		testMode = test_mode;

	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater infalInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so the view fields hold only the most recently
		// built row.
		convertView = infalInflater.inflate(R.layout.adapter_option_list_view, null);
		optionImage = (ImageView) convertView.findViewById(R.id.optionImage);
		webView = (WebView) convertView.findViewById(R.id.webview);
		radio = (RadioButton) convertView
				.findViewById(R.id.options_radio_view);
		optionLinearItem = (LinearLayout)  convertView.findViewById(R.id.option_adapter_linear);
		radio.setFocusable(false);
		
		// The option name is loaded as HTML inside <b>, so any markup in the name renders rather
		// than showing as text.
		String myHtmlString = "<b>"+ options.get(position).getOptionName() + "</b>";
		webView.loadData(myHtmlString,"text/html; charset=utf-8", "utf-8");
		
		radio.setVisibility(View.VISIBLE);
		// check the radio only for the option stored as selected for this question
		if (position == this.questionList.get(questionNo).getQuestion_selected_option()) {
			radio.setChecked(true);
		} else {
			radio.setChecked(false);
		}
		
		// An empty image path shows the HTML text. Any other path hides the WebView and is
		// appended to the host to form the image URL.
		if (options.get(position).getOptionImageUrl().equals("")) {
			
			optionImage.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			
		}
		else {
			
			webView.setVisibility(View.GONE);
			optionImage.setVisibility(View.VISIBLE);
			Picasso.with(this.context)
					.load("http://www.pharmaexam.example" + options.get(position).getOptionImageUrl())
					.into(optionImage);
		}
		
		
	radio.setOnClickListener(new View.OnClickListener() {
			
		@Override
		public void onClick(View v) {
		// The stored position drives the checked state on redraw, while the option id is parsed to
		// an int; a non-numeric id throws NumberFormatException before the redraw.
		questionList.get(questionNo).setQuestion_selected_option(position);	
		questionList.get(questionNo).setQuestion_selected_option_id(Integer.parseInt(options.get(position).getOptionId()));
		// Every row recomputes its checked state from the stored position, so the previously
		// checked radio is cleared.
		notifyDataSetChanged();
			}
	});
		
		return convertView;
	}
	
	private void doToast(String topicName) {
		Toast.makeText(context, topicName, Toast.LENGTH_SHORT).show();

	}

}
