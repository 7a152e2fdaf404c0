/*
 * Holds one test question, its options and the user's answer, and turns the answer into a small
 * JSON object. Options exist in two forms, plain strings in optionArray and Option objects in
 * options, and each form is filled by its own constructor or setter. The selected position,
 * selected id and correct answer all use -1 for none. getJSONObject reports only the selected id.
 */
package com.mivanor.gpattestseries.pojo;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionPojo implements Serializable {
    private String question_no, question_id, question_testId, question_name;
    private ArrayList<String> optionArray = new ArrayList<String>();
    private ArrayList<Option> options = new ArrayList<Option>();
    /**
     * -1 marks that no option has been chosen at this position.
     */
    private int question_selected_option = -1;
    /**
     * Kept apart from the position above. getJSONObject reads only this id, so an answer recorded
     * only by position shows up there as -1.
     */
    private int question_selected_option_id = -1;
    private int question_correct_answer = -1;


    public QuestionPojo() {
    }

    /**
     * Fills optionArray only. options stays empty and the selected option id stays -1.
     */
    public QuestionPojo(String question_no, String question_id,
                        String question_testId, String question_name,
                        ArrayList<String> optionArray, int question_selected_option, int question_correct_answer) {
        this.question_no = question_no;
        this.question_id = question_id;
        this.question_testId = question_testId;
        this.question_name = question_name;
        this.optionArray = optionArray;
        this.question_selected_option = question_selected_option;
        this.question_correct_answer = question_correct_answer;
    }

    /**
     * Builds a one-entry object keyed by the question id. For example, id "42" with selected id 3
     * gives {"42":3}, and an unanswered question gives {"42":-1}. If put throws JSONException, the
     * error is logged and the empty object is returned, so callers never get null.
     */
    public JSONObject getJSONObject() {
        JSONObject question = new JSONObject();
        try {
            question.put(question_id, getQuestion_selected_option_id());

        } catch (JSONException e) {
            Log.d("hi", "DefaultListItem.toString JSONException: "+e.getMessage());
        }
        return question;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_testId() {
        return question_testId;
    }

    public void setQuestion_testId(String question_testId) {
        this.question_testId = question_testId;
    }

    public String getQuestion_name() {
        return question_name;
    }

    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    public ArrayList<String> getOptionArray() {
        return optionArray;
    }

    public void setOptionArray(ArrayList<String> optionArray) {
        this.optionArray = optionArray;
    }

    public int getQuestion_selected_option() {
        return question_selected_option;
    }

    public void setQuestion_selected_option(int question_selected_option) {
        this.question_selected_option = question_selected_option;
    }

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public int getQuestion_correct_answer() {
        return question_correct_answer;
    }

    public void setQuestion_correct_answer(int question_correct_answer) {
        this.question_correct_answer = question_correct_answer;
    }

    public int getQuestion_selected_option_id() {
        return question_selected_option_id;
    }

    public void setQuestion_selected_option_id(int question_selected_option_id) {
        this.question_selected_option_id = question_selected_option_id;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }


}
