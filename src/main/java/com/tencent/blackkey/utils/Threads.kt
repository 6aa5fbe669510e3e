/*
 * Runs a block on one of four RxJava schedulers: background, io, single or the Android main
 * thread. Each scheduler has an overload that waits the given number of milliseconds. Every helper
 * returns at once and drops the Disposable from scheduleDirect, so a block handed to them cannot
 * be cancelled through these functions.
 */
package com.tencent.blackkey.utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

fun bg(block: () -> Unit) { RxSchedulers.background().scheduleDirect { block() } }

fun io(block: () -> Unit) { Schedulers.io().scheduleDirect { block() } }

fun single(block: () -> Unit) { Schedulers.single().scheduleDirect { block() } }

fun ui(block: () -> Unit) { AndroidSchedulers.mainThread().scheduleDirect { block() } }

fun bg(block: () -> Unit, delay: Long) { RxSchedulers.background().scheduleDirect({ block() }, delay, TimeUnit.MILLISECONDS) }

fun io(block: () -> Unit, delay: Long) { Schedulers.io().scheduleDirect({ block() }, delay, TimeUnit.MILLISECONDS) }

fun single(block: () -> Unit, delay: Long) { Schedulers.single().scheduleDirect({ block() }, delay, TimeUnit.MILLISECONDS) }

fun ui(block: () -> Unit, delay: Long) { AndroidSchedulers.mainThread().scheduleDirect({ block() }, delay, TimeUnit.MILLISECONDS) }
