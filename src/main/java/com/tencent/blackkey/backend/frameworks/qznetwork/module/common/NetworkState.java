/*
 * Singleton receiver that records the current network as a coarse type code and, once given a
 * context, a carrier label. setContext must run first. It stores the context once, derives the
 * carrier from the subscriber id, and fills the shared type through updateNetworkType.
 * refreshNetworkState, isNetworkEnable and unregister all use that stored context. The type lives
 * in a static field, so readers see whatever the latest update or resolveNetworkType call wrote.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.module.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.blackkey.backend.frameworks.qznetwork.module.base.Logger;

import java.util.ArrayList;
import java.util.List;

public class NetworkState extends BroadcastReceiver
{
  public static final int NETWORK_TYPE_3G = 2;
  public static final int NETWORK_TYPE_2G = 3;
  public static final int NETWORK_TYPE_WIFI = 1;
  public static final int NETWORK_TYPE_UNKNOWN = 0;
  private static final String TAG = NetworkState.class.getName();
  private static NetworkState instance = null;
  /**
   * Holds one of the NETWORK_TYPE_ constants and is written by both updateNetworkType and
   * resolveNetworkType.
   */
  private static int networkType = 0;
  private Context context = null;
  private String carrierName = null;
  private List<NetworkStateListener> listeners = new ArrayList<>();

  public static NetworkState getInstance()
  {
    if (instance == null)
      instance = new NetworkState();
    return instance;
  }

  // Stores the type of the first connected network; returns false only when none is connected.
  private static boolean updateNetworkType(Context context)
  {
    // With no connectivity service the method reports true and leaves the stored type unchanged. A
    // Throwable from the lookup below is handled the same way.
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    if (connectivityManager == null)
      return true;
    try
    {
      NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
      if (networkInfos != null)
        for (int i = 0; i < networkInfos.length; i++)
          if (networkInfos[i].isConnectedOrConnecting())
          {
            // Type 1 falls through to the shared tail and stores NETWORK_TYPE_WIFI. Type 0 is
            // split by subtype, and any other type stores NETWORK_TYPE_UNKNOWN.
            switch (networkInfos[i].getType())
            {
            default:
              networkType = 0;
              return true;
            case 0:
              // Subtypes 3, 5, 6, 8, 9 and 10 store NETWORK_TYPE_3G. Subtypes 1, 2, 4, 7 and 11
              // fall through the empty cases to NETWORK_TYPE_2G, so type 0 with subtype 7 stores
              // 3.
              switch (networkInfos[i].getSubtype())
              {
              default:
                networkType = 0;
                return true;
              case 3:
              case 5:
              case 6:
              case 8:
              case 9:
              case 10:
                networkType = 2;
                return true;
              case 1:
              case 2:
              case 4:
              case 7:
              case 11:
              }
              networkType = 3;
              return true;
            case 1:
            }
            networkType = 1;
            return true;
          }
    }
    catch (Throwable throwable)
    {
      return true;
    }
    return false;
  }

  /**
   * Applies the same mapping as updateNetworkType to one given network, both returning the code
   * and storing it in the shared field. For example, type 0 with subtype 5 returns and stores 2.
   */
  private static int resolveNetworkType(NetworkInfo networkInfo)
  {
    switch (networkInfo.getType())
    {
    default:
      networkType = 0;
      return 0;
    case 0:
      switch (networkInfo.getSubtype())
      {
      default:
        networkType = 0;
        return 0;
      case 3:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
        networkType = 2;
        return 2;
      case 1:
      case 2:
      case 4:
      case 7:
      case 11:
      }
      networkType = 3;
      return 3;
    case 1:
    }
    networkType = 1;
    return 1;
  }

  public final void setContext(Context context)
  {
    // Only the first context is kept, so later calls neither replace it nor recompute the carrier
    // or type.
    if (this.context != null)
      return;
    this.context = context;
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
    String subscriberId = null;
    try
    {
      subscriberId = telephonyManager.getSubscriberId();
    }
    catch (Throwable throwable)
    {
      // the subscriber id stays null when it cannot be read
    }
    // A missing or empty id yields "unknown". Otherwise the id's prefix selects a carrier label,
    // and an unmatched prefix also gives "unknown".
    if ((subscriberId == null) || ("".equals(subscriberId)))
      this.carrierName = "unknown";
    else if ((subscriberId.startsWith("46000")) || (subscriberId.startsWith("46002")))
      this.carrierName = "ChinaMobile";
    else if (subscriberId.startsWith("46001"))
      this.carrierName = "ChinaUnicom";
    else if (subscriberId.startsWith("46003"))
      this.carrierName = "ChinaTelecom";
    else
      this.carrierName = "unknown";
    updateNetworkType(context);
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
  }

  private void unregister()
  {
    this.context.unregisterReceiver(this);
  }

  private boolean refreshNetworkState()
  {
    // Reports true without checking anything while no context is set.
    if (this.context == null)
      return true;
    return updateNetworkType(this.context);
  }

  private boolean isNetworkEnable()
  {
    // With no context this reports true. Otherwise it reports false when there is no active
    // network, or the active network's connected flag, logging the type when that flag is false.
    if (this.context == null)
      return true;
    NetworkInfo networkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
    if (networkInfo == null)
      return false;
    boolean connected = networkInfo.isConnected();
    if (!connected)
      Logger.e(TAG, "isNetworkEnable() : FALSE with TYPE = " + networkInfo.getType(), null);
    return connected;
  }

  private String getCarrierName()
  {
    return this.carrierName;
  }

  private static int getNetworkType()
  {
    return networkType;
  }

  public static abstract interface NetworkStateListener
  {
    public abstract void onNetworkConnect(boolean connected);
  }
}
