package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** The activity that shows this view, found as ActivityFinder finds it. */
fun View.getActivity(): AppCompatActivity? = ActivityFinder.findActivity(this)

/** The activity under this context's wrappers, if there is one. */
fun Context.getActivity(): AppCompatActivity? = ActivityFinder.findActivity(this)
