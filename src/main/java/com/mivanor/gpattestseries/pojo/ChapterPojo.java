/*
 * Holds one chapter's result in a test: its name, subject, answer counts, remark and percentage,
 * all as strings that readers must parse. It is Serializable, so it can be written with Java
 * serialization together with the ResultPojo chapter list that holds it.
 */
package com.mivanor.gpattestseries.pojo;

import java.io.Serializable;

public class ChapterPojo implements Serializable {
    private String chapterName, chapterSubjectName;
    /**
     * Correct and total counts start as "0", so a fresh chapter with no answers reads as zero. The
     * wrong count, remark and percentage start null.
     */
    private String chapterCorrectAnswer = "0";
    private String chapterWrongAnswer;
    private String chapterTotalQuestion = "0";
    private String chapterRemark;
    private String chapterPercentage;


    public ChapterPojo() {
    }

    /**
     * Sets every field except the subject name, which stays null until setChapterSubjectName is
     * called. Passing null here replaces the "0" defaults with null.
     */
    public ChapterPojo(String chapterName, String chapterCorrectAnswer,
                       String chapterWrongAnswer, String chapterTotalQuestion, String chapterRemark, String chapterPercentage) {
        this.chapterName = chapterName;
        this.chapterCorrectAnswer = chapterCorrectAnswer;
        this.chapterWrongAnswer = chapterWrongAnswer;
        this.chapterTotalQuestion = chapterTotalQuestion;
        this.chapterRemark = chapterRemark;
        this.chapterPercentage = chapterPercentage;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterCorrectAnswer() {
        return chapterCorrectAnswer;
    }

    public void setChapterCorrectAnswer(String chapterCorrectAnswer) {
        this.chapterCorrectAnswer = chapterCorrectAnswer;
    }

    public String getChapterWrongAnswer() {
        return chapterWrongAnswer;
    }

    public void setChapterWrongAnswer(String chapterWrongAnswer) {
        this.chapterWrongAnswer = chapterWrongAnswer;
    }

    public String getChapterTotalQuestion() {
        return chapterTotalQuestion;
    }

    public void setChapterTotalQuestion(String chapterTotalQuestion) {
        this.chapterTotalQuestion = chapterTotalQuestion;
    }

    public String getChapterRemark() {
        return chapterRemark;
    }

    public void setChapterRemark(String chapterRemark) {
        this.chapterRemark = chapterRemark;
    }

    public String getChapterPercentage() {
        return chapterPercentage;
    }

    public void setChapterPercentage(String chapterPercentage) {
        this.chapterPercentage = chapterPercentage;
    }


    public String getChapterSubjectName() {
        return chapterSubjectName;
    }

    public void setChapterSubjectName(String chapterSubjectName) {
        this.chapterSubjectName = chapterSubjectName;
    }

}
