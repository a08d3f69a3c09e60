/*
 * Lets the user change the username. The field starts with the name saved in the "user" shared
 * preferences, and the commit button sends any non-empty name to LNModifyPresenter. On success the
 * field's text is written back to those preferences. rightTv is labelled but kept invisible, and
 * the text watcher methods do nothing.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.presenter.LNModifyPresenter;
import com.velnorio.rinnai.viewInterface.LNModifyView;

public class LNModifyUsernameActivity extends MyAppCompatActivity implements TextWatcher, LNModifyView {


    @BindView(R.id.username_edit)
    EditText userNameEd;
    @BindView(R.id.mainview)
    View mainView;
    @BindView(R.id.RightTv)
    TextView rightTv;
    private LNModifyPresenter mPresenter;
    /**
     * Saved name, or "" when none is stored, which leaves the field empty at start.
     */
    private String username="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_username);
        username=MainApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).getString("username","");
        setTitle("用户名");
        setBackIconVisible(true);
        ButterKnife.bind(this);
        mPresenter = new LNModifyPresenter(this);
        rightTv.setText("保存");
        rightTv.setVisibility(View.INVISIBLE);
        userNameEd.setText(username);
        userNameEd.addTextChangedListener(this);
    }

    @OnClick(R.id.commit)
    void onclick(View view) {
        String UserName = userNameEd.getText().toString();
        // Only an empty name is rejected here; any non-empty text goes to the presenter unchanged.
        if (TextUtils.isEmpty(UserName)) {
            Snackbar.make(mainView, "用户名长度6~20位", Snackbar.LENGTH_LONG).show();
            return;
        }
        showLoading();
        mPresenter.ModifyUsername(UserName);
    }

    @Override
    public void onError(String ErrorMsg) {
        hideLoading();
        Snackbar.make(mainView, ErrorMsg, Snackbar.LENGTH_LONG).show();
        // Asks for focus on the main view after the message, the same step taken on success.
        mainView.requestFocus();
    }

    @Override
    public void onModifySuccess() {
        hideLoading();
        Snackbar.make(mainView, "修改成功", Snackbar.LENGTH_LONG).show();
        SharedPreferences SP = MainApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Stores the field's text as it is when the reply arrives, and commit writes it
        // synchronously.
        SP.edit().putString("username",userNameEd.getText().toString()).commit();
        rightTv.setVisibility(View.INVISIBLE);
        mainView.requestFocus();
    }

    @Override
    public void onSendCodeSuccess(String code) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
