/*
 * LinkedList whose two add overrides reject null and then trim the list to a fixed capacity, from
 * the head or the tail.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.module.statistics.common;

import java.util.LinkedList;

public class FixedLinkedList<V> extends LinkedList<V>
{
  private final int mCapacity;
  private final boolean mTrimHead;

  public FixedLinkedList(int capacity)
  {
    this(capacity, true);
  }

  public FixedLinkedList(int capacity, boolean trimHead)
  {
    this.mCapacity = capacity;
    this.mTrimHead = trimHead;
  }

  @Override
  public boolean add(V element)
  {
    if (element == null)
      return false;
    boolean added = super.add(element);
    trimToCapacity();
    return added;
  }

  @Override
  public void add(int index, V element)
  {
    if (element == null)
      return;
    super.add(index, element);
    trimToCapacity();
  }

  private void trimToCapacity()
  {
    // A capacity of zero or less disables trimming. With capacity 3 and head trimming, adding d to
    // [a, b, c] gives [b, c, d]. With tail trimming the new d itself is dropped, yet add still
    // returns true.
    while ((this.mCapacity > 0) && (size() > this.mCapacity))
    {
      if (this.mTrimHead)
      {
        removeFirst();
        continue;
      }
      removeLast();
    }
  }
}
