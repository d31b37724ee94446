package com.dorrevio.makewordsandsentences.appforkids.Model;

import java.util.ArrayList;

/**
 * One row of the Trophy table: a trophy and the star total that unlocks it.
 */
public class Trophy {
    // The trophies shown on the trophy screen.
    public static ArrayList<Trophy> allTrophiesList = new ArrayList<>();

    /**
     * no_of_star is the star total the trophy needs, not stars earned on it. status and trophy_id
     * have no getter.
     */
    private int trophy_id, no_of_star, status;
    private String image_lock, image_unlock;

    /**
     * The star total comes before status, so two adjacent ints are easy to swap.
     */
    public Trophy(int trophy_id, int no_of_star, int status, String image_lock, String image_unlock) {
        this.trophy_id = trophy_id;
        this.no_of_star = no_of_star;
        this.status = status;
        this.image_lock = image_lock;
        this.image_unlock = image_unlock;
    }

    public int getNoOfStar() {
        return no_of_star;
    }

    public String getLockImage() {
        return image_lock;
    }

    public String getUnLockImage() {
        return image_unlock;
    }
}
