/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

public class ToolboxMarker {
}
