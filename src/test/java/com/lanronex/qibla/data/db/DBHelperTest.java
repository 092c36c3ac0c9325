/*
 * Round-trips one Dhikr through DBHelper: the insert returns an id, and getDetail and getAllDhikr
 * read the row back. After deleteDhikr, getDetail returns null.
 */
package com.lanronex.qibla.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanronex.qibla.data.model.Dhikr;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lanronex.qibla.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppTestRunner.class)
public class DBHelperTest {

    @Test
    public void addedDhikrIsReadBackWithFreshCounts() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        Dhikr dhikr = new Dhikr("Subhanallah", 1700000000000L, 33, 12, "Subhanallah", "Glory be to Allah", "سبحان الله");
        int id = db.insertDhik(dhikr);

        Dhikr stored = db.getDetail(RuntimeEnvironment.getApplication(), id);
        assertEquals("Subhanallah", stored.dhikrTitle);
        assertEquals(33, stored.dhikrCount);
        // The constructor was given 12 among its counts, yet the stored row must read current
        // count 0 and set count 1, so the insert starts progress fresh.
        assertEquals(0, stored.dhikrCurrentCount);
        assertEquals(1, stored.dhikrSetCount);
        assertEquals("Glory be to Allah", stored.dhikrMeaning);

        List<Dhikr> all = db.getAllDhikr();
        // A size of 1 requires the table to hold no other rows when the test starts.
        assertEquals(1, all.size());
        assertEquals(id, all.get(0).dhikrId);

        db.deleteDhikr(String.valueOf(id));
        assertNull(db.getDetail(RuntimeEnvironment.getApplication(), id));
    }
}
