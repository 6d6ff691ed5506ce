package com.calrezo.app;

import android.support.v7.app.AppCompatActivity;

public class RefundActivity extends AppCompatActivity {
}
