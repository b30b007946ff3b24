package com.almebex.app.lib.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The category's screen, titled with its name; its product list is beyond this project.
 */
public class ProductListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("catName"));
    }
}
