/*
 * Ranks HostEntry objects, at most one per domain, in a list sorted by score and then priority,
 * highest first, with a map from domain to entry for lookups. Every public method locks the list,
 * and add and update re-sort after each change so getBest can read index 0. The static updaters
 * are the defaults DomainScoreStore passes to update.
 */
package com.tencent.qqmusic.net.hostscore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class HostEntryList {

  private final ArrayList<HostEntry> entries = new ArrayList<>();

  private final HashMap<String, HostEntry> entriesByDomain = new HashMap<>();

  /**
   * The comparator used to sort.
   */
  private final Comparator<HostEntry> comparator =
      new Comparator<HostEntry>() {
        // Subtraction works as an ordering because the default updaters keep both fields small;
        // for example, two entries scoring 5 with priorities 100 and 150 put the 150 one first.
        @Override
        public int compare(HostEntry t0, HostEntry t1) {
          // b-a such that the object with most points is first.
          final int dscore = t1.score - t0.score;
          if (dscore != 0) {
            return dscore;
          }
          // On equal points, the object with the higher priority comes first:
          return t1.priority - t0.priority;
        }
      };


  public interface ScoreUpdater {

    int apply(int score, int scoreDelta);
  }

  public interface PriorityUpdater {

    int apply(int originalPriority, int priorityDelta);
  }

  public static final ScoreUpdater scoreDelta = new ScoreUpdater() {
    @Override
    public int apply(int score, int delta) {
      int classicScoreDelta = delta * 1;
      // For example, score 18 with delta 5 gives 23, clamped to 20; the multiplier 1 leaves the
      // delta as it is.
      int newScore = Math.max(Math.min(score + classicScoreDelta, 20), -20);
      return newScore;
    }
  };

  public static final PriorityUpdater priorityClamp = new PriorityUpdater() {
    @Override
    public int apply(int originalPriority, int priorityDelta) {
      // For example, 190 + 30 clamps to 200 and 10 - 30 clamps to 0.
      int newPriority = originalPriority + priorityDelta;
      if (newPriority > 200) {
        newPriority = 200;
      } else if (newPriority < 0) {
        newPriority = 0;
      }
      return newPriority;
    }
  };

  /**
   * Sort the list.
   */
  private void sort() {
    Collections.sort(entries, comparator);
  }

  /**
   * Attempt to add the specified candidate object to the collection.
   *
   * @param entry The new candidate to add.
   */
  public boolean add(HostEntry entry) {
    synchronized (entries) {
      // A duplicate domain returns false and leaves the existing entry untouched; replace relies
      // on this.
      if (!entriesByDomain.containsKey(entry.domain)) {
        entries.add(entry);
        entriesByDomain.put(entry.domain, entry);
        sort();
        return true;
      } else {
        return false;
      }
    }
  }

  public void remove(HostEntry entry) {
    synchronized (entries) {
      // For an unknown domain the map removal yields null and nothing leaves the list; removing an
      // item keeps the order, so no re-sort is needed.
      entries.remove(entriesByDomain.remove(entry.domain));
    }
  }

  public boolean replace(HostEntry entry) {
    synchronized (entries) {
      // Java monitors are reentrant, so calling add while holding the lock is allowed, and the
      // whole swap looks like one step to other threads.
      if (add(entry)) {
        return true;
      }
      // Removing the old entry by reference frees the domain, so the second add inserts the new
      // object in sorted position.
      entries.remove(entriesByDomain.get(entry.domain));
      entriesByDomain.remove(entry.domain);
      return add(entry);
    }
  }

  public void clear() {
    synchronized (entries) {
      entries.clear();
      entriesByDomain.clear();
    }
  }

  /**
   * Get a (shallow) copy of the candidate list, in sorted order.
   */
  public List<HostEntry> getEntries() {
    synchronized (entries) {
      return new ArrayList<>(entries);
    }
  }

  /**
   * Get the entry with the most points.
   */
  public HostEntry getBest() {
    synchronized (entries) {
      return (entries.isEmpty()) ? null : entries.get(0);
    }
  }

  public void update(
      String domain, int hostScoreDelta,
      int hostPriorityDelta, ScoreUpdater scoreUpdater, PriorityUpdater priorityUpdater) {
    synchronized (entries) {
      HostEntry entry = entriesByDomain.get(domain);
      // Unknown domains are ignored, which lets DomainScoreStore apply one update to every list.
      if (entry == null) {
        return;
      }
      entry.score = scoreUpdater.apply(entry.score, hostScoreDelta);
      entry.priority = priorityUpdater.apply(entry.priority, hostPriorityDelta);
      // The changed score or priority may move the entry, so the list is sorted again.
      sort();
    }
  }
}
