/*
 * Receives a byte array of recorded data with begin and end integers.
 */
package com.ralridex.recording.presenter.Interface;

public interface RecordStreamListener {
    void recordOfByte(byte[] data, int begin, int end);
}
