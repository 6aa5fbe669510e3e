/*
 * Declares read-only queries for availability, type, metered, IP and roaming state.
 */
package app.net.status;

/**
 * 网络状态接口
 */
public interface NetworkStatus {

    boolean isAvailable();

    String getType();

    Boolean getMetered();

    String getIp();

    boolean isRoaming();
}
