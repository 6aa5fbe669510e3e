// Stand-in for Huawei's app configuration (a phone maker's push service): reads a value by its path,
// such as "client/app_id", from the app's assets/agconnect-services.json; null when there is none.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    public String getString(String path) {
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Object node = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (String name : path.split("/")) {
                if (!(node instanceof JSONObject)) {
                    return null;
                }
                node = ((JSONObject) node).opt(name);
            }
            return node == null ? null : String.valueOf(node);
        } catch (Exception e) {
            return null;
        }
    }
}
