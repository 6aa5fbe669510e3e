/*
 * Hook for choosing a different reporter per event; TrackerImpl calls only the first registered
 * one, and a null answer leaves its default reporter in charge.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import com.tencent.blackkey.backend.frameworks.statistics.reporter.StatisticsReporter
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface ConsumerOverride : IInjectMulti {

    fun overrideConsumer(event: Statistics.Event): StatisticsReporter?
}
