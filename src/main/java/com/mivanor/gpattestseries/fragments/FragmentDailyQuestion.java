/*
 * Pages through daily questions fetched from a feed by AsynkDailyQuestion, one question at a time.
 * DailyHandler receives the loaded list on the UI thread, stores it and displays item 0: date,
 * title and an HTML answer in a WebView. The Prev and Next layouts move the static count up and
 * down within the list and hide themselves at either end. When the device is offline, only a toast
 * is shown and no listeners are attached.
 */
package com.mivanor.gpattestseries.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.async.AsynkDailyQuestion;
import com.mivanor.gpattestseries.core.CoreMethods;
import com.mivanor.gpattestseries.pojo.DailyQuestion;

import java.util.ArrayList;

public class FragmentDailyQuestion extends Fragment implements
		OnClickListener
{
	/**
	 * Feed address handed to the task when the fragment's activity is created.
	 */
	private String url = "http://www.exam-portal.example/blog/category/question-of-the-day/feed/";

	private TextView txtQDate;
	private TextView txtQTitle;
	private LinearLayout layoutNext;
	private LinearLayout layoutPrev;
	private Button btnNext;
	private Button btnPrev;

	private WebView webViewQDiscription;
	/**
	 * Static, so the position is shared by all instances and survives recreating this fragment;
	 * the handler resets it when new data arrives.
	 */
	public static int count = 0;
	/**
	 * Replaced by the handler. Until then its size is 0, so Prev clicks change nothing and Next
	 * clicks only hide Next.
	 */
	private ArrayList<DailyQuestion> dailyQuestionList = new ArrayList<DailyQuestion>();

	private ImageView imgPrev;
	private ImageView imgNext;
	DrawerLayout mDrawer;

	public static Fragment newInstance(Context context)
	{
		FragmentDailyQuestion f = new FragmentDailyQuestion();

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated with no parent view, so the XML root's layout params are not resolved against
		// the container.
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_daily_question, null);

		txtQDate = (TextView) root.findViewById(R.id.FragtxtPubdate);
		txtQTitle = (TextView) root.findViewById(R.id.FragtxtQuestion);
		layoutNext = (LinearLayout) root.findViewById(R.id.layoutNext);

		layoutPrev = (LinearLayout) root.findViewById(R.id.layoutPrev);

		webViewQDiscription = (WebView) root.findViewById(R.id.FragWebViewAnswer);

		imgNext = (ImageView) root.findViewById(R.id.imgNext);
		imgPrev = (ImageView) root.findViewById(R.id.imgPrev);

		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);
		if (CoreMethods.isDeviceOnline(getActivity()))
		{
			Log.d("onCreate", "Before");
			// The handler is built here on the main thread, which lets handleMessage update the
			// views directly.
			new AsynkDailyQuestion(getActivity(), new DailyHandler())
					.execute(url);
			Log.d("onCreate", "After");
			layoutNext.setOnClickListener(this);
			layoutPrev.setOnClickListener(this);
			// Index 0 has no lower neighbour, so Next starts hidden.
			layoutNext.setVisibility(View.INVISIBLE);
		}
		else
		{
			doToast("device is offline");
		}
	}

	public void doToast(String message)
	{
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public class DailyHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// msg.obj must be an ArrayList of DailyQuestion for this cast to hold.
			dailyQuestionList = (ArrayList<DailyQuestion>) msg.obj;
			count = 0;
			// An empty list makes get(0) throw. The catch below logs it and leaves the views as
			// they were, while count has already been reset to 0.
			try
			{
				txtQDate.setText(dailyQuestionList.get(0).getPubDate());
				txtQTitle.setText(dailyQuestionList.get(0).getTitle());
				webViewQDiscription.loadData(dailyQuestionList.get(0)
						.getDiscription(), "text/html; charset=utf-8", "utf-8");
			}
			catch (IndexOutOfBoundsException e)
			{
				System.out.println(e);
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Prev moves to a higher index. At the last index it just hides.
		case R.id.layoutPrev:
		{
			if (count == dailyQuestionList.size() - 1)
			{
				layoutPrev.setVisibility(View.INVISIBLE);
			}
			else if (count < dailyQuestionList.size() - 1)
			{
				count++;
				layoutNext.setVisibility(View.VISIBLE);
				txtQDate.setText(dailyQuestionList.get(count).getPubDate());
				txtQTitle.setText(dailyQuestionList.get(count).getTitle());

				webViewQDiscription.loadData(dailyQuestionList.get(count)
						.getDiscription(), "text/html; charset=utf-8", "utf-8");

			}
			// Re-checked after stepping. With 4 items and count 2, a click shows item 3 and then
			// hides Prev.
			if (count == dailyQuestionList.size() - 1)
			{
				layoutPrev.setVisibility(View.INVISIBLE);
			}

		}
			break;

		// Next moves to a lower index and shows Prev again, because a higher item now exists.
		case R.id.layoutNext:
		{
			if (count == 0)
			{
				layoutNext.setVisibility(View.INVISIBLE);
			}
			else
			{
				count--;
				layoutPrev.setVisibility(View.VISIBLE);
				txtQDate.setText(dailyQuestionList.get(count).getPubDate());
				txtQTitle.setText(dailyQuestionList.get(count).getTitle());

				webViewQDiscription.loadData(dailyQuestionList.get(count)
						.getDiscription(), "text/html; charset=utf-8", "utf-8");

			}

			// With count 1, a click shows item 0 and then hides Next in the same click.
			if (count == 0)
			{
				layoutNext.setVisibility(View.INVISIBLE);
			}
		}
			break;
		}
	}
}
