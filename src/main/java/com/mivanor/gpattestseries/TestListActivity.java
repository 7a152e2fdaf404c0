/*
 * Shows the tests of one test type, fetched from the server, in an expandable list whose groups
 * are tests and whose children are their topics. The intent supplies the heading and the test
 * type, and init reads both before onCreate uses them. A request is sent only when a connection is
 * detected. doParseTestJson turns each entry of the reply's "data" object into a TestAndTopic,
 * numbered in iteration order, and fills a matching list of topic lists before handing the tests
 * to TestExpandableAdapter.
 */
package com.mivanor.gpattestseries;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mivanor.gpattestseries.adapter.TestExpandableAdapter;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.net.ConnectionDetector;
import com.mivanor.gpattestseries.net.JSONServices;
import com.mivanor.gpattestseries.pojo.TestAndTopic;
import com.mivanor.gpattestseries.pojo.Topic;
import com.mivanor.gpattestseries.utils.ApplicationStaticMethods;
import com.mivanor.gpattestseries.utils.UserConstants;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestListActivity extends BaseActivity {
    private String Title, testParam;
    private boolean status;
    private RequestParams testDataParam;
    private TestAndTopic testPojo;
    private Topic topicPojo;
    private ArrayList<TestAndTopic> testList = new ArrayList<TestAndTopic>();
    /**
     * Holds one inner topic list per test; the inner list for test number k sits at index k.
     */
    private ArrayList<ArrayList<Topic>> TopicList = new ArrayList<ArrayList<Topic>>();
    private TestExpandableAdapter adapter;
    private ExpandableListView expandableListView;
    private TextView txtData;
    /**
     * -1 means no group has been expanded yet.
     */
    private int lastExpandedGroupPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_chart);
        init();
        txtData = (TextView) findViewById(R.id.txtSample);
        // Without a connection no request is made and the list stays empty.
        if (new ConnectionDetector(this).isConnectionToInternet()) {
            doGetTestData(testParam);
        } else {
            doToast("No internet Connection please,try again later..");
        }
        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with group 2 open, expanding group 5 collapses group 2 and records
                // 5. Expanding the already recorded group collapses nothing. The first expansion
                // asks to collapse position -1.
                if (groupPosition != lastExpandedGroupPosition) {
                    expandableListView.collapseGroup(lastExpandedGroupPosition);
                    lastExpandedGroupPosition = groupPosition;
                }
            }
        });
    }

    private void doGetTestData(String param) {
        testDataParam = new RequestParams();
        // "ERROR" is sent as the user id or session id when nothing has been stored under those
        // keys.
        testDataParam.put("user_id", doGetSharedPrefString(UserConstants.USER_ID, "ERROR"));
        testDataParam.put("test_type", param);
        testDataParam.put("secret_key", "testkey");
        testDataParam.put("secret_value", "testvalue");
        testDataParam.put("device_id", ApplicationStaticMethods.doGetDeviceID(this));
        testDataParam.put("s_id", doGetSharedPrefString(UserConstants.USER_SESSION_ID, "ERROR"));
        JSONServices.doGetTestsAndTopics(testDataParam, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                doShowProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                doHideProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                doHideProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog is hidden before parsing and again in onFinish.
                doHideProgressDialog();
                try {
                    doWriteLog("Response" + response);
                    // A reply with success false shows the server's message instead of filling the
                    // list. A missing or malformed field ends up in the catch, which only prints
                    // the stack trace.
                    status = response.getBoolean("success");
                    if (!status)
                        doShowDialog("" + response.getString("message"));
                    else
                        doParseTestJson(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });
    }

    private void doParseTestJson(JSONObject JSON) throws JSONException {
        doWriteLog("Response" + JSON.toString());
        JSONObject jObjectData = JSON.getJSONObject("data");
        Iterator<String> iterator = jObjectData.keys();
        // k counts the entries, so each test's number equals the index of its topic list in
        // TopicList.
        int k = -1;
        while (iterator.hasNext()) {
            k++;
            testPojo = new TestAndTopic();
            ArrayList<Topic> topicData = new ArrayList<Topic>();
            // The new inner list is added before its topics are read, so TopicList.get(k) below
            // always refers to this test's list.
            TopicList.add(topicData);
            String key = iterator.next();
            JSONObject testJObj = jObjectData.getJSONObject(key);
            testPojo.setTestNo(k);
            testPojo.setTestId(testJObj.getString("id"));
            testPojo.setTestName(testJObj.getString("name"));
            testPojo.setTestQuestionCount(testJObj.getString("questionCount"));
            JSONArray topicsArray = testJObj.getJSONArray("topics");
            // The topic count equals the length of "topics"; an empty array gives 0 and an empty
            // inner list.
            testPojo.setTopicSize(topicsArray.length());
            for (int j = 0; j < topicsArray.length(); j++) {
                JSONObject jtopic = topicsArray.getJSONObject(j);
                topicPojo = new Topic();
                topicPojo.setTopicName(jtopic.getString("topic"));
                topicPojo.setTopicLink(jtopic.getString("link"));
                TopicList.get(k).add(topicPojo);
            }
            // Every test receives the same outer TopicList, which holds all the tests' topic
            // lists; a test's own topics are at the index given by its test number.
            testPojo.setTopicList(TopicList);
            testList.add(testPojo);
        }
        // The adapter is built once, after all keys have been parsed. An empty "data" object gives
        // an adapter with no tests, and a JSONException part-way leaves no adapter set.
        adapter = new TestExpandableAdapter(this, testList);
        expandableListView.setAdapter(adapter);
    }

    /**
     * Opens MainActivity with the given position under the "pos" extra, without finishing this
     * activity.
     */
    public void passPositionStartActivity(int position) {
        startActivity(new Intent(this, MainActivity.class).putExtra("pos", position));
    }

    /**
     * Overrides BaseActivity's version to show mProgressDialog.
     */
    @Override
    public void doShowProgressDialog() {
        mProgressDialog.show();
    }

    @Override
    public void doHideProgressDialog() {
        mProgressDialog.dismiss();
    }

    private void init() {
        expandableListView = (ExpandableListView) findViewById(R.id.test_expandableList);
        Title = getIntent().getStringExtra("testTitle");
        testParam = getIntent().getStringExtra("testParam");
        doSetACtionBarHeading(Title);
    }
}
