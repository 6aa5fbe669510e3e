/*
 * Outcome of a login request, with its context and optional extras.
 */
package com.tencent.blackkey.frontend.usecases.login

import android.content.Context
import android.os.Bundle

class Result(val succeed: Boolean, val context: Context, val extra: Bundle?)
