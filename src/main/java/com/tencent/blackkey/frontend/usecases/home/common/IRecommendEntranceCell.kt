/*
 * Extends ITjReportCell with a trace string for recommend-entrance cells.
 */
package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.cell.ITjReportCell

interface IRecommendEntranceCell : ITjReportCell {
    val trace: String
}
