/*
 * Lists the signed-in account's delivery addresses and sends each tap on a row to the right action
 * by view id: the default marker, edit, delete, or the row itself. The adapter holds the same list
 * object that initData clears and refills, so a reload followed by notifyDataSetChanged redraws
 * every row. Setting a default or deleting goes to the server first, and on code "0" the whole
 * list is fetched again instead of being patched locally. Adding and editing both open
 * EditAddressActivity, with TApplication.EDIT_ADDRESS_FORM set to 1 or 2 beforehand to tell the
 * two apart.
 */
package com.calrezo.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.app.model.AddressResult;
import com.calrezo.app.model.Result;
import com.calrezo.app.service.HttpServiceClient;
import com.calrezo.app.service.TApplication;
import com.calrezo.app.utils.CommomDialog;
import com.calrezo.app.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址: the user's delivery addresses, to add, edit, delete and set the default. Opened from
 * CnfirmActivity ("temp" = "select"), a tap on an address hands it to the order and closes.
 */
public class AddressActivity extends AppCompatActivity {

    /**
     * Set in onCreate; EditAddressActivity reloads or closes the list through it.
     */
    public static AddressActivity getInstence = null;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.listview)
    RecyclerView mListview;
    @BindView(R.id.add)
    Button mAdd;

    /**
     * Only "select" makes a row tap pick the address. Any other value does nothing on a row tap,
     * including null when the extra is missing, because "select".equals(null) is false.
     */
    String temp = "";
    /**
     * "1" from CnfirmActivity, handed on to EditAddressActivity.
     */
    String cnfirm = "";
    /**
     * Created in initView. Its OnItemClickListener holds all the row behaviour, so it must exist
     * before initData refreshes the rows.
     */
    private AddressAdapter mAddressAdapter = null;
    /**
     * The adapter keeps this same reference, not a copy. Any change here has to be followed by
     * notifyDataSetChanged, or the rows and the positions in their tags fall out of step.
     */
    private List<AddressResult.DatasBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // Set before the first load, so EditAddressActivity can reach this screen as soon as it
        // opens.
        getInstence = this;
        // Either extra may be null. temp is only compared with equals and cnfirm is passed on
        // unchanged, so neither value breaks anything here.
        temp = getIntent().getStringExtra("temp");
        cnfirm = getIntent().getStringExtra("cnfirm");
        initView();
        initData();
    }

    private void initView() {
        mAddressAdapter = new AddressAdapter(this, list);
        mListview.setLayoutManager(new LinearLayoutManager(this));
        mListview.setAdapter(mAddressAdapter);
        mAddressAdapter.setOnClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                switch (view.getId()) {
                    case R.id.is_first:
                        // position comes from the tag set in onBindViewHolder, so it indexes list
                        // as the list stood when the row was last bound.
                        setFirst(list.get(position).getId());
                        break;
                    case R.id.edit:
                        // 2 marks an edit of an existing address. The add button sets 1 before
                        // opening the same screen.
                        TApplication.EDIT_ADDRESS_FORM = 2;
                        Intent intent = new Intent(AddressActivity.this, EditAddressActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", list.get(position).getName());
                        bundle.putString("phone", list.get(position).getPhone());
                        bundle.putString("city", list.get(position).getCity());
                        bundle.putString("address", list.get(position).getAddress());
                        // The id lets the edit screen update this address rather than create a new
                        // one.
                        bundle.putString("id", list.get(position).getId());
                        intent.putExtras(bundle);
                        intent.putExtra("cnfirm", cnfirm);
                        startActivity(intent);
                        break;
                    case R.id.delete:
                        // position is captured as final, so the confirm callback deletes the row
                        // that was tapped to open the dialog.
                        new CommomDialog(AddressActivity.this, R.style.dialog, "确定要删除该地址吗？", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // A cancel does nothing here. The dialog is dismissed in del only
                                // after the server accepts the delete.
                                if (confirm) {
                                    del(list.get(position).getId(), dialog);
                                }
                            }
                        }).show();
                        break;
                    default:
                        // 选择地址: shown on the order confirmation as EditAddressActivity shows a new one.
                        if ("select".equals(temp)) {
                            // If the confirmation screen is gone, nothing is written, but the
                            // activity still closes below.
                            if (CnfirmActivity.getInstence != null) {
                                CnfirmActivity.getInstence.mRlHave.setVisibility(View.VISIBLE);
                                CnfirmActivity.getInstence.mRlNothing.setVisibility(View.GONE);
                                // The id is stored together with the shown text, so the order is
                                // placed against the address the user sees.
                                CnfirmActivity.getInstence.mAddressId = list.get(position).getId();
                                CnfirmActivity.getInstence.setVisbi();
                                CnfirmActivity.getInstence.mNames.setText(list.get(position).getName());
                                CnfirmActivity.getInstence.mPhones.setText(list.get(position).getPhone());
                                // City and street are joined by a single space, the same form the
                                // row shows in onBindViewHolder.
                                CnfirmActivity.getInstence.mAddress.setText(list.get(position).getCity() + " " + list.get(position).getAddress());
                            }
                            // Closing happens only in select mode; otherwise a plain row tap has
                            // no effect.
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.add:
                // 新建地址
                TApplication.EDIT_ADDRESS_FORM = 1;
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("cnfirm", cnfirm);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 地址列表, for the account phone.
     */
    void initData() {
        // The phone saved under "userinfo" identifies the account whose addresses are fetched.
        HttpServiceClient.getInstance().getAllDeliverAddress(HelpUtils.getValue("userinfo", "phone", this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AddressResult>() {
                    @Override
                    public void onNext(AddressResult data) {
                        // "0" is success. Any other code shows the server message and keeps the
                        // rows already on screen.
                        if ("0".equals(data.getCode())) {
                            list.clear();
                            // A null datas leaves the list empty after the clear, so an empty
                            // answer shows no rows instead of failing.
                            if (data.getDatas() != null) {
                                list.addAll(data.getDatas());
                            }
                            mAddressAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(AddressActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged, and the old list stays visible.
                        Log.e("AddressActivity", "error" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设为默认地址; the list is reloaded to show the new default.
     */
    private void setFirst(String id) {
        HttpServiceClient.getInstance().setFirstAddress(id, HelpUtils.getValue("userinfo", "phone", this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            // The list is fetched again, so the default marker moves on every row
                            // at once.
                            initData();
                        } else {
                            Toast.makeText(AddressActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AddressActivity", "error" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除地址; the dialog closes and the list is reloaded, since the server may move the default.
     */
    private void del(String id, final Dialog dialog) {
        HttpServiceClient.getInstance().deleteDeliverAddress(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if ("0".equals(result.getCode())) {
                            // The dialog closes only on success. On a failure code or a network
                            // error it stays open.
                            dialog.dismiss();
                            initData();
                        } else {
                            Toast.makeText(AddressActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AddressActivity", "error" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One row per address. The row and its 默认/编辑/删除 views all report to the one listener,
     * which tells them apart by view id.
     */
    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> implements View.OnClickListener {

        Context c;
        /**
         * The constructor replaces this empty list with the caller's list, so the initializer is
         * only a placeholder.
         */
        private List<AddressResult.DatasBean> list = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener = null;

        public AddressAdapter(Context c, List<AddressResult.DatasBean> list) {
            this.c = c;
            // Keeps the caller's reference, so changes the activity makes to its list show up here
            // after a notify.
            this.list = list;
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The tag is the boxed Integer set at bind time. It unboxes to the position of the
                // tapped row, whichever of the four views was clicked.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.name)
            TextView mName;
            @BindView(R.id.phone)
            TextView mPhone;
            @BindView(R.id.address)
            TextView mAddress;
            @BindView(R.id.is_first)
            TextView mIsFirst;
            @BindView(R.id.edit)
            TextView mEdit;
            @BindView(R.id.delete)
            TextView mDelete;

            public MyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View vw = LayoutInflater.from(c).inflate(R.layout.item_address, parent, false);
            MyViewHolder vh = new MyViewHolder(vw);
            // Listeners are attached once, when the holder is created. Recycled holders still
            // report the right row because their tags are refreshed on every bind.
            vw.setOnClickListener(this);
            vh.mIsFirst.setOnClickListener(this);
            vh.mEdit.setOnClickListener(this);
            vh.mDelete.setOnClickListener(this);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            myHolder.mName.setText(list.get(position).getName());
            myHolder.mPhone.setText(list.get(position).getPhone());
            myHolder.mAddress.setText(list.get(position).getCity() + " " + list.get(position).getAddress());
            // "1" marks the default address. Both branches set text and colour, because a recycled
            // holder may still show another row's state.
            if ("1".equals(list.get(position).getIsfirst())) {
                myHolder.mIsFirst.setText("默认地址");
                myHolder.mIsFirst.setTextColor(c.getResources().getColor(R.color.theme));
            } else {
                myHolder.mIsFirst.setText("设为默认");
                myHolder.mIsFirst.setTextColor(c.getResources().getColor(R.color.black));
            }
            // All four tags are rewritten on each bind so that a reused view reports its current
            // position.
            myHolder.itemView.setTag(position);
            myHolder.mIsFirst.setTag(position);
            myHolder.mEdit.setTag(position);
            myHolder.mDelete.setTag(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
