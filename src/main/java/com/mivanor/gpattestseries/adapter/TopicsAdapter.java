/*
 * Lists the topics of one test, choosing the inner list of a nested topic list by the grouppos
 * given at construction. Each row shows a one-based number, the topic name, and a PDF icon that is
 * visible only when the topic has a non-empty link. Tapping the icon builds a download URL from
 * the link and the stored session and user ids, then opens DisplayPDFActivity. The click handler
 * casts context to BaseActivity, so the adapter must be created with such an activity.
 */
package com.mivanor.gpattestseries.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanor.gpattestseries.DisplayPDFActivity;
import com.mivanor.gpattestseries.MainActivity;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.pojo.Topic;
import com.mivanor.gpattestseries.utils.UserConstants;

import java.util.ArrayList;

public class TopicsAdapter extends BaseAdapter {
	private ArrayList<ArrayList<Topic>> topicList = new ArrayList<ArrayList<Topic>>();
	private TextView topicNo, topicName;
	private int grouppos;
	private Context context;
	private ImageView topicPDFImage;

	public TopicsAdapter(Context context,
			ArrayList<ArrayList<Topic>> topicList, int grouppos) {
		this.context = context;
		this.grouppos = grouppos;
		this.topicList = topicList;
	}

	@Override
	public int getCount() {
		// The count is the size of topicList.get(grouppos), so a grouppos outside the outer list
		// throws here.
		return topicList.get(grouppos).size();
	}

	@Override
	public Object getItem(int position) {
		// Rows read topics straight from topicList, and nothing is returned as an item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_expandable_test_child_view, null);
		topicNo = (TextView) v.findViewById(R.id.txtTopicNo);
		topicName = (TextView) v.findViewById(R.id.txtTopicName);
		topicPDFImage=(ImageView)v.findViewById(R.id.topicPdfImage);
		topicNo.setText("" + (position + 1));
		topicName.setText(topicList.get(grouppos).get(position).getTopicName());
		
		// An empty link hides the icon with INVISIBLE, which keeps its space so rows stay aligned.
		if(topicList.get(grouppos).get(position).getTopicLink().equals("")){
			topicPDFImage.setVisibility(View.INVISIBLE);
		}else{topicPDFImage.setVisibility(View.VISIBLE);}
		topicPDFImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final Intent intent=new Intent(context,DisplayPDFActivity.class);
				// "ERROR" is substituted when the session id or user id preference is missing.
				String s_id = ((BaseActivity) context).doGetSharedPrefString(
						UserConstants.USER_SESSION_ID, "ERROR");
				String user_id = ((BaseActivity) context).doGetSharedPrefString(
				UserConstants.USER_ID, "ERROR");
				// For an empty link the click does nothing and no activity starts.
				if(!topicList.get(grouppos).get(position).getTopicLink().equals("")){
				// For link "a.pdf", s_id "5" and user_id "7" the query becomes
				// "file=a.pdf&s_id=5&user_id=7" before encoding.
				String	urlData = "file="+ topicList.get(grouppos).get(position).getTopicLink()+ "&s_id=" + s_id
						 + "&user_id=" + user_id;
				// The whole query file=…&s_id=…&user_id=… is Base64-encoded on one line and passed,
				// URL-encoded, as the single dl parameter.
				byte[] byteData = Base64.encode(urlData.getBytes(), Base64.NO_WRAP);
				String encodedString = new String(byteData);
				// Uri.encode escapes the '+', '/' and '=' that Base64 may produce, so they survive
				// as the dl value.
				String finalString = "https://www.exam-portal.example/webservices/download/mobile?dl="+Uri.encode(encodedString);
				// pass the url
				intent.putExtra("pdfurl", finalString);
				// The raw link, not the encoded URL, is passed as the PDF name.
				intent.putExtra("pdfname", topicList.get(grouppos).get(position).getTopicLink());
				context.startActivity(intent);
			}}
		});
		return v;
	}

	public void passPositionStartActivity(int pos) {
		// Starts MainActivity with the given position in the "pos" extra.
		context.startActivity(new Intent(context, MainActivity.class).putExtra(
				"pos", pos));
	}
}
