/*
 * Edits one delivery address (recipient name, phone, city and street detail), either creating a
 * new one or updating an existing one. onCreate binds the views, prefills them from the intent
 * extras and builds a city picker whose choice is written into the city field. Saving validates
 * the form, then calls the add or update endpoint of HttpServiceClient according to
 * TApplication.EDIT_ADDRESS_FORM. Responses arrive on the main thread. On success this screen
 * closes and reaches into the static instances of AddressActivity and CnfirmActivity to refresh or
 * fill them.
 */
package com.calrezo.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.model.AddAddressResult;
import com.calrezo.app.model.UpdateAddressResult;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.HelpUtils;
import com.calrezo.app.utils.KeyBoardUtils;
import com.youth.picker.PickerView;
import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 修改地址
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * Created in select() and shared by the row's click listener, which shows it, and the picker
     * callbacks, which dismiss it.
     */
    PickerView pickerView;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;    //返回按钮

    @BindView(R.id.name)
    EditText mName;    //收货人

    @BindView(R.id.phone)
    EditText mPhone;    //手机号

    @BindView(R.id.tv_city)
    TextView mTvCity;    //所在城市

    @BindView(R.id.address)
    EditText mAddress;    //详细地址

    @BindView(R.id.save)
    Button mSave;    //保存按钮


    /**
     * Server id of the address being edited; stays empty unless the extras carry one, and is only
     * sent by updateAddress.
     */
    String id = "";
    /**
     * Raw intent extra; null when absent, which is harmless because it is only compared as
     * "1".equals(cnfirm).
     */
    String cnfirm = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);

        cnfirm = getIntent().getStringExtra("cnfirm");
        Bundle bundle = getIntent().getExtras();
        // With no extras the fields stay blank and id stays empty.
        if (bundle != null) {
            mName.setText(bundle.getString("name", ""));
            mPhone.setText(bundle.getString("phone", ""));
            mTvCity.setText(bundle.getString("city", ""));
            mAddress.setText(bundle.getString("address", ""));
            // The default "" is used only when the key is missing, not when its value is null.
            id = bundle.getString("id", "");
        }
        // Runs after ButterKnife.bind so the picker can write into the bound city field.
        select();
    }

    /**
     * 选择城市
     */
    RelativeLayout show_city_selecter;

    private void select() {
        // Called before mProvinceDatas, mCitisDatasMap and mDistrictDatasMap are read, so whatever
        // it loads into them reaches the picker.
        initProvinceDatas();
        show_city_selecter = findViewById(R.id.show_city_selecter);
        PickerData pickerData = new PickerData();
        //设置省份数据
        pickerData.setFirstDatas(mProvinceDatas);
        //设置city数据
        pickerData.setSecondDatas(mCitisDatasMap);

        pickerData.setThirdDatas(mDistrictDatasMap);
        // The fourth level gets an empty map, so the picker offers province, city and district
        // only.
        pickerData.setFourthDatas(new HashMap<>());
        pickerView = new PickerView(this, pickerData);
        show_city_selecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard opened by the name field so it does not cover the
                // picker.
                KeyBoardUtils.closeKeybord(mName, EditAddressActivity.this);
                pickerView.show(show_city_selecter);
            }
        });
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData data) {
                // A final pick writes the combined text and closes the picker; the confirm
                // callback below writes the text but leaves the picker open.
                mTvCity.setText(data.getSelectText());
                pickerView.dismiss();
            }

            @Override
            public void OnPickerConfirmClick(PickerData data) {
                mTvCity.setText(data.getSelectText());
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.save:
                String name = mName.getText().toString().trim();
                String phone = mPhone.getText().toString().trim();
                // Not trimmed, since the text comes from the picker rather than free typing.
                String city = mTvCity.getText().toString();
                String address = mAddress.getText().toString().trim();

                // Checked after trimming, so a field holding only spaces counts as empty and
                // blocks saving.
                if ("".equals(name) || "".equals(phone) || "".equals(city) || "".equals(address)) {
                    Toast.makeText(this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
                } else if (!HelpUtils.isMobileNO(phone)) {
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Reads the logged-in account's stored phone from the "userinfo" store; it
                    // identifies the owner and is separate from the recipient phone typed on the
                    // form.
                    String username = HelpUtils.getValue("userinfo", "phone", this);
                    // Value 1 means create; any other value updates the address named by id.
                    if (1 == TApplication.EDIT_ADDRESS_FORM) {
                        addAddress(username, phone, name, city, address);
                    } else {
                        updateAddress(id, phone, name, city, address);
                        Log.d("EditAddressActivity", id);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 编辑地址
     */
    private void updateAddress(String id, String phone, String name, String city, String address) {
        // The request runs on the io scheduler and the observer runs on the main thread, which
        // lets the callbacks show toasts and touch views.
        HttpServiceClient.getInstance().updateDeliverAddress(id, phone, name, city, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<UpdateAddressResult>() {
                    @Override
                    public void onNext(UpdateAddressResult data) {
                        // Code "0" is success; any other code shows the server's message and keeps
                        // the form open.
                        if ("0".equals(data.getCode())) {
                            finish();
                            // Tells the address list behind this screen to reload so the edit
                            // appears.
                            AddressActivity.getInstence.initData();
                        } else {
                            Toast.makeText(EditAddressActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the exception message.
                        Toast.makeText(EditAddressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 新建地址
     */
    private void addAddress(String username, String phone, String name, String city, String address) {
        HttpServiceClient.getInstance().addDeliverAddress(username, phone, name, city, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AddAddressResult>() {
                    @Override
                    public void onNext(AddAddressResult data) {
                        if ("0".equals(data.getCode())) {
                            // When opened with cnfirm "1", a new address also closes the address
                            // list and is copied straight into CnfirmActivity if it is alive.
                            if ("1".equals(cnfirm)) {
                                finish();
                                AddressActivity.getInstence.finish();
                                if (CnfirmActivity.getInstence != null) {
                                    CnfirmActivity.getInstence.mRlHave.setVisibility(View.VISIBLE);
                                    CnfirmActivity.getInstence.mRlNothing.setVisibility(View.GONE);
                                    // Keeps the new server id so the confirm screen can use the
                                    // chosen address.
                                    CnfirmActivity.getInstence.mAddressId = data.getDatas().getId();
                                    CnfirmActivity.getInstence.setVisbi();
                                    CnfirmActivity.getInstence.mNames.setText(data.getDatas().getName());
                                    CnfirmActivity.getInstence.mPhones.setText(data.getDatas().getPhone());
                                    // Joins city and detail with one space, e.g. city "X" and
                                    // address "Road 5" show as "X Road 5".
                                    CnfirmActivity.getInstence.mAddress.setText(data.getDatas().getCity() + " " + data.getDatas().getAddress());
                                }
                            } else {
                                finish();
                                AddressActivity.getInstence.initData();
                            }
                        } else {
                            Toast.makeText(EditAddressActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(EditAddressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
