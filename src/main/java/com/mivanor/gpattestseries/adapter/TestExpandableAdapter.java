/*
 * Shows a list of tests as expandable groups, taking each group from the matching testList entry,
 * with a single child row per group. The group row shows the test's display number, title, topic
 * count and question count. The child row shows a header, an inner ListView of topics built by
 * TopicsAdapter, and Play and Learn buttons. Both buttons open QuestionsAnswerActivity with the
 * group's testId and position. Each getGroupView and getChildView call inflates a fresh row, and
 * the shared view fields are reassigned on every call.
 */
package com.mivanor.gpattestseries.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivanor.gpattestseries.QuestionsAnswerActivity;
import com.mivanor.gpattestseries.R;
import com.mivanor.gpattestseries.pojo.TestAndTopic;
import com.mivanor.gpattestseries.pojo.Topic;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TestExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<TestAndTopic> testList = new ArrayList<TestAndTopic>();

	/**
	 * These fields point at whichever row was built most recently, not at any particular group,
	 * because every view call overwrites them.
	 */
	private TextView txtNo, txtTitle, txtTopics, txtQuestions;
	private LinearLayout linPlay, linLearn, linResults;
	private Topic topic;
	private ListView topicsListView;
	/**
	 * Holds the nested topic list of the last expanded test and is replaced on each getChildView
	 * call.
	 */
	private ArrayList<ArrayList<Topic>> topicList = new ArrayList<ArrayList<Topic>>();
	private TopicsAdapter adapter;
	private TextView txtChildHeader;

	public TestExpandableAdapter(Context context,
			ArrayList<TestAndTopic> testList) {
		this.context = context;
		this.testList = testList;
	}

	@Override
	public int getGroupCount() {
		return testList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A test's whole topic block is drawn as one child row with its own ListView, so every
		// group reports exactly one child.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return testList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the test's getNewTopicList by childPosition, and with one child per group that
		// position is 0 in normal use.
		return testList.get(groupPosition).getNewTopicList()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and shift if testList changes, so hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			final View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TestAndTopic testPojo=testList.get(groupPosition);
		View v = inflater.inflate(
				R.layout.adapter_test_expandable_row_header, null);
		txtNo = (TextView) v.findViewById(R.id.custom_fragment_test_numbers);
		txtTitle = (TextView) v.findViewById(R.id.custom_fragment_test_name);
		txtTopics = (TextView) v.findViewById(R.id.custom_fragment_test_topics);
		txtQuestions = (TextView) v
				.findViewById(R.id.custom_fragment_test_questions);

		// getTestNo is shown plus one, so testNo 0 appears as "1" and "Test1", with no space in
		// the title.
		txtNo.setText("" + (testPojo.getTestNo() + 1));
		txtTitle.setText("Test" + (testPojo.getTestNo() + 1));
		txtTopics.setText("Topic(" + testPojo.getTopicSize() + ")");
		txtQuestions.setText("Questions(" + testPojo.getTestQuestionCount()
				+ ")");

		return v;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final TestAndTopic testPojo = testList
				.get(groupPosition);
		View v = inflater.inflate(R.layout.adapter_test_expandable_row_item,
				null);
		topicsListView = (ListView) v
				.findViewById(R.id.expandable_row_item_listview_topics);

		txtChildHeader = (TextView) v
				.findViewById(R.id.expandable_rowitem_test_txt_title);
		linPlay = (LinearLayout) v
				.findViewById(R.id.expandable_rowitem_test_lin_play);
		linLearn = (LinearLayout) v
				.findViewById(R.id.expandable_rowitem_test_lin_learn);
		linResults = (LinearLayout) v
				.findViewById(R.id.expandable_rowitem_test_lin_results);

		txtChildHeader.setText(testPojo.getTestName());
		final String testName=testPojo.getTestName();
		// TopicsAdapter picks the inner list by groupPosition, so group 2 shows topicList.get(2).
		// The test's topic list must therefore have more than groupPosition entries.
		topicList = testPojo.getTopicList();

		adapter = new TopicsAdapter(context, topicList, groupPosition);
		topicsListView.setAdapter(adapter);

		// Let the inner list scroll inside the expandable list
		topicsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks the enclosing list not to steal the gesture so the nested ListView can
				// scroll. Returning false still lets the ListView handle the touch itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		linPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// testNo is sent as the list position groupPosition, not as getTestNo. Mode "play"
				// goes along with testId and testName.
				context.startActivity(new Intent(context,
						QuestionsAnswerActivity.class).putExtra("testId",
						testList.get(groupPosition).getTestId())
						.putExtra("testName",testName)
						.putExtra("testNo", groupPosition)
						.putExtra("Mode", "play"));

			}
		});
		
		linLearn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Learn sends Mode "learn" with testId and testNo but no testName extra.
				context.startActivity(new Intent(context, QuestionsAnswerActivity.class)
						.putExtra("Mode", "learn").putExtra("testId",testList.get(groupPosition).getTestId())
						.putExtra("testNo", groupPosition));

			}
		});

		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Rows are not selectable, so interaction happens only through the buttons and the inner
		// topic list.
		return false;
	}
}
