/*
 * Callback that receives a clicked item view and its position in the list.
 */
package com.lorbelio.baozou.util;

import android.view.View;

/**
 * @Description: (RecyclerView的条目点击事件)
 */

public interface OnRecyclerViewItemClickListener {
    void onItemClickListener(View view, int position);
}
