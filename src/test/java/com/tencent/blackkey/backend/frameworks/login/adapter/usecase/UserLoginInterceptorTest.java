/*
 * Builds a BaseContext with empty mappings, loads the registry through the first manager, and
 * takes the first interceptor that UserUseCaseInject returns. Nobody signs in, so each use case
 * meets the signed-out case. A case that declares a need for a user or a VIP gets a
 * UserCheckException carrying the message shown. A case declaring neither need completes. A use
 * case with no login interface gets null back instead of a stream.
 */
package com.tencent.blackkey.backend.frameworks.login.adapter.usecase;

import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tencent.blackkey.apn.restrict.INetworkRestrict;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.AppEnv;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.common.frameworks.runtime.ConfigMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.ManagerMappingInitializer;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.common.frameworks.runtime.ProcessInfo;
import com.tencent.blackkey.common.frameworks.usecase.RequestValue;
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue;
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase;
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.usecase.DeleteSongRecommend;

import io.reactivex.Single;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login check that UserUseCaseInject puts before the use cases: with no one signed in, a use
 * case that needs a user (or a VIP) is refused as not logged in; other use cases are not checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class UserLoginInterceptorTest {


    /** A use case that declares what it needs as LoginCondition does. */
    static class Needs extends SingleUseCase<RequestValue, ResponseValue> implements LoginCondition {
        /**
         * user is what isReady returns and vip is what isValid returns, so Needs(true, false)
         * declares a user need only.
         */
        private final boolean user;
        private final boolean vip;

        Needs(boolean user, boolean vip) {
            this.user = user;
            this.vip = vip;
        }

        @Override
        public boolean isReady() {
            return user;
        }

        @Override
        public boolean isValid() {
            return vip;
        }

        @Override
        protected Single<ResponseValue> execute(RequestValue request) {
            return Single.just(new ResponseValue() {});
        }
    }

    @Test
    public void signedOutUserIsRefusedWhereAUserIsNeeded() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // Both mapping initializers are empty, so managers come only from the registry loaded a
        // few lines below.
        BaseContext context = new BaseContext(app,
                new ProcessInfo(app, app.getPackageName(), app.getPackageName() + ":player"),
                new AppEnv(app, 1L, "", true, null), Collections.emptyList(),
                new ConfigMappingInitializer() {
                    public void initiateMapping(Map<Class<?>, Class<?>> mapping) {}
                    public void onInjected(Context c) {}
                },
                new ManagerMappingInitializer() {
                    public void initiateMapping(Map<Class<? extends IManager>, Class<? extends IManager>> mapping) {}
                    public void onInjected(Context c) {}
                });
        app.context = context;
        // The first manager made loads the registry that the package names.
        app.registryPackage = "com.tencent.blackkey.common.frameworks.runtime.registry";
        context.getManager(INetworkRestrict.class);
        app.registryPackage = null;

        // The cast relies on UserLoginInterceptor being first in the list; any other first
        // interceptor would throw ClassCastException here.
        UserLoginInterceptor interceptor = (UserLoginInterceptor) new UserUseCaseInject().getInterceptors(context).get(0);
        // The interceptor is called directly with a fresh handler rather than through the handler
        // running the use case.
        UseCaseHandler handler = new UseCaseHandler();

        // A user need with no VIP need is refused.
        interceptor.handleUseCase(handler, new Needs(true, false)).test()
                .assertError(e -> e instanceof UserCheckException && "没有登录".equals(e.getMessage()));
        // A VIP need alone is refused with the same exception type and the same message as a user
        // need.
        interceptor.handleUseCase(handler, new Needs(false, true)).test()
                .assertError(e -> e instanceof UserCheckException && "没有登录".equals(e.getMessage()));
        // Neither need is declared, so the interceptor's stream completes without error.
        interceptor.handleUseCase(handler, new Needs(false, false)).test().assertComplete();
        // a use case that declares its needs as IRequireUserLoginState (deleting a song recommendation needs a user)
        interceptor.handleUseCase(handler, new DeleteSongRecommend()).test()
                .assertError(e -> e instanceof UserCheckException && "没有登录".equals(e.getMessage()));
        // A plain SingleUseCase with no login interface gets null from handleUseCase; this is how
        // "not checked" shows.
        assertNull(interceptor.handleUseCase(handler, new SingleUseCase<RequestValue, ResponseValue>() {
            @Override
            protected Single<ResponseValue> execute(RequestValue request) {
                return Single.just(new ResponseValue() {});
            }
        }));
    }
}
