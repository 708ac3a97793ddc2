/*
 * Item callbacks that pass the affected Record; Onclick also gives the position, and labelOnclick
 * a label.
 */
package com.ralridex.recording.presenter.Interface;

import com.ralridex.recording.model.Record;

public interface OnTouchListener {
    void Onclick(Record record, int position);

    void DeleteOnclick(Record record);

    void CollectOnclick(Record record);

    void PrivacyOnclick(Record record);

    void labelOnclick(Record record, String label);
}
