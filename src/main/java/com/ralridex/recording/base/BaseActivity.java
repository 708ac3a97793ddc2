package com.ralridex.recording.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralridex.recording.presenter.Interface.DialogListener;
import com.ralridex.recording.ui.view.MyEditText;
import com.ralridex.recording.utils.ApplyForPermissions;
import com.ralridex.recording.utils.LoadingDialog;

/**
 * Sets the layout, binds its views through ButterKnife, then runs the subclass steps in the order
 * loadViewLayout, bindViews, processLogic and setListener.
 */
public abstract class BaseActivity extends Activity {
    protected Context mContext;

    protected abstract int getContentId();

    protected abstract Activity getContext();

    protected abstract void loadViewLayout();

    protected abstract void bindViews();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        setContentView(getContentId());
        ButterKnife.bind(this);
        loadViewLayout();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    /**
     * A layout manager set in the layout is kept; otherwise the list is a vertical one.
     */
    protected void setRecyclerview(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes the focus and the soft keyboard away from the box.
     */
    protected void onResume(MyEditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the password dialog in the mode named by type; page "play" makes it answer "play".
     */
    protected void showLoadingDialog(String type, String page, DialogListener dialogListener) {
        new LoadingDialog(this, page, dialogListener).show(type, true, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ApplyForPermissions.onResult(permissions, grantResults);
    }
}
