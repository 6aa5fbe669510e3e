package com.tencent.blackkey.backend.frameworks.login.error

import com.tencent.blackkey.backend.frameworks.login.step.LoginStepType

/**
 * The error package's name for the login steps that LoginStepType lists.
 */
typealias LoginErrorStep = LoginStepType
