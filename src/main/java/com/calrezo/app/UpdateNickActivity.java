/*
 * Edits the user's nickname and saves it on the server. onCreate fills the field from the cached
 * profile, and onClick, given the clicked view, either closes the screen or sends the trimmed name
 * through updateNick. Only when the server answers "0" is the new name written to the cache, the
 * profile and mine screens told to redraw, and the screen closed.
 */
package com.calrezo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrezo.app.model.LoginResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改昵称
 */
public class UpdateNickActivity extends AppCompatActivity {

    RelativeLayout mBack;
    EditText mName;
    Button mSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick);
        ButterKnife.bind(this);
        // The field starts with the cached name and the cursor is put at its end, so typing
        // appends to it.
        mName.setText(HelpUtils.getValue("userinfo", "name", UpdateNickActivity.this));
        mName.setSelection(mName.getText().length());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.save:
                // The name is trimmed both for the blank check and for the value sent, so "  Li  "
                // is saved as "Li".
                if (!"".equals(mName.getText().toString().trim())) {
                    updateNick(mName.getText().toString().trim());
                } else {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the new name with the cached phone, icon and sex; on "0" caches it and refreshes the
     * profile and mine screens.
     */
    private void updateNick(final String name) {
        // The update call takes all four profile fields, so the cached phone, icon and sex are
        // sent back unchanged next to the new name.
        HttpServiceClient.getInstance().update(HelpUtils.getValue("userinfo", "phone", UpdateNickActivity.this), name,
                HelpUtils.getValue("userinfo", "icon", UpdateNickActivity.this),
                HelpUtils.getValue("userinfo", "sex", UpdateNickActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LoginResult>() {
                    @Override
                    public void onNext(LoginResult loginResult) {
                        if ("0".equals(loginResult.getCode())) {
                            // The cache is written only after the server accepts, so a rejected
                            // name never reaches the other screens.
                            HelpUtils.setValue("userinfo", "name", name, UpdateNickActivity.this);
                            // Each screen is refreshed only if its static reference is non-null,
                            // that is, only when it has set one.
                            if (InfomationActivity.getInstens != null) {
                                InfomationActivity.getInstens.setUserInfo();
                            }
                            if (MineActivity.getInstens != null) {
                                MineActivity.getInstens.afterLogin();
                            }
                            finish();
                        } else {
                            Toast.makeText(UpdateNickActivity.this, loginResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed request shows nothing and leaves the screen open with the typed
                    // name.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
