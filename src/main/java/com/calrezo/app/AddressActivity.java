package com.calrezo.app;

import android.support.v7.app.AppCompatActivity;

public class AddressActivity extends AppCompatActivity {

    public static AddressActivity getInstence;

    public void initData() {
    }
}
