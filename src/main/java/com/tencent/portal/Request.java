/*
 * Describes one navigation: the Context, the parsed PortalUrl, a parameter Bundle, activity flags,
 * animations, options, shared elements, a tag and request-level interceptors. It is assembled
 * through Builder, which requires a context and a URL. Query parameters from the URL and values
 * from the param calls share one Bundle, so the last write to a key wins. Only the context and the
 * destination can change after build, and RealCall sets the destination before any interceptor
 * runs.
 */
package com.tencent.portal;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Request {

  private Context context;
  private final PortalUrl url;
  private final Bundle params;
  private final int activityFlags;
  private final boolean forActivityResult;
  private final int[] activityTransition;
  private final Object tag;
  /**
   * The builder's interceptors are copied into this list, but interceptors() returns this list
   * itself, so callers can still add to it.
   */
  private final List<Interceptor> interceptors = new ArrayList<>();
  private Destination destination;
  private ActivityOptionsCompat activityOptionsCompat;
  private List<Pair<View, String>> sharedElements;

  public static Builder create(Context context) {
    return new Builder(context);
  }

  /**
   * Builder always passes a two-element array. If activityTransition was never called, both
   * accessors return the default zeros.
   */
  public int activityEnterAnim() {
    return activityTransition != null && activityTransition.length == 2
        ? activityTransition[0]
        : 0;
  }

  public int activityExitAnim() {
    return activityTransition != null && activityTransition.length == 2
        ? activityTransition[1]
        : 0;
  }

  public int activityFlags() {
    return activityFlags;
  }

  public ActivityOptionsCompat activityOptionsCompat() {
    return activityOptionsCompat;
  }

  public void changeContext(Context context) {
    this.context = context;
  }

  public Context context() {
    return context;
  }

  @Nullable
  public Destination destination() {
    return destination;
  }

  public boolean forActivityResult() {
    return forActivityResult;
  }

  public List<Interceptor> interceptors() {
    return interceptors;
  }

  public Bundle params() {
    return params;
  }

  public void setDestination(Destination destination) {
    this.destination = destination;
  }

  public List<Pair<View, String>> sharedElements() {
    return sharedElements;
  }

  public Object tag() {
    return tag;
  }

  public PortalUrl url() {
    return url;
  }

  private Request(Builder builder) {
    this.context = builder.context;
    this.activityFlags = builder.activityFlags;
    this.forActivityResult = builder.forActivityResult;
    // The builder's array, Bundle and sharedElements list are assigned, not copied. Calling
    // setters on the same builder after build also changes this request.
    this.activityTransition = builder.activityTransition;
    this.url = builder.url;
    this.params = builder.params;
    // When no tag is given, the request uses itself as its tag, so tag() is non-null whenever the
    // builder produced it.
    this.tag = builder.tag != null ? builder.tag : this;
    this.interceptors.addAll(builder.interceptors);
    this.activityOptionsCompat = builder.activityOptionsCompat;
    this.sharedElements = builder.sharedElements;
  }

  public static class Builder {
    private int activityFlags;
    private boolean forActivityResult = false;
    private final int[] activityTransition = new int[2]; // enterAnim, exitAnim
    private ActivityOptionsCompat activityOptionsCompat;
    private final List<Pair<View, String>> sharedElements = new ArrayList<>();
    private PortalUrl url;
    private final Context context;
    private final Bundle params = new Bundle();
    private Object tag;
    private final List<Interceptor> interceptors = new ArrayList<>();

    private Builder(Context context) {
      this.context = context;
    }

    public Builder activityFlags(int flags) {
      this.activityFlags = flags;
      return this;
    }

    public Builder activityOptionsCompat(ActivityOptionsCompat compat) {
      this.activityOptionsCompat = compat;
      return this;
    }

    /**
     * @param enterAnimResId enter anim resource id
     * @param exitAnimResId exit anim resource id
     * @return Builder
     */
    public Builder activityTransition(int enterAnimResId, int exitAnimResId) {
      // Zero or a negative value throws, so a caller cannot set an animation id of 0 through this
      // method.
      if (enterAnimResId <= 0 || exitAnimResId <= 0) {
        throw new IllegalArgumentException("illegal transition anim res id");
      }

      this.activityTransition[0] = enterAnimResId;
      this.activityTransition[1] = exitAnimResId;
      return this;
    }

    /**
     * Only context and url are required. Every other field keeps its default: 0 flags, no result
     * request, zero animations, and empty params and lists.
     */
    public Request build() {
      if (context == null) {
        throw new NullPointerException("context == null");
      } else if (url == null) {
        throw new NullPointerException("url == null, should call .url(\"portal://sample/setting\")");
      }

      return new Request(this);
    }

    public Builder forActivityResult() {
      forActivityResult = true;
      return this;
    }

    public Builder interceptor(Interceptor interceptor) {
      // Duplicates are found with equals. Adding the same interceptor twice keeps one entry, at
      // the position of its first add.
      if (interceptors.contains(interceptor)) {
        return this;
      }

      interceptors.add(interceptor);
      return this;
    }

    /**
     * Put the parameter value into request
     *
     * @param key a String, or null
     * @param value a CharSequence value
     *
     * @return Builder for Request
     */
    public Builder param(String key, CharSequence value) {
      params.putCharSequence(key, value);
      return this;
    }

    /**
     * Put multi parameter value into request
     *
     * @param key a String, or null
     * @param value a CharSequence[] value
     *
     * @return Builder for Request
     */
    public Builder param(String key, CharSequence[] value) {
      params.putCharSequenceArray(key, value);
      return this;
    }

    public Builder param(String key, String value) {
      params.putString(key, value);
      return this;
    }

    public Builder param(String key, String[] value) {
      params.putStringArray(key, value);
      return this;
    }

    public Builder param(String key, boolean value) {
      params.putBoolean(key, value);
      return this;
    }

    public Builder param(String key, int value) {
      params.putInt(key, value);
      return this;
    }

    public Builder param(String key, Bundle value) {
      params.putBundle(key, value);
      return this;
    }

    public Builder param(String key, Serializable value) {
      params.putSerializable(key, value);
      return this;
    }

    public Builder param(String key, Parcelable value) {
      params.putParcelable(key, value);
      return this;
    }

    public Builder param(String key, Parcelable[] value) {
      params.putParcelableArray(key, value);
      return this;
    }

    public Builder param(String key, ArrayList<Parcelable> value) {
      params.putParcelableArrayList(key, value);
      return this;
    }

    public Builder paramAll(Bundle bundle) {
      params.putAll(bundle);
      return this;
    }

    public Builder putCharSequenceArrayList(String key, ArrayList<CharSequence> value) {
      params.putCharSequenceArrayList(key, value);
      return this;
    }

    /**
     * This replaces the previous list instead of appending to it. A null value throws from addAll
     * after the old entries have already been cleared.
     */
    public Builder sharedElements(List<Pair<View, String>> value) {
      sharedElements.clear();
      sharedElements.addAll(value);
      return this;
    }

    public Builder tag(Object tag) {
      this.tag = tag;
      return this;
    }

    public Builder url(String url) {
      if (url == null) {
        throw new NullPointerException("url == null");
      }

      this.url = PortalUrl.parse(url, params);
      return this;
    }
  }
}
