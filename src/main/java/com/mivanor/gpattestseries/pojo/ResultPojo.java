/*
 * Holds a whole test result: overall percentage and answer counts as strings, the names of weak
 * topics, and a per-chapter breakdown as ChapterPojo entries. It is Serializable, and so are the
 * element types of its lists. The total it reports is computed from the correct and wrong counts
 * each time it is read.
 */
package com.mivanor.gpattestseries.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultPojo implements Serializable {
    private String ResultPercentage;
    private String ResultSubjectName;
    private String ResultCorrectAnswer;
    private String ResultWrongAnswer;
    private String ResultTotalQuestion;
    /**
     * Both lists stay null after the no-argument constructor until a setter or the full
     * constructor fills them, so readers must check for null before iterating.
     */
    private ArrayList<String> poorTopicName;
    private ArrayList<ChapterPojo> ChapterList;

    public ResultPojo() {
    }

    /**
     * The subject name is left null.
     */
    public ResultPojo(String resultPercentage, String resultCorrectAnswer,
                      String resultWrongAnswer, String resultTotalQuestion,
                      ArrayList<String> poorTopicName,
                      ArrayList<ChapterPojo> subjectWiseResultList) {
        ResultPercentage = resultPercentage;
        ResultCorrectAnswer = resultCorrectAnswer;
        ResultWrongAnswer = resultWrongAnswer;
        ResultTotalQuestion = resultTotalQuestion;
        this.poorTopicName = poorTopicName;
        ChapterList = subjectWiseResultList;
    }

    public String getResultPercentage() {
        return ResultPercentage;
    }

    public void setResultPercentage(String resultPercentage) {
        ResultPercentage = resultPercentage;
    }

    public String getResultCorrectAnswer() {
        return ResultCorrectAnswer;
    }

    public void setResultCorrectAnswer(String resultCorrectAnswer) {
        ResultCorrectAnswer = resultCorrectAnswer;
    }

    public String getResultWrongAnswer() {
        return ResultWrongAnswer;
    }

    public void setResultWrongAnswer(String resultWrongAnswer) {
        ResultWrongAnswer = resultWrongAnswer;
    }

    // Total is always derived from correct + wrong answers
    public String getResultTotalQuestion() {
        // Parses both counts and sums them, so correct "7" and wrong "3" give "10". A null or
        // non-numeric count throws NumberFormatException, so both must be set before this is
        // called.
        int total = (Integer.parseInt(getResultCorrectAnswer()) + Integer
                .parseInt(getResultWrongAnswer()));
        return "" + total;
    }

    public void setResultTotalQuestion(String resultTotalQuestion) {
        ResultTotalQuestion = resultTotalQuestion;
    }

    public ArrayList<String> getPoorTopicName() {
        return poorTopicName;
    }

    public void setPoorTopicName(ArrayList<String> poorTopicName) {
        this.poorTopicName = poorTopicName;
    }

    public String getResultSubjectName() {
        return ResultSubjectName;
    }

    public void setResultSubjectName(String resultSubjectName) {
        ResultSubjectName = resultSubjectName;
    }

    public ArrayList<ChapterPojo> getChapterList() {
        return ChapterList;
    }

    public void setChapterList(ArrayList<ChapterPojo> chapterList) {
        ChapterList = chapterList;
    }

}
