package com.dorrevio.makewordsandsentences.appforkids.Model;

import java.util.ArrayList;

/**
 * One row of the Category table: a game category and its images.
 */
public class Quiz {
    // The categories listed on the category screen.
    public static ArrayList<Quiz> allQuizList = new ArrayList<>();

    private int category_id, status;
    /**
     * These are image names. Both are kept, and the screen picks one by status.
     */
    private String image_lock, image_unlock;

    /**
     * Arguments come in the order id, status, locked image, unlocked image.
     */
    public Quiz(int category_id, int status, String image_lock, String image_unlock) {
        this.category_id = category_id;
        this.status = status;
        this.image_lock = image_lock;
        this.image_unlock = image_unlock;
    }

    public int getStatus() {
        return status;
    }

    public String getLockImage() {
        return image_lock;
    }

    public String getUnLockImage() {
        return image_unlock;
    }
}
