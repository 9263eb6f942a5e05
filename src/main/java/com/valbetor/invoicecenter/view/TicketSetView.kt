/*
 * Shows a TicketSetModel, the type both getTicketSet and saveTicketSet emit, plus a no-argument
 * callback.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.baselibrary.mvp.view.BaseView

interface TicketSetView : BaseView {

    fun showTicketSet(ticketSet: TicketSetModel)

    fun onTicketSetDone()
}
