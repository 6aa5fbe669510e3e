/*
 * Extends ICell with a mutable tjReport string each implementing cell must hold.
 */
package com.tencent.blackkey.frontend.frameworks.cell

interface ITjReportCell : ICell {
    var tjReport: String
}
