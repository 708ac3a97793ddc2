/*
 * Lets the user confirm a new name and an optional label, both prefilled by show. It hands the
 * result to a DialogListener as one string when the confirm view is pressed.
 */
package com.ralridex.recording.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralridex.recording.R;
import com.ralridex.recording.presenter.Interface.DialogListener;
import com.ralridex.recording.presenter.Interface.MyEdit;
import com.ralridex.recording.ui.view.MyEditText;

public class ModifyNameDialog extends Dialog implements MyEdit {
    private Context context;
    private DialogListener dialogListener;
    MyEditText new_name_edit;
    MyEditText label_name_edit;
    TextView modify_name_ensure;

    public ModifyNameDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.LoadingDialogTheme);
        this.context = context;
        this.dialogListener = dialogListener;
        setContentView(R.layout.modify_name_dialog);
        InitView();
    }

    private void InitView() {
        new_name_edit = findViewById(R.id.new_name_edit);
        label_name_edit = findViewById(R.id.label_name_edit);
        modify_name_ensure = findViewById(R.id.modify_name_ensure);
        // Each MyEditText receives this dialog through Clear(this); the MyEdit callbacks it
        // implements are empty.
        new_name_edit.Clear(this);
        label_name_edit.Clear(this);
        modify_name_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
            }
        });
    }

    /**
     * Both fields are overwritten on every call, so text typed during an earlier showing does not
     * carry over.
     */
    public void show(String newName, String labelName, boolean isCancelable, boolean isCanTouchOutside) {
        this.setCancelable(isCancelable);
        this.setCanceledOnTouchOutside(isCanTouchOutside);
        new_name_edit.setText(newName);
        label_name_edit.setText(labelName);
        show();
    }

    @Override
    public void query(String s) {

    }

    @Override
    public void OnTouch() {

    }

    @Override
    public void MyEditText() {

    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A non-empty name reaches the listener as "name&label", e.g. "rec1" and "work" give
     * "rec1&work", or just "rec1" when the label is empty. An empty name skips the listener, yet
     * the dialog still closes.
     */
    private void onViewClicked() {
        // Logs the label text at error level under the tag "TAG" on every confirm.
        Log.e("TAG", "onViewClicked: " + label_name_edit.getText());
        if (!TextUtils.isEmpty(new_name_edit.getText())) {
            if (!TextUtils.isEmpty(label_name_edit.getText()))
                dialogListener.Dismiss(new_name_edit.getText().toString()+"&"+label_name_edit.getText());
            else dialogListener.Dismiss(new_name_edit.getText().toString());
        }
        dismiss();
    }

}
