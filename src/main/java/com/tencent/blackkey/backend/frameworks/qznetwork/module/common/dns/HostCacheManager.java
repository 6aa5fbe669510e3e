/*
 * Process-wide cache of resolved host addresses, keyed by host name and bounded to 128 entries.
 * addCache tags each entry with the current network id (the mobile network id on mobile, otherwise
 * the BSSID) and an absolute expiry time. getCachedAddresses returns the addresses only while the
 * entry is unexpired and that id still matches, and drops the entry otherwise. The inner Cache
 * runs its overridden map operations under a private lock and evicts the least recently accessed
 * host when full.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.module.common.dns;

import com.tencent.blackkey.backend.frameworks.qznetwork.NetworkManager;
import com.tencent.blackkey.backend.frameworks.qznetwork.module.base.Logger;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HostCacheManager
{
  private static HostCacheManager instance = null;
  private final int maxEntries = 128;
  Cache<String, CacheEntry> cache = new Cache<>(128);

  public static synchronized HostCacheManager getInstance()
  {
    if (instance == null)
      instance = new HostCacheManager();
    return instance;
  }

  // An entry is usable until it expires and only on the network it was cached on.
  private InetAddress[] getCachedAddresses(String host)
  {
    CacheEntry entry = this.cache.get(host);
    if (entry != null)
    {
      // expireTime is compared with System.currentTimeMillis, so it is an absolute time. An entry
      // whose time has already passed is removed on its first lookup.
      boolean valid = System.currentTimeMillis() < entry.expireTime;
      if (valid)
      {
        String currentNetworkId;
        if (NetworkManager.isMobileNetwork())
          currentNetworkId = NetworkManager.getMobileNetworkId();
        else
          currentNetworkId = NetworkManager.getBSSID();
        // The comparison ignores case, so an entry stored under "AB" still matches "ab". An entry
        // stored with a null id never matches, since equalsIgnoreCase(null) is false.
        if (currentNetworkId == null)
          valid = false;
        else
          valid = currentNetworkId.equalsIgnoreCase(entry.networkId);
      }
      if (valid)
        return entry.addresses;
      // Stale entries are evicted here, so only a later addCache brings the host back.
      this.cache.remove(host);
    }
    return null;
  }

  public final void addCache(String host, InetAddress[] addresses, long expireTime)
  {
    Logger.i("dnstest", "$$$addCache[" + host + "]", null);
    CacheEntry entry = new CacheEntry();
    entry.expireTime = expireTime;
    entry.addresses = addresses;
    // Captured at insertion time. It can be null if the manager has no id, which makes the entry
    // unusable.
    entry.networkId = NetworkManager.isMobileNetwork() ? NetworkManager.getMobileNetworkId() : NetworkManager.getBSSID();
    if (this.cache.containsKey(host))
      this.cache.remove(host);
    this.cache.put(host, entry);
  }

  class Cache<K, V> extends LinkedHashMap<K, V>
  {
    private static final long serialVersionUID = -6940751117906094384L;
    private static final float LOAD_FACTOR = 0.75F;
    private int capacity = 5;
    private Object lock = new Object();

    public Cache(int capacity)
    {
      // The third argument turns on access order, so get moves an entry to the most-recent end and
      // removeEldestEntry evicts the least recently used host.
      super(capacity, 0.75F, true);
      // A non-positive capacity keeps the default of 5.
      if (capacity > 0)
        this.capacity = capacity;
    }

    @Override
    public V get(Object key)
    {
      synchronized (this.lock)
      {
        return super.get(key);
      }
    }

    @Override
    public V put(K key, V value)
    {
      synchronized (this.lock)
      {
        return super.put(key, value);
      }
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map)
    {
      synchronized (this.lock)
      {
        super.putAll(map);
        return;
      }
    }

    @Override
    public V remove(Object key)
    {
      synchronized (this.lock)
      {
        return super.remove(key);
      }
    }

    @Override
    public void clear()
    {
      synchronized (this.lock)
      {
        super.clear();
        return;
      }
    }

    @Override
    public boolean containsKey(Object key)
    {
      synchronized (this.lock)
      {
        return super.containsKey(key);
      }
    }

    @Override
    public int size()
    {
      synchronized (this.lock)
      {
        return super.size();
      }
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
    {
      // LinkedHashMap calls this after an insertion while put already holds the lock. The nested
      // size() re-enters the same monitor, which Java allows.
      return size() > this.capacity;
    }
  }

  final class CacheEntry
  {
    public long expireTime = 0L;
    public InetAddress[] addresses = null;
    public String networkId = null;

    private CacheEntry()
    {
    }

    /**
     * Applies the same expiry and network-id rule as getCachedAddresses, but to this entry alone.
     */
    public final boolean isValid()
    {
      boolean valid = System.currentTimeMillis() < this.expireTime;
      if (valid)
      {
        String currentNetworkId;
        if (NetworkManager.isMobileNetwork())
          currentNetworkId = NetworkManager.getMobileNetworkId();
        else
          currentNetworkId = NetworkManager.getBSSID();
        if (currentNetworkId == null)
          valid = false;
        else
          valid = currentNetworkId.equalsIgnoreCase(this.networkId);
      }
      return valid;
    }
  }
}
