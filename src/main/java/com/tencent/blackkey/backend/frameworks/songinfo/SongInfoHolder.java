/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.blackkey.backend.frameworks.songinfo;

public class SongInfoHolder {
}
