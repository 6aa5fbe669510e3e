/*
 * Runs one Request by building an ordered list of interceptors and starting a RealInterceptorChain
 * at index 0. enqueue does not run the work itself: it hands an AsyncCall to the client's
 * dispatcher, and that AsyncCall later calls launch. The list is built in this order: the client's
 * global interceptors, the request's own interceptors, interceptors resolved from the
 * destination's rules, then LaunchInterceptor and PageNotFoundInterceptor. The destination is
 * resolved first and stored on the request before the chain starts. An Exception thrown by proceed
 * is reported through the same wrapper callback used for normal results.
 */
package com.tencent.portal;

import com.tencent.portal.internal.NamedRunnable;
import com.tencent.portal.internal.RealInterceptorChain;
import com.tencent.portal.internal.interceptors.LaunchInterceptor;
import com.tencent.portal.internal.interceptors.PageNotFoundInterceptor;

import java.util.ArrayList;
import java.util.List;

final class RealCall implements Call {
  private static final String TAG = "RealCall";

  private final PortalClient client;
  private final Request request;

  public RealCall(PortalClient client, Request request) {
    this.client = client;
    this.request = request;
  }

  /**
   * Reached only from AsyncCall.execute, so it runs wherever the dispatcher runs that runnable.
   */
  private void launch(final Callback callback) {
    Portal.logger().i(TAG, "RealCall >>>>> start launch request = " + request);
    // Build a full stack of interceptors.
    List<Interceptor> interceptors = new ArrayList<>();


    // resolve destination for request
    final Destination destination = client.resolveDestination(request.url());
    // The request is changed in place here. Interceptors later in the chain can read this value
    // through request.destination(), and it is null when no mapping matched.
    request.setDestination(destination);
    Portal.logger().i(TAG, "RealCall >> 0. resolve destination = " + destination);

    // Add global interceptors in client.
    final List<Interceptor> interceptorsFromClient = client.globalInterceptors();
    interceptors.addAll(interceptorsFromClient);
    Portal.logger().i(TAG, "RealCall >> 1. add app-level interceptors");
    for (Interceptor interceptor : interceptorsFromClient) {
      Portal.logger().i(TAG, "RealCall >> app-level add " + interceptor);
    }

    // Add request-level interceptors.
    final List<Interceptor> interceptorsFromRequest = request.interceptors();
    interceptors.addAll(interceptorsFromRequest);
    Portal.logger().i(TAG, "RealCall >> 2. add request-level interceptors");
    for (Interceptor interceptor : interceptorsFromRequest) {
      Portal.logger().i(TAG, "RealCall >> request-level add " + interceptor);
    }

    // Add destination-level interceptors if destination is not null.
    if (destination != null) {
      // This runs only when a destination was resolved, because the rules come from it. With no
      // match, the list goes straight from the request-level interceptors to the two final ones.
      final List<Interceptor> interceptorsFromDestination = client
          .resolveOptionalInterceptors(destination.rules());
      interceptors.addAll(interceptorsFromDestination);
      Portal.logger().i(TAG, "RealCall >> 3. add destination-level interceptors");
      for (Interceptor interceptor : interceptorsFromDestination) {
        Portal.logger().i(TAG, "RealCall >> destination-level add " + interceptor);
      }
    }

    // Add the final interceptors.
    final Interceptor launchInterceptor = new LaunchInterceptor();
    // These two are appended after every configurable interceptor, so they are always the last two
    // entries, with PageNotFoundInterceptor at the very end.
    interceptors.add(launchInterceptor);
    Portal.logger().i(TAG, "RealCall >> 4. add LaunchInterceptor");
    final Interceptor pageNotFoundInterceptor = new PageNotFoundInterceptor();
    interceptors.add(pageNotFoundInterceptor);
    Portal.logger().i(TAG, "RealCall >> 5. add PageNotFoundInterceptor");

    // Call the first interceptor in the chain.
    Portal.logger().i(TAG, "RealCall >> all interceptors added: ");
    for (Interceptor interceptor : interceptors) {
      Portal.logger().i(TAG, "interceptors: >> " + interceptor.getClass().getSimpleName());
    }
    // This wrapper logs each result and lets the caller pass a null callback. In that case results
    // are only logged.
    final Callback internalCallback = new Callback() {
      @Override
      public void onFailure(Throwable t) {
        Portal.logger().i(TAG, "RealCall >> internalCallback: onFailure " + t.toString());
        if (callback == null) {
          return;
        }

        callback.onFailure(t);
      }

      @Override
      public void onResponse(Response response) {
        Portal.logger().i(TAG, "RealCall >> internalCallback: onResponse " + response);
        if (callback == null) {
          return;
        }

        callback.onResponse(response);
      }
    };
    // The index 0 starts the chain at the first entry. That is the first global interceptor, or
    // LaunchInterceptor if the three configurable lists are all empty.
    Interceptor.Chain chain = new RealInterceptorChain(
        client, request, interceptors, internalCallback, 0);
    try {
      chain.proceed(request);
    } catch (Exception e) {
      internalCallback.onFailure(e);
    }
  }

  @Override
  public void enqueue(Callback callback) {
    // Each enqueue wraps the callback in a new AsyncCall, so calling it twice schedules this same
    // request twice.
    client.dispatcher().enqueue(new AsyncCall(callback));
  }

  @Override
  public Request request() {
    return request;
  }

  /**
   * This is an inner class rather than a static one, so it reads the enclosing call's request for
   * its name and runs the enclosing launch.
   */
  final class AsyncCall extends NamedRunnable {
    private final Callback responseCallback;

    AsyncCall(Callback responseCallback) {
      super("Portal-Call:%s", request.url());
      this.responseCallback = responseCallback;
    }

    @Override
    protected void execute() {
      launch(responseCallback);
    }
  }
}
