/*
 * Keeps elements in ascending comparator order within the capacity limit of FixedLinkedList. With
 * a null comparator it acts like its parent.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.module.statistics.common;

import java.util.Comparator;

public class SortedFixedLinkedList<V> extends FixedLinkedList<V>
{
  private final Comparator<V> mComparator;

  public SortedFixedLinkedList(int capacity, Comparator<V> comparator)
  {
    super(capacity);
    this.mComparator = comparator;
  }

  public SortedFixedLinkedList(int capacity, Comparator<V> comparator, boolean trimHead)
  {
    super(capacity, trimHead);
    this.mComparator = comparator;
  }

  @Override
  public boolean add(V element)
  {
    if (element == null)
      return false;
    if (this.mComparator != null)
    {
      int size = size();
      int index = 0;
      // Stops at the first non-null element the new one does not exceed, so it goes before any
      // equal elements. With capacity 3 and head trimming, adding 4 to [1, 3, 5] inserts at index
      // 2, and trimming leaves [3, 4, 5].
      for (; index < size; index++)
      {
        V current = get(index);
        if ((current != null) && (this.mComparator.compare(element, current) <= 0))
          break;
      }
      // Goes through FixedLinkedList.add(int, V), so trimming still applies, and true is returned
      // even if the trim removes the new element.
      super.add(index, element);
      return true;
    }
    return super.add(element);
  }

  @Override
  public void add(int index, V element)
  {
    if (element == null)
      return;
    if (this.mComparator == null)
    {
      super.add(index, element);
      return;
    }
    // with a comparator the position is chosen by sort order, not by index
    add(element);
  }
}
