/*
 * Stack wrapper whose methods all synchronize on the instance; pushAll moves re-pushed elements to
 * the top instead of duplicating them.
 */
package com.tencent.blackkey.backend.frameworks.download.util;

import java.util.List;
import java.util.Stack;

public final class SynchronizedStack<E> {

  private final Stack<E> stack = new Stack<>();

  public final synchronized void pushAll(List<? extends E> datas) {
    // Equal elements are removed first, so with [a, b, c], pushAll([a]) gives [b, c, a].
    this.stack.removeAll(datas);
    for (E e : datas) {
      this.stack.push(e);
    }
  }

  public final synchronized void removeAll(List<? extends E> datas) {
    this.stack.removeAll(datas);
  }

  public final synchronized int indexOf(E data) {
    return this.stack.indexOf(data);
  }

  public final synchronized boolean isEmpty() {
    return this.stack.isEmpty();
  }
}
