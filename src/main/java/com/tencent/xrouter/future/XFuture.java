/*
 * Holds a native future handle created on construction; set passes a string to native code for
 * that handle.
 */
package com.tencent.xrouter.future;

import androidx.annotation.Keep;

import com.tencent.xrouter.XRouter;
import com.tencent.xrouter.trace.Logger;

@Keep
public final class XFuture implements FutureValue<String> {

  private static final String TAG = "XFuture";

  /**
   * Handle returned by XRouter.nativeFuture, fixed for the object's lifetime.
   */
  private final long mNativePtr;

  public XFuture() {
    mNativePtr = XRouter.nativeFuture();
  }

  protected void finalize() throws  Throwable {
    super.finalize();

    Logger.info(TAG, "XFuture finalize");
  }

  /**
   * Any value that is not a String throws ClassCastException.
   */
  public void set(Object value) {
    set((String) value);
  }

  public void set(String value) {
    XRouter.futureSetValue(mNativePtr, value);
  }

  @Override
  public String toString() {
    return "{ mNativePtr=" + mNativePtr + " }";
  }
}
