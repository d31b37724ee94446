package com.dorrevio.makewordsandsentences.appforkids.Model;

import java.util.ArrayList;

/**
 * One row of the Level table: a level of one category, its stars and whether it is open (status 1).
 */
public class Level {
    // The levels of the category shown in the level menu, in level order.
    public static ArrayList<Level> selectedLevelList = new ArrayList<>();

    /**
     * level_number counts from 1 inside a category, so a category's list holds level n at index n
     * - 1. A status of 1 means the level is open.
     */
    private int level_id, level_number, no_of_star, status, category_no;
    private String image_lock, image_unlock;

    /**
     * category_no comes last in the arguments, unlike its place among the fields.
     */
    public Level(int level_id, int level_number, int no_of_star, int status, String image_lock, String image_unlock, int category_no) {
        this.level_id = level_id;
        this.level_number = level_number;
        this.no_of_star = no_of_star;
        this.status = status;
        this.image_lock = image_lock;
        this.image_unlock = image_unlock;
        this.category_no = category_no;
    }

    public int getLevel_number() {
        return level_number;
    }

    public int getNoOfStar() {
        return no_of_star;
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

    public int getCategoryNo() {
        return category_no;
    }
}
