/*
 * Callback with one method, end, which is passed a Record.
 */
package com.ralridex.recording.presenter.Interface;

import com.ralridex.recording.model.Record;

public interface AudioRecordListener {
    void end(Record record);
}
