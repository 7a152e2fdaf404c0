/*
 * Describes one test and the topics it covers, keeping topics in two nested list forms: lists of
 * strings and lists of Topic objects. Unlike the other holders here, it is not Serializable. The
 * constructor fills only the string form, so TopicList stays empty until setTopicList is called.
 */
package com.mivanor.gpattestseries.pojo;

import java.util.ArrayList;

public class TestAndTopic {
    private String testName;
    private String testId;
    private String testQuestionCount;
    private int testNo;
    /**
     * Both nested lists start empty, not null, so a caller can iterate them on a fresh instance.
     */
    private ArrayList<ArrayList<String>> newTopicList = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<Topic>> TopicList = new ArrayList<ArrayList<Topic>>();

    /**
     * Set on its own, apart from newTopicList, so nothing here keeps it equal to that list's size.
     */
    private int topicSize;

    public TestAndTopic() {
    }

    /**
     * testNo is kept as an int, while testId and testQuestionCount are stored as the strings
     * given.
     */
    public TestAndTopic(int testNo, String testId, String testName,
                        String testtopicCount, String testQuestionCount, int topicSize,
                        ArrayList<ArrayList<String>> newTopicList) {
        this.testNo = testNo;
        this.testId = testId;
        this.testName = testName;
        this.testQuestionCount = testQuestionCount;
        this.topicSize = topicSize;
        this.newTopicList = newTopicList;
    }

    public int getTestNo() {
        return testNo;
    }

    public void setTestNo(int testNo) {
        this.testNo = testNo;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestQuestionCount() {
        return testQuestionCount;
    }

    public void setTestQuestionCount(String testQuestionCount) {
        this.testQuestionCount = testQuestionCount;
    }

    public ArrayList<ArrayList<String>> getNewTopicList() {
        return newTopicList;
    }

    public void setNewTopicList(ArrayList<ArrayList<String>> newTopicList) {
        this.newTopicList = newTopicList;
    }

    public int getTopicSize() {
        return topicSize;
    }

    public void setTopicSize(int topicSize) {
        this.topicSize = topicSize;
    }

    public ArrayList<ArrayList<Topic>> getTopicList() {
        return TopicList;
    }

    public void setTopicList(ArrayList<ArrayList<Topic>> topicList) {
        TopicList = topicList;
    }

}
