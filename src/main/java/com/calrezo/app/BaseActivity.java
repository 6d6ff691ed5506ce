package com.calrezo.app;

import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {

    protected String[] mProvinceDatas = new String[0];
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();

    protected void initProvinceDatas() {
    }
}
