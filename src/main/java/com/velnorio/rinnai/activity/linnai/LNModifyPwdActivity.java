/*
 * Lets a signed-in user change their password. The button handler checks the three fields locally,
 * including comparing the current-password field with the password saved in the "user" shared
 * preferences, and only then asks LNModifyPresenter for the change. On success it clears the
 * stay-signed-in flag, resets the application's user and restarts at the app's launch activity, so
 * the user signs in again. The editor action on the confirm field runs a lighter check and hides
 * the keyboard, and the registered text and focus listeners do nothing.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.presenter.LNModifyPresenter;
import com.velnorio.rinnai.viewInterface.LNModifyView;

public class LNModifyPwdActivity extends MyAppCompatActivity implements LNModifyView, TextWatcher,
        View.OnFocusChangeListener, TextView.OnEditorActionListener {
    @BindView(R.id.old_pwd_edit)
    EditText oldEdit;
    @BindView(R.id.new_pwd_edit)
    EditText newEdit;
    @BindView(R.id.comfirm_pwd_edit)
    EditText comfirmEdit;
    @BindView(R.id.modify_btn)
    Button okBtn;
    @BindView(R.id.BottomLayout)
    View bottomView;
    /**
     * Stays "" when no password is saved, and then any non-empty entry in the current-password
     * field fails the check in onclick.
     */
    private String oldPwd="";
    private LNModifyPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pwd_activity);
        setTitle("修改密码");
        setBackIconVisible(true);
        ButterKnife.bind(this);
        mPresenter = new LNModifyPresenter(this);
        // Read once here, so later comparisons use the value saved when the screen opened.
        oldPwd=MainApplication.getInstance().getSharedPreferences("user",MODE_PRIVATE).getString("password","");
        oldEdit.addTextChangedListener(this);
        newEdit.addTextChangedListener(this);
        comfirmEdit.addTextChangedListener(this);
        comfirmEdit.setOnEditorActionListener(this);
        newEdit.setOnFocusChangeListener(this);
        comfirmEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onError(String ErrorMsg) {
        // Dismisses the loading indicator that onclick showed before the request.
        hideLoading();
        Snackbar.make(bottomView, ErrorMsg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onModifySuccess() {
        hideLoading();
        Snackbar.make(bottomView, "修改密码成功", Snackbar.LENGTH_LONG).show();
        SharedPreferences preferences = getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Clearing keepSignedIn and replacing the user with an empty User means the restarted app
        // begins signed out; commit writes synchronously, so the flag is saved before the restart.
        editor.putBoolean("keepSignedIn", false);
        editor.commit();
        mainApplication.setUser(new User());
        // The launch intent with CLEAR_TOP and CLEAR_TASK restarts at the app's launch activity
        // with earlier activities cleared.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.modify_btn)
    void onclick(View view) {
        // Checks run in order and stop at the first failure: empty current, empty new, empty
        // confirm, new differs from confirm, then current differs from stored. For example, new
        // "abc" with confirm "abd" stops at the mismatch before the stored password is consulted.
        String newPwd=newEdit.getText().toString();
        String oldPassword=oldEdit.getText().toString();
        String comfirmPassword=comfirmEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)){
            Snackbar.make(bottomView, "当前密码不能为空", Snackbar.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(newPwd)){
            Snackbar.make(bottomView, "新密码不能为空", Snackbar.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(comfirmPassword)){
            Snackbar.make(bottomView, "确认密码不能为空", Snackbar.LENGTH_LONG).show();
            return;
        }
        if (!newPwd.equals(comfirmPassword)){
            Snackbar.make(bottomView, "新密码和确认密码不一样", Snackbar.LENGTH_LONG).show();
            return;
        }
        if (!oldPwd.equals(oldPassword)){
            Snackbar.make(bottomView, "旧密码错误", Snackbar.LENGTH_LONG).show();
            return;
        }
        showLoading();
        // Sends the stored password, which equals the typed one once the check above has passed.
        mPresenter.ModifyPwd(oldPwd,newPwd);
    }

    @Override
    public void onSendCodeSuccess(String code) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for any editor action on the confirm field. It checks for empty input and a match
        // with the new field, moves focus to the button only when both pass, always hides the
        // keyboard, and consumes the event by returning true; it never submits.
        boolean isEmpty = TextUtils.isEmpty(v.getText().toString());
        String pwd = newEdit.getText().toString();
        if (isEmpty) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_LONG).show();
        } else if (!v.getText().toString().equals(pwd)) {
            Toast.makeText(this, "两次输入密码不一样", Toast.LENGTH_LONG).show();
        } else
            okBtn.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        return true;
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

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
