/*
 * Registration screen: the register button shows a progress dialog and passes the trimmed form
 * fields, the six location fields and the app_language string to RegisterPresenter, which answers
 * through onRegisterSuccess or onRegisterFailed. Tapping the city field opens
 * ChooseLocationFragment, and setLocation, part of RegisterView, stores a location and writes it
 * into the city field; those values are held until the next register tap. Success shows a toast
 * and closes the screen, while failure dismisses the dialog and shows a Snackbar.
 */
package com.velnorio.rinnai.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.ChooseLocationFragment;
import com.velnorio.rinnai.presenter.RegisterPresenter;
import com.velnorio.rinnai.viewInterface.RegisterView;
import com.velnorio.rinnai.widget.MyProgressDialog;

public class RegisterActivity extends MyAppCompatActivity implements RegisterView {
    private EditText editTextUsername, editTextPassword, editTextPasswordConfirm;
    private EditText editTextEmail, editTextPhone, editTextCity;
    private Button buttonRegister;
    private LinearLayout llMain;

    /**
     * Created during field initialisation with this activity as its view, before onCreate runs.
     */
    private RegisterPresenter registerPresenter = new RegisterPresenter(this);

    private MyProgressDialog progressDialog;

    /**
     * All six location values start empty and stay so until setLocation is called, so a register
     * tap before any choice sends empty strings for them.
     */
    private String country = "";
    private String countryCode = "";
    private String province = "";
    private String city = "";
    private String owmId = "";
    private String zip = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initWidget();
        initWidgetFunction();

        initToolbar();

        // Created once and reused: shown on each register tap and dismissed by both result
        // callbacks.
        progressDialog = new MyProgressDialog(this);
        progressDialog.setMessage(getString(R.string.register_registering));
    }

    private void initWidget() {
        setTitle("注册新用户");

        editTextUsername = (EditText) findViewById(R.id.editTextUsername);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        editTextPasswordConfirm = (EditText) findViewById(R.id.editTextPasswordConfirm);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        editTextCity = (EditText) findViewById(R.id.editTextCity);
        buttonRegister = (Button) findViewById(R.id.buttonRegister);

        llMain = (LinearLayout) findViewById(R.id.llMain);
    }

    private void initWidgetFunction() {
        setBackIconVisible(true);

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // Every text field is trimmed, so leading and trailing spaces in the password and
                // confirmation are dropped as well.
                registerPresenter.register(
                        editTextUsername.getText().toString().trim(),
                        editTextPassword.getText().toString().trim(),
                        editTextPasswordConfirm.getText().toString().trim(),
                        editTextEmail.getText().toString().trim(),
                        editTextPhone.getText().toString().trim(),
                        country, countryCode, province, city, owmId, zip,
                        getString(R.string.app_language));
            }
        });

        // The city field gets its text only through setLocation; a tap opens the location chooser
        // dialog.
        editTextCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseLocationFragment chooseLocationFragment = new ChooseLocationFragment();
                chooseLocationFragment.show(getFragmentManager(), "chooseLocationFragment");
            }
        });

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    public void onRegisterSuccess() {
        progressDialog.dismiss();

        // A toast, since this screen closes at once and its Snackbar would go with it.
        Toast.makeText(this, R.string.register_successfully, Toast.LENGTH_SHORT).show();

        finish();
    }

    @Override
    public void onRegisterFailed(int errorId, boolean errorSrc) {
        progressDialog.dismiss();

        String error = ErrorEvents.getError(this, errorId, errorSrc);
        Snackbar.make(llMain, error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setLocation(String country, String countryCode, String province, String city, String owmId, String zip) {
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.owmId = owmId;
        this.zip = zip;

        // Address order depends on app_language: for "zh" the parts are joined with no separator
        // from country down to city, so country "A", province "B", city "C" gives "ABC"; otherwise
        // city comes first with spaces, giving "C B A".
        if (getResources().getString(R.string.app_language).equals("zh")) {
            editTextCity.setText(country + province + city);
        } else {
            editTextCity.setText(city + " " + province + " " + country);
        }
    }

    /**
     * The home arrow closes the screen; the case has no break, but the switch ends there and the
     * call still goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
