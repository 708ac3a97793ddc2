package com.ralridex.recording.presenter.Interface;

public interface LabelListener {
    /**
     * Both callbacks identify the label by its title.
     */
    void Onclick(String label);

    void DeleteOnclick(String label);
}
