/*
 * Password-reset screen where the user enters a phone number, an SMS code and the new password
 * twice. The send-code button checks the phone format and calls sendMsgToPhone; the modify button
 * checks each field and the password match before calling ForgetPwd on LNModifyPresenter. The
 * presenter answers through the LNModifyView callbacks, each hiding the loading indicator shown
 * before the request and showing a Snackbar; a successful reset closes the screen 500 ms later.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.presenter.LNModifyPresenter;
import com.velnorio.rinnai.util.ValidateUtil;
import com.velnorio.rinnai.viewInterface.LNModifyView;

public class LNForgetPwdActivity extends MyAppCompatActivity implements LNModifyView,TextWatcher {
    private LNModifyPresenter mPresenter;
    private String oldPwd="";
    /**
     * Created in onCreate on the UI thread, so delayed runnables posted to it run on that thread.
     */
    private Handler mHandler;
    @BindView(R.id.phone)
    EditText phoneEdit;
    @BindView(R.id.code)
    EditText codeEdit;
    @BindView(R.id.new_pwd_edit)
    EditText newPwdEdit;
    @BindView(R.id.comfirm_pwd_edit)
    EditText comfirmEdit;
    @BindView(R.id.modify_btn)
    Button okBtn;

    @BindView(R.id.BottomLayout)
    View bottomView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd);
        setTitle("忘记密码");
        setBackIconVisible(true);
        ButterKnife.bind(this);
        mHandler = new Handler();
        mPresenter = new LNModifyPresenter(this);
        // Stored password under "password" in the "user" preferences, "" when none is saved.
        oldPwd=MainApplication.getInstance().getSharedPreferences("user",MODE_PRIVATE).getString("password","");
        // The activity itself is the TextWatcher for all four fields.
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        newPwdEdit.addTextChangedListener(this);
        comfirmEdit.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @OnClick({R.id.Send_code,R.id.modify_btn})
    void onclick(View view) {
        String phone = phoneEdit.getText().toString();
        // One handler serves both buttons, chosen by view id; any id other than the modify button
        // takes the send-code path.
        if (view.getId()==R.id.modify_btn) {
            // Checks run in order and stop at the first failure, e.g. a filled phone with an empty
            // code shows only the code message; this path checks the phone only for emptiness, not
            // format.
            if (TextUtils.isEmpty(phone)) {
                Snackbar.make(bottomView, "手机号不能为空", Snackbar.LENGTH_LONG).show();
                return;
            }

            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Snackbar.make(bottomView, "验证码不能为空", Snackbar.LENGTH_LONG).show();
                return;
            }
            String newPwd = newPwdEdit.getText().toString();
            if (TextUtils.isEmpty(newPwd)) {
                Snackbar.make(bottomView, "新密码不能为空", Snackbar.LENGTH_LONG).show();
                return;
            }

            String comPwd = comfirmEdit.getText().toString();
            if (TextUtils.isEmpty(comPwd)) {
                Snackbar.make(bottomView, "确认密码不能为空", Snackbar.LENGTH_LONG).show();
                return;
            }
            // Exact string comparison, so a difference in case or a trailing space counts as a
            // mismatch.
            if (!comPwd.equals(newPwd)) {
                Snackbar.make(bottomView, "新密码和确认密码不一致", Snackbar.LENGTH_LONG).show();
                return;
            }
            // Matched by hideLoading in onError or onModifySuccess once the presenter answers.
            showLoading();
            mPresenter.ForgetPwd(phone,newPwd, code);
        }else{
            if(!ValidateUtil.isPhoneNum(phone)){
                Snackbar.make(bottomView, "请输入正确的电话号码", Snackbar.LENGTH_LONG).show();
                return;
            }
            showLoading();
            mPresenter.sendMsgToPhone(phone);
        }
    }
    @Override
    public void onError(String errorMsg) {
        // A reply that arrives after the screen has started closing skips all UI work.
        if(isFinishing())return;
        hideLoading();
        Snackbar.make(bottomView, errorMsg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onModifySuccess() {
        if(isFinishing())return;
        hideLoading();
        Snackbar.make(bottomView, "修改密码成功", Snackbar.LENGTH_LONG).show();
        // The 500 ms delay lets the success Snackbar appear before finish; the runnable checks
        // isFinishing again because the user may have left during the wait.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing())return;
                finish();
            }
        },500);
    }

    @Override
    public void onSendCodeSuccess(String message) {
        if(isFinishing())return;
        hideLoading();
        Snackbar.make(bottomView, "短信发送成功，请注意查收", Snackbar.LENGTH_LONG).show();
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
