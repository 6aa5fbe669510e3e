/*
 * Marker type that adds no members to `ICell`; cells are only tagged by type.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.cell.ICell

interface IExitFadeCell : ICell
