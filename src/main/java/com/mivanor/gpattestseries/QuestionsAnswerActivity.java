/*
 * Loads one test's questions from the server and shows them one at a time, with a scrollable strip
 * of question numbers and previous/next arrows. init reads the intent extras and binds views;
 * onCreate then requests the questions, and doParseTestJson fills questionList and questionNo
 * before it attaches the strip adapter and shows question 0. mSelectedItem is shared by the strip
 * clicks, the arrows, changeQuestionName and mAdapter's highlight. The stop button posts every
 * question's JSON to the server; doParseResultJson builds a ResultPojo from the reply, and
 * doPassDataToResult hands it to ResultActivity and closes this screen.
 */
package com.mivanor.gpattestseries;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mivanor.gpattestseries.adapter.OptionsAdapter;
import com.mivanor.gpattestseries.adapter.OptionsLearnAdapter;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.custom.HorizontalListView;
import com.mivanor.gpattestseries.net.ConnectionDetector;
import com.mivanor.gpattestseries.net.JSONServices;
import com.mivanor.gpattestseries.pojo.ChapterPojo;
import com.mivanor.gpattestseries.pojo.Option;
import com.mivanor.gpattestseries.pojo.QuestionPojo;
import com.mivanor.gpattestseries.pojo.ResultPojo;
import com.mivanor.gpattestseries.utils.ApplicationStaticMethods;
import com.mivanor.gpattestseries.utils.ServerUtils;
import com.mivanor.gpattestseries.utils.UserConstants;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsAnswerActivity extends BaseActivity implements View.OnClickListener{

	private ImageView imgNext,imgPrev;
	private Button imgStop;
	private HorizontalListView horizontalListview;
	/**
	 * Zero-based index of the question on screen; mAdapter compares each strip position against it
	 * to pick the highlighted number.
	 */
	public int mSelectedItem=0;
	private ListView optionListView;
	private QuestionPojo questionPojo;
	private OptionsAdapter optionAdapter;
	private OptionsLearnAdapter optionLearnAdapter;
	/**
	 * Kept parallel to questionNo: entry i of both comes from the same element of the server's
	 * data array.
	 */
	private ArrayList<QuestionPojo> questionList=new ArrayList<QuestionPojo>();
	private ArrayList<String> optionList=new ArrayList<String>();
	private ArrayList<String> questionNo=new ArrayList<String>();
	private RequestParams testParam,resultParam;
	/**
	 * testid comes from a string extra parsed as an int; testNo is zero-based and shown plus one
	 * in the heading.
	 */
	private int testid,testNo;
	private boolean status=false;
	/**
	 * Stays 0 until the questions are parsed, so arrow presses before then change only the arrow
	 * images.
	 */
	private int testQuestionsCount;
	private TextView txtQuestionNo,txtSample;
	private WebView webViewQuestionName;
	private ResultPojo result;
	private ChapterPojo chapter;
	/**
	 * Expected to be "learn" or "play"; changeQuestionName calls equals on it, so it must not be
	 * null.
	 */
	public String testMode;
	public ArrayList<ResultPojo> resultList=new ArrayList<ResultPojo>();
	private String SubjectName;
	private double wrong,correct;
	private String testName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);
		init();

		//Check Internet connection
		if(new ConnectionDetector(this).isConnectionToInternet()){
			// Only the first half of the flow starts here; submission waits for the stop button.
			doGetTestData(testid);
		}else{
			doToast("No internet Connection please,try again later..");
		}

		//Horizontal listview itemclick for question change
		horizontalListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

				mSelectedItem=position;
				// The three checks run in order, so with a single question position 0 matches the
				// first two and ends with prev shown and next hidden. With 5 questions, position 4
				// shows prev and hides next.
				if(mSelectedItem==0){
					imgPrev.setImageResource(R.drawable.prev_invisi);
					imgNext.setImageResource(R.drawable.next);
				}	
				if(mSelectedItem==testQuestionsCount-1){
					imgPrev.setImageResource(R.drawable.prev);
					imgNext.setImageResource(R.drawable.next_invisi);
				}
				if(mSelectedItem>0 && mSelectedItem<testQuestionsCount-1){
					imgPrev.setImageResource(R.drawable.prev);
					imgNext.setImageResource(R.drawable.next);
				}
				changeQuestionName(mSelectedItem);
			}
		});

		//Stop the test and submit the answers for the result
		imgStop.setOnClickListener(new View.OnClickListener() {

			// This listener replaces the one init set on the same button, because init runs first;
			// onClick has no case for the stop button.
			@Override
			public void onClick(View v) {
				JSONArray jsonArray=new JSONArray();
				// Each QuestionPojo supplies its own JSON, so answers recorded on those objects
				// are what gets sent.
				for(int i=0;i<questionList.size();i++){
					jsonArray.put(questionList.get(i).getJSONObject());
				}
				Log.d("JSONARRAY", ""+jsonArray);

				if(new ConnectionDetector(getApplicationContext()).isConnectionToInternet()){
					resultParam=new RequestParams();
					// If the preference is missing, the literal "ERROR" is sent as the user id.
					resultParam.put("user_id",doGetSharedPrefString(UserConstants.USER_ID, "ERROR"));
					resultParam.put("tid",testid);
					resultParam.put("answers",jsonArray);	
					resultParam.put("secret_key",ServerUtils.SECRET_KEY);
					resultParam.put("secret_value",ServerUtils.SECRET_VALUE);
					resultParam.put("device_id",ApplicationStaticMethods.doGetDeviceID(QuestionsAnswerActivity.this));
					resultParam.put("s_id",doGetSharedPrefString(UserConstants.USER_SESSION_ID, "ERROR"));

					JSONServices.doGetResult(resultParam, new JsonHttpResponseHandler(){

						@Override
						public void onStart() {
							super.onStart();
							doShowProgressDialog();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							doShowProgressDialog();
							Log.e("I am here", response.toString());
							try {

								// The shared status field is set from whichever response arrived
								// last.
								status=response.getBoolean("success");
								if(!status){
									doToast("Staus False :"+"Authentication failed!!");
								}else{
									// The result is parsed fully before the next screen starts; a
									// missing key throws JSONException, which is printed, and no
									// navigation happens.
									doParseResultJson(response);
									doPassDataToResult(result);
								} 
							} catch (JSONException e) {
								e.printStackTrace();
							}finally{
								doHideProgressDialog();
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable, errorResponse);
							doHideProgressDialog();
							doToast("Failure..!");

						}

						@Override
						public void onFinish() {
							super.onFinish();
							doHideProgressDialog();
						}

					});

				}else{
					doToast("internet conncetion not available try again later... ");
				}
			}
		});

	}

	/**
	 * All counts and percentages are kept as the server's strings. Chapters from every subject are
	 * flattened into one list, each tagged with the name of its subject.
	 */
	private void doParseResultJson(JSONObject response) throws JSONException {

		JSONObject JobjData=response.getJSONObject("data");

		result=new ResultPojo();

		result.setResultPercentage(JobjData.getString("passing"));
		result.setResultCorrectAnswer(JobjData.getString("correct"));
		result.setResultWrongAnswer(JobjData.getString("wrong"));


		JSONArray poorTopicJArray=JobjData.getJSONArray("poorTopics");
		ArrayList<String> poorTopicList=new ArrayList<String>();

		for(int i=0;i<poorTopicJArray.length();i++){
			poorTopicList.add(poorTopicJArray.getString(i));
		}
		result.setPoorTopicName(poorTopicList);	

		JSONArray subjectJArray=JobjData.getJSONArray("subjects");
		ArrayList<ChapterPojo> chapterList=new ArrayList<ChapterPojo>();

		for(int i=0;i<subjectJArray.length();i++){

			JSONObject subJObj=subjectJArray.getJSONObject(i);

			// optString does not throw on a missing name, unlike the getString calls on the
			// chapter fields.
			SubjectName=subJObj.optString("name");

			JSONArray chapterArray=subJObj.getJSONArray("chapters");

			for(int j=0;j<chapterArray.length();j++){	

				JSONObject chapterJobj=chapterArray.getJSONObject(j);
				JSONObject infoJObj=chapterJobj.getJSONObject("info");

				// The chapter field is reused, so after the loop it holds only the last chapter
				// parsed.
				chapter=new ChapterPojo();

				chapter.setChapterSubjectName(SubjectName);
				chapter.setChapterName(chapterJobj.getString("name"));

				chapter.setChapterCorrectAnswer(infoJObj.getString("correct"));
				chapter.setChapterWrongAnswer(infoJObj.getString("incorrect"));
				chapter.setChapterRemark(infoJObj.getString("remark"));
				chapter.setChapterPercentage(infoJObj.getString("percentage"));
				chapter.setChapterTotalQuestion(infoJObj.getString("total"));

				chapterList.add(chapter);		
			}

		}
		result.setChapterList(chapterList);

	}

	private void doPassDataToResult(ResultPojo resultPass) {

		Intent intent=new Intent(QuestionsAnswerActivity.this,ResultActivity.class);
		intent.putExtra("resultpojo",resultPass);
		intent.putExtra("testName", testName);
		intent.putExtra("tid", testid);
		intent.putExtra("testNo", testNo);
		startActivity(intent);
		// Finishing here means Back from the result screen does not return to the finished test.
		finish();
	}

	/**
	 * Both requests send the same user, key, device and session values; only this one carries tid
	 * without answers.
	 */
	private void doGetTestData(int testid) {

		testParam = new RequestParams();
		testParam.put("tid",testid);
		testParam.put("user_id",doGetSharedPrefString(UserConstants.USER_ID, "ERROR"));
		testParam.put("secret_key",ServerUtils.SECRET_KEY);
		testParam.put("secret_value",ServerUtils.SECRET_VALUE);
		testParam.put("device_id",ApplicationStaticMethods.doGetDeviceID(this));
		testParam.put("s_id",doGetSharedPrefString(UserConstants.USER_SESSION_ID, "ERROR"));

		JSONServices.doGetQuestion(testParam, new JsonHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				doShowProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				doHideProgressDialog();
				try {

					Log.d("Parse", response.toString());
					status=response.getBoolean("success");
					if(!status){

						// A reply with success false shows the server's own message and leaves the
						// question list empty.
						doShowDialog(""+response.getString("message"));

					}else{

						doParseTestJson(response);

					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				doHideProgressDialog();
				doToast("onFailure");

			}

			@Override
			public void onFinish() {
				super.onFinish();
				doHideProgressDialog();
			}

		});

	}

	/**
	 * Question numbers are 1-based strings, so item 0 in data becomes "1". A JSONException partway
	 * through leaves earlier questions in questionList, but the strip adapter is never attached
	 * because those lines come after the loop.
	 */
	private void doParseTestJson(JSONObject response) throws JSONException {

		Log.d("Base Activity:", response.toString());
		JSONArray dataJArray = response.getJSONArray("data");

		doShowProgressDialog();

		for(int i=0;i<dataJArray.length();i++){

			JSONObject jobjQuestion = dataJArray.getJSONObject(i);

			// This local list shadows the field of the same name and becomes the option text array
			// of one question.
			ArrayList<String> optionList=new ArrayList<String>();
			ArrayList<Option> options=new ArrayList<Option>();
			questionPojo = new QuestionPojo();
			questionPojo.setQuestion_id(""+jobjQuestion.getString("id"));
			questionPojo.setQuestion_name(""+jobjQuestion.getString("question"));

			JSONArray optionJArray=jobjQuestion.getJSONArray("options");		

			for (int j = 0; j < optionJArray.length(); j++) {

				Option option=new Option();
				JSONObject jobjOptions=optionJArray.getJSONObject(j);
				optionList.add(jobjOptions.getString("text"));
				option.setOptionId(jobjOptions.getString("id"));
				option.setOptionName(jobjOptions.getString("text"));
				option.setOptionImageUrl(jobjOptions.getString("optionImageUrl"));
				options.add(option);

				// The correct answer is stored as the option's position j in this array, not its
				// id; if several are flagged "1", the last one wins.
				if(jobjOptions.getString("correct").equals("1")){
					questionPojo.setQuestion_correct_answer(j);
				}

			}

			questionPojo.setOptions(options);
			questionPojo.setQuestion_no(""+(i+1));	
			questionPojo.setOptionArray(optionList);
			// Every question starts at -1, before any option is chosen.
			questionPojo.setQuestion_selected_option(-1);
			questionList.add(questionPojo);
			questionNo.add(""+(i+1));

		}

		doHideProgressDialog(); 
		testQuestionsCount=questionList.size();
		horizontalListview.setAdapter(mAdapter);
		changeQuestionName(0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.question_prev:
			// mSelectedItem never exceeds the count, so Prev always restores the next arrow before
			// moving back.
			if(mSelectedItem<=testQuestionsCount){
				imgNext.setImageResource(R.drawable.next);
			}
			if(mSelectedItem>0){
				mSelectedItem--;
				changeQuestionName(mSelectedItem);
			}
			if(mSelectedItem==0) imgPrev.setImageResource(R.drawable.prev_invisi);

			break;
		case R.id.question_next:

			// Checked before the increment: leaving question 0 brings the prev arrow back.
			if(mSelectedItem<=0) imgPrev.setImageResource(R.drawable.prev);

			if(mSelectedItem<testQuestionsCount-1){
				mSelectedItem++;
				changeQuestionName(mSelectedItem);

			}
			// With 3 questions, Next from index 1 moves to 2, which equals count minus one, so the
			// next arrow is hidden.
			if(mSelectedItem==testQuestionsCount-1)
				imgNext.setImageResource(R.drawable.next_invisi);
			break;
		default:
			break;
		}
	}

	private void changeQuestionName(int selItem) {

		// The question text goes into the WebView as HTML wrapped in bold tags, so any markup it
		// contains is rendered.
		webViewQuestionName.loadData("<b>"+questionList.get(selItem).getQuestion_name()+"</b>","text/html; charset=utf-8", "utf-8");

		// Redraws the strip so the highlight follows the newly selected index.
		mAdapter.notifyDataSetChanged();
		optionList=questionList.get(selItem).getOptionArray();
		// A new option adapter is built for every question change and gets the whole list plus the
		// index. Learn mode passes the correct answer index and hides the stop button; any mode
		// other than these two leaves the previous adapter in place.
		if(testMode.equals("learn")){
			imgStop.setVisibility(View.INVISIBLE);
			optionLearnAdapter=new OptionsLearnAdapter(this,questionList,selItem,questionList.get(selItem).getQuestion_correct_answer());
			optionListView.setAdapter(optionLearnAdapter);

		}else if(testMode.equals("play")){

			optionAdapter=new OptionsAdapter(this,questionList,selItem,testMode);
			optionListView.setAdapter(optionAdapter);

		}
	}

	private void init() {

		Intent intent=getIntent();
		// Integer.parseInt throws if the "testId" extra is missing or not numeric. A missing
		// testNo defaults to -1, so the heading reads "Test 0".
		testid=Integer.parseInt(intent.getStringExtra("testId"));
		testNo=intent.getIntExtra("testNo", -1);
		testMode=intent.getStringExtra("Mode");		
		testName=intent.getStringExtra("testName");

		doSetACtionBarHeading("Test "+(testNo+1));

		imgNext = (ImageView) findViewById(R.id.question_next);
		imgPrev = (ImageView) findViewById(R.id.question_prev);	
		imgStop	= (Button) findViewById(R.id.question_stop_btn);

		webViewQuestionName = (WebView) findViewById(R.id.webViewQuestionName);

		imgNext.setOnClickListener(this);
		imgPrev.setOnClickListener(this);
		imgStop.setOnClickListener(this);
		// The first question is shown at the start, so the prev arrow begins hidden.
		imgPrev.setImageResource(R.drawable.prev_invisi);

		txtSample=(TextView) findViewById(R.id.Sample);

		horizontalListview=(HorizontalListView) findViewById(R.id.listview);
		optionListView=(ListView) findViewById(R.id.questions_option_listview);
		// Single-choice mode lets the option list hold at most one checked row.
		optionListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		optionListView.setItemsCanFocus(false);

	}

	private BaseAdapter mAdapter=new BaseAdapter() {

		@Override
		@SuppressLint("ViewHolder")
		public View getView(int position, View view, ViewGroup parent) {

			// A fresh row is inflated on every call and the recycled view is ignored, so a
			// highlight never carries over from a reused row; only the row at mSelectedItem gets
			// the white rounded background and black text.
			LayoutInflater hInflater=LayoutInflater.from(parent.getContext());
			view=hInflater.inflate(R.layout.adapter_horizontal_list_questionno_view, null);

			// The txtQuestionNo field is overwritten on each call and ends up pointing at the last
			// row inflated.
			txtQuestionNo=(TextView) view.findViewById(R.id.horizontal_btn_number);
			txtQuestionNo.setText(questionNo.get(position));

			if(position==mSelectedItem){
				txtQuestionNo.setBackgroundResource(R.drawable.shape_textview_white_solid_rounded_border);
				txtQuestionNo.setTextColor(Color.BLACK);
			}

			return view;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; click handling works from the position alone.
			return null;
		}

		@Override
		public int getCount() {

			// Zero before parsing, so the strip stays empty until the questions arrive.
			return questionNo.size();
		}
	};

}
