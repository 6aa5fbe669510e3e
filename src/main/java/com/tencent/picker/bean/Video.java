package com.tencent.picker.bean;

import java.io.Serializable;

/**
 * A video file the picker lists: its path.
 */
public class Video implements Serializable {
    public String path;
}
