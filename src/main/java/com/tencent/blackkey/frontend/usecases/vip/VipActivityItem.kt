package com.tencent.blackkey.frontend.usecases.vip

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.tme.platform.ui_delegation.contracts.UI
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The list of the VIP page (vip_activity): the user's nick and, for a user who is no VIP, the pay
 * button. Paying is a billing service that the app has no part of here: a tap on the button is
 * answered as not paid, and the user stays what the user is.
 */
open class VipActivityItem : IListViewModel(0) {

    // 25 is the data binding variable id of the cells
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>()
            .map(VipNickItem::class.java, 25, R.layout.vip_nick_cell)
            .map(VipReasonItem::class.java, 25, R.layout.vip_reason_cell)
            .map(VipPrivilegeItem::class.java, 25, R.layout.vip_privilege_cell)
            .map(VipPayItem::class.java, 25, R.layout.vip_pay_cell)
    )

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    init {
        val user = BaseContext.get().getManager(UserManager::class.java).user()
        add(VipNickItem(user?.nickname))
        if (user?.isVip != true) {
            add(VipPayItem("开通会员").apply {
                operationDelegation = { _: View, operation: Int, _: ICell -> operation == 99 && pay() }
            })
        }
    }

    /** No payment can be made: the answer is always "not paid". */
    private fun pay(): Boolean {
        UI.toast("支付未完成")
        return true
    }
}
