/*
 * Receives a result Bundle and, as a FileEditor, can also write report values into editors.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.report;

import android.os.Bundle;

import com.tencent.blackkey.media.download.FileEditor;

public interface BundleListener extends FileEditor {
    void onResult(Bundle data);
}
