package com.lorbelio.baozou.core.ui;

import android.os.Bundle;

/**
 * The reader screen (placeholder, filled in by its own issue).
 */
public class OnlineReadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
