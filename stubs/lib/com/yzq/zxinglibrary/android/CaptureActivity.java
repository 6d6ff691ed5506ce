// Stand-in for yzq's zxinglibrary (not served by any registry): the camera scanner is a device, so this screen only says so; a decoded code is returned as "codedContent".
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.Result;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("No camera scanner on this device");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }

    /**
     * Where the scanner hands a decoded code: it goes back to the caller under "codedContent".
     */
    public void handleDecode(Result rawResult) {
        Intent intent = getIntent();
        intent.putExtra("codedContent", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
