/*
 * Keeps a paged list's items, the next page number to ask for, whether more pages remain and the
 * server's total. addNovelListItemList appends a page and then either advances page or ends
 * paging, and clear starts over from page 1 with paging on.
 */
package com.drasaro.newcore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list loaded page by page. The list grows with every page until clear, and page is the next
 * page number to request.
 */
public abstract class PageEntity<T> extends BaseEntity {

    private int page = 1;

    private boolean isHaveMore = true;

    //总数
    private int counts;

    private List<T> novelListItemList = new ArrayList<>();

    public int getPage() {
        return page;
    }

    public boolean isHaveMore() {
        return isHaveMore;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public List<T> getNovelListItemList() {
        return novelListItemList;
    }

    public abstract void parse(JSONObject root) throws JSONException;

    /**
     * Appends one page. Paging stops only when a positive total equals the number of items
     * loaded; otherwise page advances.
     */
    public void addNovelListItemList(List<T> list) {
        if (list != null && !list.isEmpty()) {
            this.novelListItemList.addAll(list);
        }

        // Example: counts 25 and 10 items a page. After pages 1 and 2 the size is 20, so page
        // becomes 3; after page 3 it is 25 and paging stops. With counts 0, page grows on every
        // call and isHaveMore stays true.
        if (this.counts > 0 && this.counts == this.novelListItemList.size()) {
            this.isHaveMore = false;
        } else {
            ++page;
        }
    }

    /**
     * counts is not reset here, so the next parse keeps the old total if its answer has no
     * "counts".
     */
    public void clear() {
        this.page = 1;
        this.isHaveMore = true;
        this.novelListItemList.clear();
    }
}
