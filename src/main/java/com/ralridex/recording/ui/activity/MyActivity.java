package com.ralridex.recording.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralridex.recording.R;

/**
 * The "my" page that iv_private opens: the app's name and a back control.
 */
public class MyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
