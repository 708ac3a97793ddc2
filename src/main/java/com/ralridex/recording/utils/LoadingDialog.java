/*
 * Shows a password dialog in one of three modes, picked by the type string given to show: change
 * password ("修改密码"), create password ("创建密码") or enter password ("输入密码"). show sets which labels
 * and fields are visible for the mode, then displays the dialog. Pressing the ensure view runs
 * onViewClicked. It checks the fields against each other and against the value read through
 * SaveShare under the key "Password". On success the listener's Dismiss is called and the dialog
 * closes; on failure a short toast appears and the dialog stays open.
 */
package com.ralridex.recording.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralridex.recording.R;
import com.ralridex.recording.presenter.Interface.DialogListener;
import com.ralridex.recording.presenter.Interface.MyEdit;
import com.ralridex.recording.ui.view.MyEditText;

public class LoadingDialog extends Dialog implements MyEdit {
    private Context context;
    private DialogListener dialogListener;
    /**
     * Set by show(String, ...) and read by onViewClicked's switch; if no type has been set when
     * the button is pressed, switching on null throws NullPointerException.
     */
    private String type;
    /**
     * The empty default, used by the two-argument constructor, makes success report the typed
     * password; any non-empty page makes success report "play" instead.
     */
    private String page = "";
    TextView importPassword;
    TextView formerPassword;
    MyEditText formerEditPassword;
    TextView createPassword;
    MyEditText create_edit_password;
    TextView affirmPassword;
    MyEditText affirmEditPassword;
    TextView ensure;

    public LoadingDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.LoadingDialogTheme);
        this.context = context;
        this.dialogListener = dialogListener;
        setContentView(R.layout.dialog_loading);
        // setContentView must run before InitView, since findViewById looks the views up in that
        // layout.
        InitView();
    }

    public LoadingDialog(Context context, String page, DialogListener dialogListener) {
        super(context, R.style.LoadingDialogTheme);
        this.page = page;
        this.context = context;
        this.dialogListener = dialogListener;
        setContentView(R.layout.dialog_loading);
        InitView();
    }

    private void InitView() {
        importPassword = findViewById(R.id.import_password);
        formerPassword = findViewById(R.id.former_password);
        formerEditPassword = findViewById(R.id.former_edit_password);
        createPassword = findViewById(R.id.create_password);
        create_edit_password = findViewById(R.id.password);
        affirmPassword = findViewById(R.id.affirm_password);
        affirmEditPassword = findViewById(R.id.affirm_edit_password);
        ensure = findViewById(R.id.ensure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
            }
        });
    }

    /**
     * A type matching none of the three cases changes no views and leaves the button doing
     * nothing, but the dialog still appears.
     */
    public void show(String type, boolean isCancelable, boolean isCanTouchOutside) {
        this.setCancelable(isCancelable);
        this.setCanceledOnTouchOutside(isCanTouchOutside);
        this.type = type;
        switch (type) {
            // Change mode shows all three password rows and empties the three edit fields.
            case "修改密码":
                importPassword.setText("修改密码");
                formerPassword.setVisibility(View.VISIBLE);
                formerPassword.setText("");
                formerEditPassword.setVisibility(View.VISIBLE);
                formerEditPassword.setText("");
                createPassword.setVisibility(View.VISIBLE);
                create_edit_password.setVisibility(View.VISIBLE);
                create_edit_password.setText("");
                affirmPassword.setVisibility(View.VISIBLE);
                affirmEditPassword.setText("");
                affirmEditPassword.Clear(this);
                formerEditPassword.Clear(this);
                create_edit_password.Clear(this);
                break;
            // Create mode hides the old-password row; the new password and its confirmation go in
            // create_edit_password and affirmEditPassword.
            case "创建密码":
                affirmPassword.setVisibility(View.VISIBLE);
                importPassword.setText("创建密码");
                formerPassword.setVisibility(View.GONE);
                formerEditPassword.setVisibility(View.GONE);
                createPassword.setVisibility(View.VISIBLE);
                create_edit_password.setVisibility(View.VISIBLE);
                create_edit_password.setText("");
                affirmEditPassword.Clear(this);
                create_edit_password.Clear(this);
                break;
            // Enter mode hides the old and new password rows and the affirm label, leaving
            // affirmEditPassword as the one field checked on confirm.
            case "输入密码":
                importPassword.setText("输入密码");
                affirmEditPassword.Clear(this);
                formerPassword.setVisibility(View.GONE);
                formerEditPassword.setVisibility(View.GONE);
                createPassword.setVisibility(View.GONE);
                create_edit_password.setVisibility(View.GONE);
                affirmPassword.setVisibility(View.GONE);
                formerEditPassword.setText("");
                create_edit_password.setText("");
                affirmEditPassword.setText("");
                break;
        }
        show();
    }

    /**
     * The MyEdit callbacks are empty; this dialog is what each MyEditText receives through
     * Clear(this).
     */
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

    public void onViewClicked() {
        switch (type) {
            // Checks run in order: old password non-empty, old password equal to the stored one,
            // both new fields non-empty, new fields equal. Only then is the new password saved.
            // With "abc" stored and old "abc", new "x1" and "x1" saves "x1", but "x1" and "x2"
            // shows the input-error toast.
            case "修改密码":
                if (!TextUtils.isEmpty(formerEditPassword.getText().toString())) {
                    if (SaveShare.getValue(context, "Password").equals(formerEditPassword.getText().toString())) {
                        if (!TextUtils.isEmpty(create_edit_password.getText().toString()) &&
                                !TextUtils.isEmpty(affirmEditPassword.getText().toString())) {
                            if (create_edit_password.getText().toString().equals(
                                    affirmEditPassword.getText().toString()
                            )) {
                                SaveShare.saveValue(context, "Password", create_edit_password.getText().toString());
                                // The listener is told before dismiss(), so it runs while the
                                // dialog is still open.
                                if (TextUtils.isEmpty(page))
                                    dialogListener.Dismiss(create_edit_password.getText().toString());
                                else {
                                    dialogListener.Dismiss("play");
                                }
                                dismiss();
                            } else {
                                Toast.makeText(context, "输入错误!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "输入为空!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "输入错误!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "输入为空!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Create mode skips any old-password check and saves the new value under "Password"
            // directly.
            case "创建密码":
                if (!TextUtils.isEmpty(create_edit_password.getText().toString()) &&
                        !TextUtils.isEmpty(affirmEditPassword.getText().toString())) {
                    if (create_edit_password.getText().toString().equals(
                            affirmEditPassword.getText().toString()
                    )) {
                        SaveShare.saveValue(context, "Password", create_edit_password.getText().toString());
                        if (TextUtils.isEmpty(page))
                            dialogListener.Dismiss(create_edit_password.getText().toString());
                        else {
                            dialogListener.Dismiss("play");
                        }
                        dismiss();
                    } else {
                        Toast.makeText(context, "输入错误!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "输入为空!", Toast.LENGTH_SHORT).show();
                }
                break;
            case "输入密码":
                // Only affirmEditPassword is read. A match with the stored value reports the typed
                // text (or "play") and closes; a mismatch shows the wrong-password toast and
                // leaves the field as typed.
                if (TextUtils.isEmpty(affirmEditPassword.getText().toString())) {
                    Toast.makeText(context, "输入密码为空!", Toast.LENGTH_SHORT).show();
                } else if (SaveShare.getValue(context, "Password").equals(affirmEditPassword.getText().toString())) {
                    if (TextUtils.isEmpty(page))
                        dialogListener.Dismiss(affirmEditPassword.getText().toString());
                    else {
                        dialogListener.Dismiss("play");
                    }
                    dismiss();
                } else {
                    Toast.makeText(context, "密码错误!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
