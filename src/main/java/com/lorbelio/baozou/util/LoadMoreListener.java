/*
 * Keeps one loading flag: load() sets it and calls request(), and further loads do nothing until
 * loaded() clears it.
 */
package com.lorbelio.baozou.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Pages a list: when it is scrolled to its last row and more pages remain, it asks for the next
 * one, one request at a time. Its owner calls loaded() when the answer or a failure arrives.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean loading;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast needs a LinearLayoutManager or a subclass of it, such as GridLayoutManager.
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // The last >= 0 test matters for an empty list: with no visible row the position is -1,
        // which equals 0 - 1 and would otherwise start a load.
        if (last >= 0 && last == recyclerView.getAdapter().getItemCount() - 1 && hasMore()) {
            load();
        }
    }

    public void load() {
        if (!loading) {
            loading = true;
            request();
        }
    }

    public void loaded() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    protected abstract boolean hasMore();

    protected abstract void request();
}
