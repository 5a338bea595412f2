package com.lorbelio.baozou.core.ui;

import android.os.Bundle;

/**
 * The invite friends screen (placeholder, filled in by its own issue).
 */
public class InviteFriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
