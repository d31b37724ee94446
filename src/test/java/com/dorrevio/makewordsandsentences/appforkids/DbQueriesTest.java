/*
 * Checks DB_Queries against the rows shipped in the app's data: a rating of zero writes nothing,
 * updateLevel opens only the named level of the named category, updateStar replaces the stored
 * stars, and the four reads leave no cursor open.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import static org.junit.Assert.assertEquals;

import com.dorrevio.makewordsandsentences.appforkids.DBHelper.DB_Queries;
import com.dorrevio.makewordsandsentences.appforkids.Model.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbQueriesTest {

    /**
     * Reads the category's levels, asserts there are twenty, and maps a 1-based level number to
     * its list index: number 2 is index 1.
     */
    private static Level level(int category, int number) {
        ArrayList<Level> levels = new DB_Queries(RuntimeEnvironment.getApplication()).getSelectedLevel(category);
        assertEquals(20, levels.size());
        return levels.get(number - 1);
    }

    @Test
    public void ratingZeroChangesNothing() {
        DB_Queries db = new DB_Queries(RuntimeEnvironment.getApplication());
        db.updateLevel(1, 2, 0);
        db.updateStar(1, 1, 0);

        assertEquals(0, level(1, 2).getStatus());
        assertEquals(0, level(1, 1).getNoOfStar());
    }

    @Test
    public void updateLevelOpensOnlyTheNamedLevelAndLasts() {
        new DB_Queries(RuntimeEnvironment.getApplication()).updateLevel(3, 2, 1);

        assertEquals(1, level(3, 2).getStatus());
        assertEquals(0, level(3, 3).getStatus());
        assertEquals(0, level(2, 2).getStatus());
    }

    @Test
    public void updateStarOverwritesTheStoredStars() {
        DB_Queries db = new DB_Queries(RuntimeEnvironment.getApplication());
        db.updateStar(4, 1, 3);
        assertEquals(3, level(4, 1).getNoOfStar());

        // A lower rating after a higher one is stored as given, so stars are replaced rather than
        // kept at their best.
        db.updateStar(4, 1, 1);
        assertEquals(1, level(4, 1).getNoOfStar());
        assertEquals(0, level(4, 2).getNoOfStar());
    }

    @Test
    public void readsCloseTheirCursors() {
        DB_Queries db = new DB_Queries(RuntimeEnvironment.getApplication());
        db.getAllTrophies();
        db.getAllQuiz();
        db.getSelectedLevel(1);
        db.getSelectedQuestion(1, 1);

        // Robolectric's ShadowCloseGuard records resources dropped without close, so an empty list
        // means none of the four reads left its cursor open.
        assertEquals(new ArrayList<Throwable>(), ShadowCloseGuard.getErrors());
    }
}
