/*
 * Result callback: granted takes no arguments; denied gets the denied permission names.
 */
package com.ralridex.recording.presenter.Interface;

import java.util.List;

public interface PermissionListener {
    void granted();
    void denied(List<String> deniedPermission);
}
