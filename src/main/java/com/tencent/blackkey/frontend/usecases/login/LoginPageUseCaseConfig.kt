package com.tencent.blackkey.frontend.usecases.login

import android.content.Context
import android.os.Bundle
import com.tencent.portal.Portal
import com.tencent.portal.Response
import io.reactivex.Single

/**
 * The app's login config: a login request opens the login page (LoginActivity) and succeeds when
 * the page closes with the user signed in; leaving it by "not now" fails it. Buying VIP has no
 * page here: it answers not bought, as the default does.
 */
class LoginPageUseCaseConfig : ILoginUseCaseConfig {

    override fun requestLogin(context: Context): Single<Result> =
        Portal.from(context).url(LOGIN_URL)
            // The page asked for by a job shows "not now", so the user can decline and go back.
            .param(LoginActivity.ARG_SHOW_IGNORE_BUTTON, true)
            .launch()
            // CONTINUE only says that the page is shown; its own answer comes when it closes.
            .filter { it.status() != Response.Status.CONTINUE }
            .firstOrError()
            .map { Result(it.status() == Response.Status.SUCCESS, context, null) }

    override fun showBuyVip(context: Context, bundle: Bundle?): Single<Result> =
        DefaultUseCaseConfig().showBuyVip(context, bundle)

    private companion object {
        const val LOGIN_URL = "portal://blackkey/login"
    }
}
