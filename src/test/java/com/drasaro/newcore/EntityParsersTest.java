/*
 * Checks the JSON parsers of the shared entity classes under Robolectric, which supplies the
 * org.json implementation. The cases are the book store home sections, a chapter catalog filled
 * page by page, and two paged lists that must count their pages alike.
 */
package com.drasaro.newcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityParsersTest {

    /**
     * Lets the JSON literals use single quotes; every single quote becomes a double quote, so no
     * value here can hold an apostrophe.
     */
    private static JSONObject json(String s) throws Exception {
        return new JSONObject(s.replace('\'', '"'));
    }

    @Test
    public void bookStoreFillsEverySection() throws Exception {
        // Each section gets one book named after its own key, so a getter that read another key
        // would fail its assert.
        String[] keys = {"chiefeditortj", "week", "new", "free", "guessyoulike", "uplist"};
        // The second ntype entry has no ntname, yet it must still be counted, as the size of 2
        // requires.
        JSONObject root = json("{'slider':[{'nid':'1','bookname':'s'}],'ntype':[{'ntid':'2','ntname':'t'},{'ntid':'3'}]}");
        for (String key : keys) {
            root.put(key, new JSONArray().put(json("{'nid':'9','bookname':'" + key + "'}")));
        }
        BookStore store = new BookStore();
        store.parse(root);
        assertEquals("s", store.getSliderList().get(0).getBookName());
        assertEquals(2, store.getnTypeList().size());
        assertEquals("t", store.getnTypeList().get(0).getName());
        assertEquals("chiefeditortj", store.getChiefeditortjList().get(0).getBookName());
        assertEquals("week", store.getWeekList().get(0).getBookName());
        assertEquals("new", store.getNewList().get(0).getBookName());
        assertEquals("free", store.getFreeList().get(0).getBookName());
        assertEquals("guessyoulike", store.getGuessList().get(0).getBookName());
        assertEquals("uplist", store.getUpList().get(0).getBookName());
    }

    @Test
    public void catalogAppendsPagesUntilMaxSize() throws Exception {
        Catalog catalog = new Catalog();
        // With maxchapnum 3, two chapters are not yet full. The second page adds a third chapter,
        // reaching 3 and making isMaxSize true.
        catalog.parse(json("{'maxchapnum':3,'lastcid':30,'chapterlist':[{'cid':10,'cname':'a'},{'cid':20,'ispayd':0}]}"));
        assertFalse(catalog.isMaxSize());
        // This page has no maxchapnum or lastcid, and the asserts require the values from the
        // first page to remain.
        catalog.parse(json("{'chapterlist':[{'cid':30,'cname':'c','needficoin':5}]}"));
        assertTrue(catalog.isMaxSize());
        assertEquals(3, catalog.getMaxchapnum());
        assertEquals(30, catalog.getLastCid());
        assertEquals(30, catalog.getChapterNameList().get(2).getcId());
        // The second chapter, whose ispayd is 0, is expected to report as paid.
        assertTrue(catalog.getChapterNameList().get(1).isPayed());
    }

    @Test
    public void hugeSelectionPagesLikeReadRecords() throws Exception {
        ReadRcordPage records = new ReadRcordPage();
        HugeSelection selection = new HugeSelection();
        String items = "[{'nid':'1','bookname':'x'},{'nid':'2'}]";
        // With counts 3, the first two items move the page to 2 with more remaining. The last page
        // adds one item, reaching 3, so the page stays at 2 and nothing more remains.
        JSONObject first = json("{'counts':3,'readlist':" + items + ",'novellist':" + items + "}");
        JSONObject last = json("{'readlist':[{'nid':'3'}],'novellist':[{'nid':'3'}]}");
        records.parse(first);
        selection.parse(first);
        assertEquals(2, records.getPage());
        assertEquals(2, selection.getPage());
        assertTrue(records.isHaveMore() && selection.isHaveMore());
        records.parse(last);
        selection.parse(last);
        assertEquals(2, records.getPage());
        assertEquals(2, selection.getPage());
        assertFalse(records.isHaveMore() || selection.isHaveMore());
        assertEquals("3", selection.getNovelListItemList().get(2).getNid());
        assertEquals("3", records.getReadlist().get(2).getNid());
        // clear is expected to restart at page 1 with more to come and empty lists, while keeping
        // counts at 3.
        records.clear();
        selection.clear();
        assertEquals(1, records.getPage());
        assertEquals(1, selection.getPage());
        assertTrue(records.isHaveMore() && selection.isHaveMore());
        assertEquals(0, records.getReadlist().size() + selection.getNovelListItemList().size());
        assertEquals(3, records.getCounts());
        assertEquals(3, selection.getCounts());
    }
}
