/*
 * Gathers the device's DNS server addresses into an ordered, de-duplicated set of strings and
 * returns copies of it. getServers fills an empty set from the Wi-Fi DHCP lease first, and only if
 * that adds nothing, from the net.dns1 and net.dns2 system properties. The single instance's
 * constructor registers a callback that, on Lollipop and later, clears and refills the set
 * whenever a network's link properties change. Both paths hold the set's own lock, and every
 * address passes isValidServer, which drops empty strings and 0.0.0.0.
 */
package com.tencent.qqmusic.net.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.shell.SystemProperties;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DnsServerManager {

  /**
   * Insertion order is kept, so dns1 comes before dns2 in results, and a repeated address is
   * stored once; this object is also the lock that the network callback shares.
   */
  private final Set<String> servers = new LinkedHashSet<>();

  public static DnsServerManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public List<String> getServers() {
    synchronized (servers) {
      // Once filled, the set is reused until the callback clears it; an empty set repeats both
      // lookups on the next call.
      if (servers.isEmpty()) {
        addWifiDns();
      }
      if (servers.isEmpty()) {
        addSystemDns();
      }
      // A copy, so callers can read it outside the lock while the callback may clear and refill
      // the set.
      return new ArrayList<>(servers);
    }
  }

  private void addSystemDns() {
    // Should the default be returned, it is the one address isValidServer rejects, so a missing
    // property adds nothing.
    addServer(SystemProperties.getProperty("net.dns1", "0.0.0.0", 2000L), "System");
    addServer(SystemProperties.getProperty("net.dns2", "0.0.0.0", 2000L), "System");
  }

  private boolean addServer(String ip, String event) {
    if (isValidServer(ip)) {
      Log.i(TAG, "add " + ip + " by" + event);
      servers.add(ip);
      return true;
    }
    Log.i(TAG, "error " + ip + " by " + event);
    return false;
  }

  private void addWifiDns() {
    Context context = AppContext.getContext();
    if (context == null) {
      return;
    }
    WifiManager wifiMgr = (WifiManager) context.getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    if (wifiMgr == null || wifiMgr.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
      return;
    }
    try {
      DhcpInfo dhcpInfo = wifiMgr.getDhcpInfo();
      if (dhcpInfo != null) {
        addServer(intToIp(dhcpInfo.dns1), "Wifi");
        addServer(intToIp(dhcpInfo.dns2), "Wifi");
      }
    } catch (Exception e) {
    }
  }

  private void registerNetworkListener() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) AppContext.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return;
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(),
          new ConnectivityManager.NetworkCallback() {

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
              synchronized (servers) {
                // Clearing first makes the set hold only the latest changed network's servers; if
                // none are valid, the next getServers falls back to the Wi-Fi and system lookups.
                servers.clear();
                Log.i(TAG, "clear set dns");
                for (InetAddress inetAddress : linkProperties.getDnsServers()) {
                  addServer(inetAddress.getHostAddress(), "NetworkRequest");
                }
              }
            }
          });
    }
  }

  private static String intToIp(int ip) {
    return String.valueOf(ip & 0xff) + "."
        + (ip >> 8 & 0xff) + "."
        + (ip >> 16 & 0xff) + "."
        + (ip >> 24 & 0xff);
  }

  private static boolean isValidServer(final String server) {
    return !TextUtils.isEmpty(server) && !server.equals("0.0.0.0");
  }

  private DnsServerManager() {
    registerNetworkListener();
  }

  private static final String TAG = "DnsServerManager";

  /**
   * The holder is initialized on the first getInstance call, so the instance and its callback
   * registration are created once, lazily, and the JVM's class initialization makes this
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final DnsServerManager INSTANCE = new DnsServerManager();
  }
}
