/*
 * Defines daily-active report events. Every subclass has id "dau" and is a critical Other-category
 * event whose data holds only report_type. The private constructor limits subclasses to the nested
 * ones.
 */
package com.tencent.blackkey.backend.frameworks.statistics.report

import com.tencent.blackkey.backend.frameworks.statistics.Statistics

abstract class AbstractReport private constructor(reportType: String) : Statistics.Event {
    /**
     * Only this subclass supplies extra values; the others keep the empty default map.
     */
    class ExtraDataReport(reportType: String, private val extraData: Map<String, String>) :
        AbstractReport(reportType) {
        override val extra: Map<String, String>
            get() = extraData
    }

    class ReportTypeOne : AbstractReport("1")

    class ReportTypeTwo : AbstractReport("2")

    class ReportTypeThree : AbstractReport("3")

    class ReportTypeFour : AbstractReport("4")

    override val afterUid: Boolean
        get() = false
    override val category: Statistics.EventCategory
        get() = Statistics.EventCategory.Other
    override val critical: Boolean
        get() = true
    override val data: Map<String, String> = mapOf("report_type" to reportType)

    override val extra: Map<String, String> = LinkedHashMap()

    override val id: String
        get() = "dau"
}
