/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.ralridex.recording.constant;

import androidx.core.content.FileProvider;

public class TencentFileProvider extends FileProvider {
}
