package com.velnorio.rinnai.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.LNDevsListActivity;
import com.velnorio.rinnai.activity.linnai.LNForgetPwdActivity;
import com.velnorio.rinnai.activity.linnai.LNRegisterActivity;
import com.velnorio.rinnai.presenter.LoginPresenter;
import com.velnorio.rinnai.viewInterface.LoginView;

/**
 * The login screen. A welcome page covers it until the automatic login has run; the server choice
 * (mainland or overseas) decides which product line opens after a login.
 */
public class LoginActivity extends AppCompatActivity implements LoginView {
    private View welcomePage;
    private EditText etPhone, etPassword;
    private CheckBox cbKeepSignedIn;
    private TextView tvLoginError;
    private LoginPresenter loginPresenter;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        welcomePage = findViewById(R.id.welcomePage);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        cbKeepSignedIn = (CheckBox) findViewById(R.id.cbKeepSignedIn);
        tvLoginError = (TextView) findViewById(R.id.tvLoginError);

        RadioGroup rgServer = (RadioGroup) findViewById(R.id.rgServer);
        rgServer.check(MainApplication.getInstance().getApp().isMainlandVersion() ? R.id.rbMainland : R.id.rbOverseas);
        rgServer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean mainland = checkedId == R.id.rbMainland;
                preferences.edit().putBoolean("mainland", mainland).commit();
                MainApplication.getInstance().getApp().setMainlandVersion(mainland);
                findViewById(R.id.tvForgetPwd).setVisibility(mainland ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.tvForgetPwd).setVisibility(isMainland() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLoginError.setText("");
                loginPresenter.login(etPhone.getText().toString(), etPassword.getText().toString());
            }
        });
        findViewById(R.id.tvRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, isMainland() ? LNRegisterActivity.class : RegisterActivity.class));
            }
        });
        findViewById(R.id.tvForgetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, LNForgetPwdActivity.class));
            }
        });

        loginPresenter = new LoginPresenter(this);
        if (getIntent().getBooleanExtra("IsLogout", false)) {
            hideWelcomePage();
        } else {
            loginPresenter.loginAutomatically();
        }
    }

    private boolean isMainland() {
        return MainApplication.getInstance().getApp().isMainlandVersion();
    }

    @Override
    public void setUsername(String username) {
        etPhone.setText(username);
    }

    @Override
    public void setPassword(String password) {
        etPassword.setText(password);
    }

    @Override
    public void setKeepSignedIn(boolean keepSignedIn) {
        cbKeepSignedIn.setChecked(keepSignedIn);
    }

    @Override
    public boolean getKeepSignedIn() {
        return cbKeepSignedIn.isChecked();
    }

    @Override
    public void hideWelcomePage() {
        welcomePage.setVisibility(View.GONE);
    }

    /**
     * Mainland users go to the LN device list. Overseas users without a gateway bind one first;
     * the others start where the gateway line last started them, else at the gateway list.
     */
    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent();
        if (isMainland()) {
            intent.setClass(this, LNDevsListActivity.class);
        } else if (MainApplication.getInstance().getCurrentUser().getGateways().isEmpty()) {
            intent.setClass(this, BindGatewayActivity.class);
        } else {
            String bottomActivity = getSharedPreferences("activityManagement", Context.MODE_PRIVATE)
                    .getString("bottomActivity", GatewayListActivity.class.getName());
            intent.setClassName(this, bottomActivity);
            intent.putExtra("gatewayPosition", 0);
            intent.putExtra("thermostatPosition", 0);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginFailed(int errorCode, boolean isUser, String message) {
        hideWelcomePage();
        tvLoginError.setText(ErrorEvents.getError(this, errorCode, isUser));
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
