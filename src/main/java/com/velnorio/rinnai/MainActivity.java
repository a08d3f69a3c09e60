/*
 * Entry activity that only sets a layout, keeps the application object and immediately forwards to
 * the login screen.
 */
package com.velnorio.rinnai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.velnorio.rinnai.activity.LoginActivity;

public class MainActivity extends AppCompatActivity {
    private TextView tvTest;

    public MainApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        application =  (MainApplication) getApplication();

        toLogin();
    }

    public void toLogin(){
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing here means Back from login does not return to this blank screen.
        finish();
    }
}
