/*
 * Builds launchers that read the request destination's real path as a fully qualified class name,
 * load and instantiate that class by reflection as a PortalMethod, and return the Observable that
 * its invoke produces. Each step (checking the destination, loading the class, creating the
 * instance, invoking it) catches its exceptions and returns a failed response from
 * Util.createFailedResponse instead of throwing. The factory is registered under the name
 * "method".
 */
package com.tencent.portal.internal.launchers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.portal.Launcher;
import com.tencent.portal.PortalException;
import com.tencent.portal.PortalMethod;
import com.tencent.portal.Request;
import com.tencent.portal.Response;
import com.tencent.portal.internal.Util;

import io.reactivex.Observable;

public class MethodLauncherFactory implements Launcher.Factory {

    @Override
    @NonNull
    public Launcher newLauncher(@NonNull Request request) {
        return new MethodLauncher(request);
    }

    @Override
    @NonNull
    public String name() {
        return "method"; // "method" represent this launcher -- method launcher
    }

    private static final class MethodLauncher implements Launcher {

        @NonNull
        private Request request;

        MethodLauncher(@NonNull Request request) {
            this.request = request;
        }

        @SuppressWarnings({"unchecked", "TryWithIdenticalCatches"})
        @Override
        public Observable<Response> launch() {
            // Rejects both a missing destination and an empty real path before any reflection is
            // attempted, so both cases report the destination message.
            if (request.destination() == null ||
                    TextUtils.isEmpty(request.destination().realPath())) {
                return Util.createFailedResponse(new PortalException("request.destination() == null"));
            }

            if (TextUtils.isEmpty(request.destination().realPath())) {
                return Util.createFailedResponse(new PortalException("request.destination().realPath() == null"));
            }
            // the real path is the fully qualified name of a PortalMethod class
            String methodClazzName = request.destination().realPath();

            Class clazz = null;
            try {
                // Class.forName runs the named class's static initializers, and an unknown name
                // throws ClassNotFoundException, which the catch below turns into a failed
                // response.
                clazz = Class.forName(methodClazzName);
            } catch (Exception e) {
                return Util.createFailedResponse(
                        new PortalException("error while create class from " + methodClazzName)
                );
            }
            if (clazz == null) {
                return Util.createFailedResponse(
                        new PortalException("clazz == null")
                );
            }

            PortalMethod method = null;

            try {
                // newInstance needs an accessible no-argument constructor, and a loaded class that
                // is not a PortalMethod fails the cast with ClassCastException; both are caught as
                // creation errors.
                method = (PortalMethod) clazz.newInstance();
            } catch (Exception e) {
                return Util.createFailedResponse(
                        new PortalException("error while create instance for " + methodClazzName)
                );
            }
            if (method == null) {
                return Util.createFailedResponse(
                        new PortalException("method == null")
                );
            }

            try {
                // The PortalMethod builds the response stream itself; only exceptions thrown while
                // building it are caught here, and errors emitted later travel through the
                // returned Observable.
                return method.invoke(request);
            } catch (Exception e) {
                return Util.createFailedResponse(
                        new PortalException("error while invoking " + methodClazzName + ".invoke(Request)")
                );
            }
        }
    }
}
