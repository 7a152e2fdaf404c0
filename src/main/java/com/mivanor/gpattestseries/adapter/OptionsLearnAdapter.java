/*
 * Shows one question's options in learn mode, marking the option at the correctOption index with
 * an extra image instead of offering radio buttons. Options render as bold HTML in a WebView, or
 * as a Picasso-loaded image when they have an image path. Nothing is written back to the
 * questions, so the list only displays.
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

import com.squareup.picasso.Picasso;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.pojo.Option;
import com.mivanor.gpattestseries.pojo.QuestionPojo;

import java.util.ArrayList;

public class OptionsLearnAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<QuestionPojo> questionList;
	public int questionNo;
	
	/**
	 * Position of the option to mark; the constructor overwrites the -1, and a value outside
	 * 0..size-1 marks no row.
	 */
	private int mCorrectOption = -1;
	public int mSelectedVariation;
	
	 public RadioButton   radio ;
	
	private ArrayList<Option>  options;
	private LinearLayout optionLinearItem;
	
	private WebView webView;
	private ImageView optionImage,CorrectOptionImage;
	private TextView txtOptionName;

	public OptionsLearnAdapter(Context context,
			ArrayList<QuestionPojo> questionList, int qNumber,int correctOption) {

		this.context = context;
		
		// Only the options of question qNumber are kept; the list itself is not stored.
		options = questionList.get(qNumber).getOptions();
		
		mCorrectOption = correctOption;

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
		// A new row is inflated on every call, so the marker starts in its layout default and only
		// the matching row changes it.
		convertView = infalInflater.inflate(R.layout.adapter_option_learn_list_view, null);
		
		CorrectOptionImage = (ImageView) convertView.findViewById(R.id.options_image_view);
		webView = (WebView) convertView.findViewById(R.id.webview);
		optionLinearItem = (LinearLayout)  convertView.findViewById(R.id.option_adapter_linear);
		optionImage = (ImageView) convertView.findViewById(R.id.options_Learn_image);
		
		String myHtmlString = "<b>"+ options.get(position).getOptionName() + "</b>";
		webView.loadData(myHtmlString,"text/html; charset=utf-8", "utf-8");
		
		// With correctOption 2, only the third row makes the marker visible.
		if(position == mCorrectOption){
			// mark the correct option
			CorrectOptionImage.setVisibility(View.VISIBLE);
			}
			
		// An empty image path keeps the text. Otherwise the image is loaded from the host plus the
		// path and the WebView is hidden.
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
		
		 return convertView;
	}

}
