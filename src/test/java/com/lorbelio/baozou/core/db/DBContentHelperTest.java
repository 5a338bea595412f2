/*
 * Checks DBContentHelper's chapter table for one book: an insert that meets an existing id is
 * skipped, and updateStatus changes only the chapter it names.
 */
package com.lorbelio.baozou.core.db;

import static org.junit.Assert.assertEquals;

import com.drasaro.newcore.ChapterName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBContentHelperTest {

    /**
     * cId is id times 100, so id 1 gives 100, which lets the read-back tell cId from id.
     */
    private static ChapterName chapter(int id, String name) {
        ChapterName c = new ChapterName();
        c.setId(id);
        c.setcId(id * 100);
        c.setcName(name);
        c.setType(1);
        c.setStatus(ChapterName.Status.UNLOAD);
        return c;
    }

    @Test
    public void insertIgnoresKnownIdsAndUpdateStatusMarksOne() {
        DBContentHelper db = new DBContentHelper(RuntimeEnvironment.getApplication(), "book1");
        db.insertChapterList(Arrays.asList(chapter(1, "one"), chapter(2, "two")));
        // Id 1 is sent again with another name. The read-back still holds three rows and the name
        // one, so the existing row is kept, not replaced.
        db.insertChapterList(Arrays.asList(chapter(1, "again"), chapter(3, "three")));
        // The 2 matches chapter 2 by id, since its cId is 200, and that chapter sits at index 1 of
        // the list read back.
        db.updateStatus(2, ChapterName.Status.LOADED);
        List<ChapterName> list = db.getChapterList();
        assertEquals(3, list.size());
        assertEquals("one", list.get(0).getcName());
        assertEquals(100, list.get(0).getcId());
        assertEquals(1, list.get(0).getType());
        assertEquals(ChapterName.Status.LOADED, list.get(1).getStatus());
        assertEquals(ChapterName.Status.UNLOAD, list.get(2).getStatus());
    }
}
