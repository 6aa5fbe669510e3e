package com.tencent.picker.bean;

import java.io.File;
import java.io.Serializable;

/**
 * A folder of pictures or videos as the picker lists it: its path, the cover it shows (the path of
 * one of its files) and how many files it holds.
 */
public class Folder implements Serializable {
    public String path;
    public String cover;
    public int count;

    /** The folder's own name, the last part of its path. */
    public String getName() {
        return path == null ? "" : new File(path).getName();
    }
}
