package com.ralridex.recording.presenter.Interface;

public interface LabelListener {
    /**
     * Both callbacks identify the label by its pathName string.
     */
    void Onclick(String pathName);

    void DeleteOnclick(String pathName);
}
