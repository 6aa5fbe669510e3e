/*
 * Keeps one process-wide set of time-window timers keyed by id and persists it after every change.
 * The map is Java-serialized, encoded to a string by ByteCodec and stored under a single
 * preference key, which the singleton's constructor reads back. Callers add timers with setTimer,
 * drop them by exact id or trailing-star prefix, query them with checkTimer, and call notifyTimers
 * to report active timers and purge expired ones. Each public operation is synchronized on the
 * instance.
 */
package com.tencent.wns.timer;

import com.tencent.base.codec.ByteCodec;
import com.tencent.base.util.ObjectUtil;
import com.tencent.wns.log.Logger;
import com.tencent.wns.client.prefs.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class WnsTimerCenter
{
  public static final String TAG = "WnsTimerCenter";
  public static final String PREFS_KEY = "WnsTimerCenter";
  private static WnsTimerCenter INSTANCE = new WnsTimerCenter();
  /**
   * ConcurrentHashMap lets the prefix loops remove entries while iterating without
   * ConcurrentModificationException.
   */
  private ConcurrentHashMap<String, WnsTimer> timers = new ConcurrentHashMap();

  public static WnsTimerCenter getInstance()
  {
    return INSTANCE;
  }

  private WnsTimerCenter()
  {
    String str = PrefsStore.getString("WnsTimerCenter", "");
    if (!android.text.TextUtils.isEmpty(str))
      restoreTimers(str);
  }

  private void init()
  {
    String str = PrefsStore.getString("WnsTimerCenter", "");
    if (!android.text.TextUtils.isEmpty(str))
      restoreTimers(str);
  }

  private void save()
  {
    // When no timers remain, the string is null and the stored key is removed instead of being
    // written empty.
    String str = serializeTimers();
    if (!android.text.TextUtils.isEmpty(str))
      PrefsStore.putString("WnsTimerCenter", str).commit();
    else
      PrefsStore.remove("WnsTimerCenter").commit();
  }

  private String serializeTimers()
  {
    String str = null;
    // Returns null both for an empty map and when serialization throws, so in either case save
    // clears the stored key.
    if (this.timers.isEmpty())
      str = null;
    else
      try
      {
        ConcurrentHashMap<String, WnsTimer> timerMap = this.timers;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        new ObjectOutputStream(stream).writeObject(timerMap);
        byte[] bytes = stream.toByteArray();
        if (bytes != null)
          str = ByteCodec.encode(bytes);
      }
      catch (IOException e)
      {
        Logger.e("WnsTimerCenter", "", e);
        str = null;
      }
    return str;
  }

  private void restoreTimers(String encoded)
  {
    try
    {
      byte[] bytes = ByteCodec.decode(encoded);
      if (bytes != null)
      {
        // The stored map is adopted only if it decodes and holds at least one entry; any exception
        // is logged and leaves the current map in place.
        ConcurrentHashMap map = (ConcurrentHashMap)ObjectUtil.deserialize(bytes);
        if ((map != null) && (map.size() > 0))
          this.timers = map;
      }
    }
    catch (OptionalDataException e)
    {
      Logger.e("WnsTimerCenter", "", e);
    }
    catch (ClassNotFoundException e)
    {
      Logger.e("WnsTimerCenter", "", e);
    }
    catch (IOException e)
    {
      Logger.e("WnsTimerCenter", "", e);
    }
  }

  public final synchronized int setTimer(String id, long start, long end, boolean wifiOnly)
  {
    int i;
    // Returns -1 for an empty id, an empty or inverted window, or an end already past, while a
    // start in the past is accepted; start=end=1000, for example, gives -1.
    if (android.text.TextUtils.isEmpty(id))
      i = -1;
    else if (start >= end)
      i = -1;
    else if (end <= System.currentTimeMillis())
    {
      i = -1;
    }
    else
    {
      WnsTimer timer = new WnsTimer(id, start, end, wifiOnly);
      this.timers.put(id, timer);
      save();
      i = 0;
    }
    return i;
  }

  public final synchronized int removeTimer(String id)
  {
    int i;
    // Empty id returns 0, a trailing star returns the number removed by prefix, and an exact id
    // returns 0 if removed or -1 if absent; "push*" with keys push_a and push_b removes both and
    // returns 2.
    if (android.text.TextUtils.isEmpty(id))
      i = 0;
    else if (id.endsWith("*"))
    {
      i = removeTimersWithPrefix(id.substring(0, id.length() - 1));
    }
    else
    {
      WnsTimer timer = this.timers.remove(id);
      if (timer != null)
        save();
      i = timer == null ? -1 : 0;
    }
    return i;
  }

  private synchronized int removeTimersWithPrefix(String prefix)
  {
    int i;
    int j;
    if (android.text.TextUtils.isEmpty(prefix))
    {
      i = 0;
      j = 0;
    }
    else
    {
      j = 0;
      Iterator iterator = this.timers.keySet().iterator();
      String key;
      while (true)
      {
        // i is refreshed before each hasNext check, so on exit it equals the count j; an empty
        // prefix, as from a lone "*", removes nothing.
        i = j;
        if (!iterator.hasNext())
          break;
        key = (String)iterator.next();
        if (!key.startsWith(prefix))
          continue;
        if (this.timers.remove(key) == null)
          continue;
        j++;
      }
    }
    if (i > 0)
      save();
    return i;
  }

  public final synchronized int notifyTimers(TimerListener listener)
  {
    int i;
    if (listener == null)
    {
      i = -1;
    }
    else
    {
      long now = System.currentTimeMillis();
      int j = 0;
      boolean changed = false;
      Iterator iterator = this.timers.values().iterator();
      while (iterator.hasNext())
      {
        WnsTimer timer = (WnsTimer)iterator.next();
        // Window bounds are inclusive, and a timer whose start is still ahead is skipped and kept.
        // The result counts every onTime call; at now=500 a timer spanning 100..400 is removed and
        // reported with expired=true.
        if ((now >= timer.start) && (now <= timer.end))
        {
          listener.onTime(timer.id, false, timer.wifiOnly);
          j++;
          continue;
        }
        if (now <= timer.end)
          continue;
        // expired timers are dropped and reported once as finished
        this.timers.remove(timer.id);
        listener.onTime(timer.id, true, timer.wifiOnly);
        j++;
        changed = true;
      }
      // Persisted once after the loop rather than per removal.
      if (changed)
        save();
      i = j;
    }
    return i;
  }

  public final synchronized boolean checkTimer(String id)
  {
    boolean bool;
    if (android.text.TextUtils.isEmpty(id))
      bool = false;
    else if (id.endsWith("*"))
    {
      // Unlike removeTimer, a lone "*" gives an empty prefix that every key starts with, so the
      // result is true whenever any timer exists.
      String prefix = id.substring(0, id.length() - 1);
      Iterator iterator = this.timers.keySet().iterator();
      bool = false;
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        if (key.startsWith(prefix))
        {
          bool = true;
          break;
        }
      }
    }
    else
    {
      bool = this.timers.containsKey(id);
    }
    return bool;
  }

  private boolean hasTimerWithPrefix(String prefix)
  {
    Iterator iterator = this.timers.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      if (key.startsWith(prefix))
        return true;
    }
    return false;
  }

  private boolean containsTimer(String id)
  {
    return this.timers.containsKey(id);
  }

  public static abstract interface TimerListener
  {
    public abstract void onTime(String id, boolean expired, boolean wifiOnly);
  }
}
