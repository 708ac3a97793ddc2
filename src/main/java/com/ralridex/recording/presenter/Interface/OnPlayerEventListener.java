/*
 * Player callbacks: a changed Record, start and pause events, and integer progress values.
 */
package com.ralridex.recording.presenter.Interface;

import com.ralridex.recording.model.Record;

public interface OnPlayerEventListener {

    void onChange(Record music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onReplay(int progress);
}
