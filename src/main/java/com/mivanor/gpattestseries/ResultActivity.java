/*
 * Shows the result of a finished test from a ResultPojo passed in the intent as "resultpojo". The
 * screen has a two-slice pie chart of correct against incorrect percentage, the question counts,
 * one row per weak topic and one row per chapter. onCreate calls init first, since everything
 * after it reads the pojo and the views init looks up. Three buttons leave the screen, each
 * finishing this activity: retake the same test in "play" mode, review it in "learn" mode, or
 * return to MainActivity at position 0.
 */
package com.mivanor.gpattestseries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivanor.gpattestseries.chart.PieChart;
import com.mivanor.gpattestseries.chart.TitleValueColorEntity;
import com.mivanor.gpattestseries.custom.BaseActivity;
import com.mivanor.gpattestseries.pojo.ChapterPojo;
import com.mivanor.gpattestseries.pojo.QuestionPojo;
import com.mivanor.gpattestseries.pojo.ResultPojo;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity {
    private PieChart piechart;
    private TextView txtTotalQuestions, txtCorrectAnswer, txtWrongAnswer, txtHeader, txtTopic, txtSubjectName, txtChapterName, txtChapterPercentage, txtChapterRemark;
    /**
     * These are percentages, not counts: correct is parsed from the result percentage and wrong is
     * whatever remains of 100.
     */
    private double correct, wrong;
    private ResultPojo resultPojo;
    /**
     * The sum of the correct and wrong answer counts in the pojo.
     */
    private int totalQuestions;
    private ImageView imgCheck;
    private LinearLayout linChapterContainer, linPoorTopicContainer;
    private Button btnRestart, btnLearning, btnTestSeries;
    public ArrayList<QuestionPojo> questionList, questionList2;
    public ArrayList<ResultPojo> resultList = new ArrayList<ResultPojo>();
    private String testName;
    /**
     * testNo and testid are read from the intent in init, defaulting to -1 when an extra is
     * absent, and are passed on by the restart and learning buttons.
     */
    private int testNo;
    private int testid;
    /**
     * Replaced in onCreate by the pojo's own list before any row is built.
     */
    private ArrayList<String> poorTopiclist = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        init();
        // parseDouble throws NumberFormatException if the text is not a number. For example,
        // "62.5" gives correct 62.5 and wrong 37.5, so the two slices add up to 100.
        correct = Double.parseDouble(resultPojo.getResultPercentage());
        wrong = 100 - correct;
        initPieChart(correct, wrong);
        // Both counts arrive as text; for example, "15" and "9" give 24.
        totalQuestions = Integer.parseInt(resultPojo.getResultCorrectAnswer()) + Integer.parseInt(resultPojo.getResultWrongAnswer());
        // append keeps whatever label text the layout already holds and adds the number after it.
        txtTotalQuestions.append("" + totalQuestions);
        txtCorrectAnswer.append("" + resultPojo.getResultCorrectAnswer());
        txtWrongAnswer.append("" + resultPojo.getResultWrongAnswer());
        poorTopiclist = resultPojo.getPoorTopicName();
        doAddTopicDyanamically();
        doAddChapterDyanamically();
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test id arrived as the int extra "tid" and is sent on as the String extra
                // "testId", together with the number and name for the retake.
                startActivity(new Intent(getApplicationContext(), QuestionsAnswerActivity.class)
                        .putExtra("testId", "" + testid).putExtra("Mode", "play").putExtra("testNo", testNo).putExtra("testName", testName)
                );
                finish();
            }
        });
        btnLearning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Learn mode gets the same id and number but no test name.
                startActivity(new Intent(getApplicationContext(), QuestionsAnswerActivity.class)
                        .putExtra("Mode", "learn")
                        .putExtra("testId", "" + testid)
                        .putExtra("testNo", testNo));
                finish();
            }
        });
        btnTestSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("pos", 0));
                finish();
            }
        });
    }

    /**
     * Inflates one row per weak topic and appends it to the container; an empty list adds nothing.
     * imgCheck and txtTopic end up holding the views of the last row built.
     */
    private void doAddTopicDyanamically() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (String str : poorTopiclist) {
            View view = inflater.inflate(R.layout.adpter_result_poortest_list, null);
            imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
            txtTopic = (TextView) view.findViewById(R.id.txtPoorTopicName);
            txtTopic.setText(str);
            linPoorTopicContainer.addView(view);
        }
    }

    /**
     * Builds one row per chapter from the pojo's chapter list. For 3 correct out of 5 with a
     * stored percentage of 60, the row reads "Result: 3 / 5 = 60%". The percentage is taken from
     * the chapter, not computed here.
     */
    private void doAddChapterDyanamically() {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (ChapterPojo c : resultPojo.getChapterList()) {
            View view = inflater.inflate(R.layout.adapter_chapterwise_progress_dialog, null);
            txtSubjectName = (TextView) view.findViewById(R.id.txtSubject);
            txtChapterName = (TextView) view.findViewById(R.id.txtChapterName);
            txtChapterPercentage = (TextView) view.findViewById(R.id.txtChapterResult);
            txtChapterRemark = (TextView) view.findViewById(R.id.txtChapterRemark);
            txtSubjectName.setText(c.getChapterSubjectName());
            txtChapterName.setText(c.getChapterName());
            txtChapterPercentage.setText("Result: " + c.getChapterCorrectAnswer() + " / " + c.getChapterTotalQuestion() + " = " + c.getChapterPercentage() + "%");
            txtChapterRemark.setText("Remark: " + c.getChapterRemark());
            linChapterContainer.addView(view);
        }
    }

    /**
     * Supplies two entries, correct first and then incorrect; with the values from onCreate they
     * always add up to 100.
     */
    private void initPieChart(double crt, double wro) {
        List<TitleValueColorEntity> TestSeriesData = new ArrayList<TitleValueColorEntity>();
        TestSeriesData.add(new TitleValueColorEntity("Correct", crt, getResources().getColor(R.drawable.green)));
        TestSeriesData.add(new TitleValueColorEntity("InCorrect", wro, getResources().getColor(R.drawable.red)));
        piechart.setData(TestSeriesData);
    }

    private void init() {
        doSetACtionBarHeading("Result");
        txtHeader = (TextView) findViewById(R.id.txtTestName);
        piechart = (PieChart) findViewById(R.id.piechart);
        // All of onCreate depends on this extra. getSerializableExtra returns null when it is
        // absent, and the first use of the pojo would then throw.
        resultPojo = (ResultPojo) getIntent().getSerializableExtra("resultpojo");
        txtTotalQuestions = (TextView) findViewById(R.id.txtTotalQuestion);
        txtCorrectAnswer = (TextView) findViewById(R.id.txtCorrectQuestion);
        txtWrongAnswer = (TextView) findViewById(R.id.txtWrongQuestion);
        linChapterContainer = (LinearLayout) findViewById(R.id.linChapterResultContainer);
        linPoorTopicContainer = (LinearLayout) findViewById(R.id.linPoorTopicContainer);
        testName = getIntent().getStringExtra("testName");
        // Concatenating with "" means a missing name is shown as the text "null".
        txtHeader.setText("" + getIntent().getStringExtra("testName"));
        btnRestart = (Button) findViewById(R.id.btnResultRestart);
        btnLearning = (Button) findViewById(R.id.btnResultStartLearning);
        btnTestSeries = (Button) findViewById(R.id.btnResultTestSeries);
        testid = getIntent().getIntExtra("tid", -1);
        testNo = getIntent().getIntExtra("testNo", -1);
    }
}
