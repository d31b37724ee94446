package com.dorrevio.makewordsandsentences.appforkids.Model;

import java.util.ArrayList;

/**
 * One row of the Question table: the comma-separated words of a question, its game type and, for
 * pair image, the comma-separated picture names.
 */
public class Question {
    // The questions of the level being played.
    public static ArrayList<Question> selectedQuestionList = new ArrayList<>();

    private int question_id, level_number, category_no;
    /**
     * question holds comma-separated words in sentence order, and a word may repeat, e.g.
     * "the,cat,saw,the,dog". For the sentence game answer can be empty.
     */
    private String question_type, question, answer;

    /**
     * The type comes before the words, and category_no comes last.
     */
    public Question(int question_id, int level_number, String question_type, String question, String answer, int category_no) {
        this.question_id = question_id;
        this.level_number = level_number;
        this.question_type = question_type;
        this.question = question;
        this.answer = answer;
        this.category_no = category_no;
    }

    public String getQuesType() {
        return question_type;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
