/*
 * Accumulates a book's chapter-name list from JSON together with the newest chapter id and the
 * total chapter count. parse appends to the list the object owns, clear resets all three values,
 * and isMaxSize compares the list length with maxchapnum.
 */
package com.drasaro.newcore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catalog extends BaseEntity {

    private int lastCid;//最新章节id
    private int maxchapnum;//最大章节数
    /**
     * Created once; parse adds to it and never replaces it, while setChapterNameList swaps in the
     * caller's list.
     */
    private List<ChapterName> chapterNameList = new ArrayList<>();

    public int getLastCid() {
        return lastCid;
    }

    public void setLastCid(int lastCid) {
        this.lastCid = lastCid;
    }

    public int getMaxchapnum() {
        return maxchapnum;
    }

    public void setMaxchapnum(int maxchapnum) {
        this.maxchapnum = maxchapnum;
    }

    public List<ChapterName> getChapterNameList() {
        return chapterNameList;
    }

    public void setChapterNameList(List<ChapterName> chapterNameList) {
        this.chapterNameList = chapterNameList;
    }

    public void parse(JSONObject root) {
        try {

            if (root.has("chapterlist")) {
                JSONArray array = root.getJSONArray("chapterlist");
                List<ChapterName> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    ChapterName temp = new ChapterName();
                    temp.parse(array.getJSONObject(i));
                    list.add(temp);
                }
                // addAll appends, so parsing 50 chapters and then 30 leaves 80 entries. Call clear
                // before parsing a different catalog.
                chapterNameList.addAll(list);
            }
            if (root.has("lastcid")) setLastCid(root.getInt("lastcid"));
            if (root.has("maxchapnum")) setMaxchapnum(root.getInt("maxchapnum"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear(){
        lastCid = 0;
        maxchapnum = 0;
        chapterNameList.clear();
    }

    /**
     * True only on an exact match: 120 expected with 120 loaded gives true, 119 loaded gives
     * false, and a cleared catalog (0 and 0) also gives true.
     */
    public boolean isMaxSize(){
        return maxchapnum == chapterNameList.size();
    }
}
