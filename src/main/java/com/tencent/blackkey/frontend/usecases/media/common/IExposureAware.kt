/*
 * A cell with a read-write exposing flag that other code can set and query.
 */
package com.tencent.blackkey.frontend.usecases.media.common

import com.tencent.blackkey.frontend.frameworks.cell.ICell

interface IExposureAware : ICell {
    var exposing: Boolean
}
