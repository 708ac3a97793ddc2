package com.ralridex.recording.model;

/**
 * One recording, as a row of the Records table. Recordid is the table's own key; the other fields
 * are stored as text, with ISCollect and ISPrivacy holding "true" or "false".
 */
public class Record {
    public int Recordid;
    public String id, title, format, time, label, duration, path, fileName, fileSize, ISCollect, ISPrivacy;

    public String getISPrivacy() {
        return ISPrivacy;
    }
}
