/*
 * Collects reading records across pages: each parse appends one response's readlist batch, then
 * advances page by one, until the list size equals a positive counts and isHaveMore turns false
 * instead. clear restarts at page 1 with an empty list.
 */
package com.drasaro.newcore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadRcordPage extends BaseEntity {
    public int getDefautltPageSize() {
        return DefautltPageSize;
    }

    public void setDefautltPageSize(int defautltPageSize) {
        DefautltPageSize = defautltPageSize;
    }

    private   int  page = 1;
    private   boolean isHaveMore = true;

    private  int DefautltPageSize = 10;

    public boolean isHaveMore() {
        return isHaveMore;
    }

    public int getPage() {
        return page;
    }
    //总数
    private  int counts;
    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }


    //书籍list
    private List<BookItem> readlist = new ArrayList<>();

    public List<BookItem> getReadlist() {
        return readlist;
    }

    public void setReadlist(List<BookItem> readlist) {
        // Stores the given list itself, so later parse and clear calls append to and empty that
        // caller's list.
        this.readlist = readlist;
    }

    public void parse(JSONObject jsonObject) throws JSONException {

        // Without a readlist key nothing changes, not even counts.
        if(jsonObject.has("readlist")) {
            if(jsonObject.has("counts")) {

                this.setCounts(jsonObject.getInt("counts"));
            }
            JSONArray readList = jsonObject.getJSONArray("readlist");
            List<BookItem> listItems = new ArrayList<>(readList.length());
            for (int i = 0; i < readList.length(); i++) {
                BookItem bookItem = new BookItem();
                bookItem.parse(readList.getJSONObject(i));
                listItems.add(bookItem);
            }

            addListItemList(listItems);

        }
    }

    private void addListItemList(List<BookItem>  readlist) {
        if (readlist == null) {
            readlist = new ArrayList<>();

        }
        if (!readlist.isEmpty()) {

            this.readlist.addAll(readlist);
        }

        // For example, with counts 25 and batches of 10, page goes 2, 3, then at 25 items
        // isHaveMore becomes false and page stays 3. While counts is 0, page grows on every batch.
        if (this.counts > 0 && this.counts == this.readlist.size()) {
            this.isHaveMore = false;

        } else {
            ++page;
        }
    }






    public void clear(){
        this.page = 1;
        this.isHaveMore = true;
        this.readlist.clear();
    }
}
