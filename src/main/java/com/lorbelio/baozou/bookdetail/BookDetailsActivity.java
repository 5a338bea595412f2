package com.lorbelio.baozou.bookdetail;

import android.os.Bundle;

import com.lorbelio.baozou.core.ui.BaseActivity;

/**
 * The book details screen (placeholder, filled in by its own issue).
 */
public class BookDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
