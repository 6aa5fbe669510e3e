/*
 * HashMap from each key to a set of distinct values. addValue creates a key's set on first use,
 * and removeValue deletes the key once its set is empty.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public class MultiHashMap<K, V> extends HashMap<K, HashSet<V>>
{
  /**
   * Returns false for a null value or for one already in the key's set.
   */
  public final boolean addValue(K key, V value)
  {
    if (value == null)
      return false;
    HashSet<V> values = get(key);
    if (values == null)
    {
      values = new HashSet<>();
      put(key, values);
    }
    return values.add(value);
  }

  // A null value removes the whole key; an emptied set is removed as well.
  private boolean removeValue(K key, V value)
  {
    if (value == null)
      return remove(key) != null;
    Collection<V> values = get(key);
    boolean removed = (values != null) && (values.remove(value));
    if ((values != null) && (values.isEmpty()))
      remove(key);
    return removed;
  }

  private boolean hasValue(K key, V value)
  {
    // addValue never stores null, so null is reported absent without a lookup.
    if (value == null)
      return false;
    HashSet<V> values = get(key);
    return (values != null) && (values.contains(value));
  }

  public final int countValues(K key)
  {
    Collection<V> values = get(key);
    // A key with no set counts as 0.
    if (values == null)
      return 0;
    return values.size();
  }
}
