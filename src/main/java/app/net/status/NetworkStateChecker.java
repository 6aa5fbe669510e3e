/*
 * Derives the network kind from the IPv6 policy in DnsManager's config and from DnsManager's v4
 * and v6 support flags. A missing config makes every policy check false.
 */
package app.net.status;

import app.cyclone.Cyclone;
import com.tencent.qqmusicplayerprocess.network.dns2.CgiAccessExpress;
import com.tencent.qqmusicplayerprocess.network.dns2.DnsManager;

/**
 * 封装各种状态组合的判断方法
 */
public final class NetworkStateChecker {

    /**
     * 是否仅移动网络
     */
    public final boolean isMobileOnly() {
        // True when v4 is supported and the policy is not 0, including when no config is loaded.
        return isConnected() && !isWifi();
    }

    /**
     * 是否WiFi网络
     */
    public final boolean isWifi() {
        CgiAccessExpress ex = DnsManager.INSTANCE.getConfig();
        return ex != null && ex.getIpv6Policy() == 0;
    }

    /**
     * 是否移动网络
     */
    public final boolean isMobile() {
        CgiAccessExpress ex = DnsManager.INSTANCE.getConfig();
        return ex != null && ex.getIpv6Policy() == 1;
    }

    /**
     * 是否特殊网络
     */
    public final boolean isSpecialNetwork() {
        Boolean envFlag = Cyclone.current.getMetered();
        // A null metered value counts as false, so in that case only policy 2 can make the result
        // true.
        boolean flag = envFlag != null ? envFlag.booleanValue() : false;
        CgiAccessExpress ex = DnsManager.INSTANCE.getConfig();
        return (ex != null && ex.getIpv6Policy() == 2) || flag;
    }

    /**
     * 是否连接网络（V4）
     */
    public final boolean isConnected() {
        return DnsManager.INSTANCE.isSupportV4();
    }

    public final boolean isUnstable() {
        return DnsManager.INSTANCE.isSupportV6();
    }
}
