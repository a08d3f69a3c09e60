/*
 * Activity that only runs the default creation step and sets no content view.
 */
package com.velnorio.rinnai.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class GatewayListFragment extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
