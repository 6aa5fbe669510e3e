/*
 * Applies edits to either a PreferenceEditor or an EditorSink, through two overloads.
 */
package com.tencent.blackkey.media.download;

public interface FileEditor {
    public void apply(PreferenceEditor editor);
    public void apply(EditorSink editor);
}
