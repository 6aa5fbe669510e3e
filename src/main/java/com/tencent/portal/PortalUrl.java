/*
 * Parses a URL string into its scheme, host and path plus the original text, and can copy the
 * query parameters into a caller's Bundle. parse fills the private Builder from android.net.Uri,
 * and build rejects a URL that has neither a host nor a path. match compares two parsed URLs part
 * by part. In match, null and "" both count as empty, and the query never takes part because it is
 * not stored.
 */
package com.tencent.portal;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class PortalUrl {

    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    private final String scheme;
    private final String host;
    private final String path;
    private final String url;

    public static PortalUrl parse(String url) {
        return parse(url, null);
    }

    private PortalUrl(Builder builder) {
        scheme = builder.scheme;
        host = builder.host;
        path = builder.path;
        url = builder.url;
    }

    public String host() {
        return host;
    }

    /**
     * The scheme is compared case-insensitively here, but match compares schemes case-sensitively,
     * so "HTTP" passes this check yet does not match "http".
     */
    public boolean isHttpUrl() {
        return HTTP.equalsIgnoreCase(scheme) || HTTPS.equalsIgnoreCase(scheme);
    }

    public boolean match(PortalUrl other) {
        if (other == null) {
            return false;
        } else if (TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(other.scheme)) {
            return false;
        } else if (!TextUtils.isEmpty(scheme) && TextUtils.isEmpty(other.scheme)) {
            return false;
        } else if (!TextUtils.isEmpty(scheme)
                && !TextUtils.isEmpty(other.scheme)
                && !scheme.equals(other.scheme)) {
            return false;
        } else if (TextUtils.isEmpty(host) && !TextUtils.isEmpty(other.host)) {
            return false;
        } else if (!TextUtils.isEmpty(host) && TextUtils.isEmpty(other.host)) {
            return false;
        } else if (!TextUtils.isEmpty(host)
                && !TextUtils.isEmpty(other.host)
                && !host.equals(other.host)) {
            return false;
        } else if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(other.path)) {
            return false;
        } else if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(other.path)) {
            return false;
        } else if (TextUtils.isEmpty(path)
                || TextUtils.isEmpty(other.path)
                || path.equals(other.path)) {
            // By this point a path that is empty on only one side has already returned false, so
            // the first two tests here are true only when both paths are empty.
            return true;
        }
        return false;
    }

    public String path() {
        return path;
    }

    public String scheme() {
        return scheme;
    }

    @Override
    public String toString() {
        return url;
    }

    public String url() {
        return url;
    }

    /**
     * @param url          the entire url
     * @param intoBundle   the bundle which you want to hold the parameters in the url
     * @return the parsed url
     */
    public static PortalUrl parse(String url, Bundle intoBundle) {
        // An empty string is rejected too, even though the message only mentions null.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url == null");
        }

        // Uri.parse does not validate its input. An opaque string such as "tel:123" gives no host
        // and no path, so builder.build() below throws.
        final Uri thisUri = Uri.parse(url);
        final Builder builder = new Builder();
        builder.scheme(thisUri.getScheme());
        builder.host(thisUri.getHost());
        builder.path(thisUri.getPath());
        builder.url(url);

        final String query = thisUri.getQuery();
        //    at least it contains "k=v"
        if (!TextUtils.isEmpty(query) && query.length() >= 3) {
            // With a null intoBundle, the parameters go into a new Bundle that is not returned.
            final Bundle bundle = intoBundle == null ? new Bundle() : intoBundle;
            final String[] pairs = query.split("&");
            for (String pair : pairs) {
                // Only the text between the first and second '=' is kept, and a repeated key is
                // overwritten. For example, "a=b=c&a=d&flag" stores a="d" and flag="".
                final String[] keyValues = pair.split("=");
                bundle.putString(keyValues[0], keyValues.length > 1 ? keyValues[1] : "");
            }
        }

        return builder.build();
    }

    private static final class Builder {
        private String scheme;
        private String host;
        private String path;
        private String url;

        public Builder() {
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public PortalUrl build() {
            // At least one of host or path must be present. A URL with only a scheme, or an opaque
            // URL, is refused here.
            if (TextUtils.isEmpty(host) && TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException("illegal url");
            }

            return new PortalUrl(this);
        }
    }
}
