package com.lorbelio.baozou.charge;

import android.os.Bundle;

import com.lorbelio.baozou.cominterf.CommonInterface;
import com.lorbelio.baozou.core.ui.BaseActivity;

/**
 * The charge screen (placeholder, filled in by its own issue).
 */
public class ChargeHtmlActivity extends BaseActivity implements CommonInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void userCharge(double money) {
    }
}
