package com.tencent.blackkey.frontend.usecases.debug.hosttype

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The host type sheet's one cell (debug_host_type_choice_cells): a tap on one of its options goes to
 * the sheet as an operation on the tapped option's view.
 */
class HostTypeOperationListener : IItemViewModel()
