/*
 * Shows one concept at a time from a list fetched off a feed by ConceptLoadXMLTask. The task
 * reports back through ConceptHandler, which stores the list and displays item 0. The two layouts
 * then step through the list via the static count: Prev moves to a higher index and Next to a
 * lower one. Each control hides itself at its end of the list. Loading and the click listeners are
 * set up only when the device is online.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.async.ConceptLoadXMLTask;
import com.mivanor.gpattestseries.core.CoreMethods;
import com.mivanor.gpattestseries.pojo.Concept;

import java.util.ArrayList;

public class FragmentConceptWeek extends Fragment implements OnClickListener
{
	/**
	 * Feed address passed to the loading task in onActivityCreated.
	 */
	private String url = "http://www.exam-portal.example/blog/category/pharma-concepts/feed/";

	private TextView txtPubDate;
	private TextView txtConceptTitle;
	private TextView txtSample;
	private LinearLayout layoutNext;
	private LinearLayout layoutPrev;

	private Button btnNext;
	private Button btnPrev;

	private WebView webView;
	/**
	 * Static, so the position is shared by all instances and outlives this fragment; the handler
	 * resets it when the list is reloaded.
	 */
	public static int count = 0;
	/**
	 * Empty until the handler swaps in the loaded list. Before that, a Prev click matches none of
	 * its branches because size - 1 is -1, and a Next click only hides Next.
	 */
	private ArrayList<Concept> conceptList = new ArrayList<Concept>();

	public static Fragment newInstance(Context context)
	{
		FragmentConceptWeek f = new FragmentConceptWeek();

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated with no parent, so the root's XML layout params are not resolved against a
		// container.
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_concept_of_week, null);

		txtConceptTitle = (TextView) root.findViewById(R.id.FragCWTxtConcept);
		txtPubDate = (TextView) root.findViewById(R.id.FragCWTxtPubDate);
		layoutNext = (LinearLayout) root.findViewById(R.id.CWLayoutNext);
		layoutPrev = (LinearLayout) root.findViewById(R.id.CWLayoutPrev);

		webView = (WebView) root.findViewById(R.id.CWFragWebViewConcept);

		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);
		// When offline, no task runs and no listeners are attached, so the view stays blank and
		// the arrows do nothing.
		if (CoreMethods.isDeviceOnline(getActivity()))
		{
			Log.d("onLoadXML", "Before");
			// The handler is created on the main thread here, so its handleMessage runs on the UI
			// thread and may touch the views.
			new ConceptLoadXMLTask(getActivity(), new ConceptHandler())
					.execute(url);
			Log.d("onLoadXML", "After");
			layoutNext.setOnClickListener(this);
			layoutPrev.setOnClickListener(this);
			// The list starts at index 0, where there is nothing lower to step to.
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

	public class ConceptHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// msg.obj must be an ArrayList of Concept; any other type fails this cast.
			conceptList = (ArrayList<Concept>) msg.obj;
			// Shows the newest concept, item 0, and count points at it. A failed load gives an
			// empty list, which leaves the views unchanged.
			count = 0;
			if (conceptList.isEmpty())
				return;
			txtPubDate.setText(conceptList.get(0).getConceptPubDate());
			txtConceptTitle.setText(conceptList.get(0).getConceptTitle());
			webView.loadData(conceptList.get(0).getConceptDetails(), "text/html; charset=utf-8",
					"utf-8");
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.CWLayoutPrev:
		{
			// At the last index nothing moves; Prev is only hidden.
			if (count == conceptList.size() - 1)
			{
				layoutPrev.setVisibility(View.INVISIBLE);
			}
			else if (count < conceptList.size() - 1)
			{
				count++;
				layoutNext.setVisibility(View.VISIBLE);
				txtPubDate.setText(conceptList.get(count).getConceptPubDate());
				txtConceptTitle.setText(conceptList.get(count).getConceptTitle());

				webView.loadData(conceptList.get(count).getConceptDetails(),
						"text/html; charset=utf-8", "utf-8");

			}
			// Checked again after the increment. With 3 items and count 1, a click moves to 2,
			// shows item 2, and then hides Prev.
			if (count == conceptList.size() - 1)
			{
				layoutPrev.setVisibility(View.INVISIBLE);
			}

		}
			break;

		case R.id.CWLayoutNext:
		{
			// Index 0 is the lower bound, so Next only hides itself.
			if (count == 0)
			{
				layoutNext.setVisibility(View.INVISIBLE);
			}
			else
			{
				count--;
				layoutPrev.setVisibility(View.VISIBLE);
				txtPubDate.setText(conceptList.get(count).getConceptPubDate());
				txtConceptTitle.setText(conceptList.get(count).getConceptTitle());

				webView.loadData(conceptList.get(count).getConceptDetails(),
						"text/html; charset=utf-8", "utf-8");

			}

			// With count 1, a click moves to 0, shows item 0, and Next disappears at once.
			if (count == 0)
			{
				layoutNext.setVisibility(View.INVISIBLE);
			}
		}
			break;
		}

	}
}
