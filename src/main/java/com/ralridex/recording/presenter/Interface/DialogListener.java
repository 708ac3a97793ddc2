/*
 * Callback with one method, Dismiss, which passes back a single string.
 */
package com.ralridex.recording.presenter.Interface;

public interface DialogListener {
    void Dismiss(String str);

}
