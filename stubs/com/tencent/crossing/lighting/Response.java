// Stand-in for the network SDK's answer (the maker's network library): status, headers, protocol,
// body and how long it took.
package com.tencent.crossing.lighting;

/**
 * The answer that LightingCall builds after the whole body has been read, so release has nothing
 * to free here.
 */
public class Response {
    private final int statusCode;
    private final Headers headers;
    private final Protocol protocol;
    private final Body body;
    private final ProfileInfo profileInfo;

    Response(int statusCode, Headers headers, Protocol protocol, Body body, ProfileInfo profileInfo) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.protocol = protocol;
        this.body = body;
        this.profileInfo = profileInfo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public Body getBody() {
        return body;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    public void release() {
    }

    public static final class ProfileInfo {
        private final long costTimeMs;

        ProfileInfo(long costTimeMs) {
            this.costTimeMs = costTimeMs;
        }

        public long getCostTimeMs() {
            return costTimeMs;
        }
    }
}
