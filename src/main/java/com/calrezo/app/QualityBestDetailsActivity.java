/*
 * Shows a static details screen by inflating its layout on create, with no data or listeners of
 * its own.
 */
package com.calrezo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class QualityBestDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_best_details);
    }

}
