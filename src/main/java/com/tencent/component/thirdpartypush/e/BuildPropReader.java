/*
 * Loads the system partition's build.prop file into a Properties table and serves key lookups from
 * it. Each call to create builds a new reader, which reads the file again from disk.
 */
package com.tencent.component.thirdpartypush.e;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {
    private final Properties properties = new Properties();

    /**
     * Reads the file at construction time, so an IOException from opening or loading reaches
     * create's caller. The stream is closed in finally, even when loading fails.
     */
    private BuildPropReader() throws IOException {
        File file = new File(Environment.getRootDirectory(), "build.prop");
        FileInputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public static BuildPropReader create() throws IOException {
        return new BuildPropReader();
    }
}
