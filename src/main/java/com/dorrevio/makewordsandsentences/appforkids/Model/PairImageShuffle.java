package com.dorrevio.makewordsandsentences.appforkids.Model;

/**
 * One tile of the pair image game: a word (question) or a picture, with the drawable shown behind
 * it.
 */
public class PairImageShuffle {
    private boolean question;
    private String text;
    /**
     * This is a drawable resource id, not a name like the image fields of the other models.
     */
    private int bg;

    public PairImageShuffle(boolean question, String text, int bg) {
        this.question = question;
        this.text = text;
        this.bg = bg;
    }

    public boolean isQuestion() {
        return question;
    }

    public String getText() {
        return text;
    }

    public int getBg() {
        return bg;
    }
}
