/*
 * Callbacks: query receives text, while OnTouch and MyEditText take no arguments.
 */
package com.ralridex.recording.presenter.Interface;

public interface MyEdit {
    void query(String text);

    void OnTouch();

    void MyEditText();

}
