/*
 * Lists one members-injection method per invoice activity, in the shape a Dagger component uses to
 * fill an activity's injected fields. Each activity calls the overload that matches its own type.
 * The overload is chosen at compile time, so a new activity needs its own entry here for that call
 * to compile.
 */
package com.valbetor.invoicecenter.di

import com.valbetor.invoicecenter.ui.activity.InvoiceDetailActivity
import com.valbetor.invoicecenter.ui.activity.InvoiceListActivity
import com.valbetor.invoicecenter.ui.activity.InvoiceLoginActivity
import com.valbetor.invoicecenter.ui.activity.ModifyInvoiceSetActivity
import com.valbetor.invoicecenter.ui.activity.ModifyPrinterActivity
import com.valbetor.invoicecenter.ui.activity.NoteListActivity
import com.valbetor.invoicecenter.ui.activity.PrinterSetActivity
import com.valbetor.invoicecenter.ui.activity.TicketModelSetActivity

interface ActivityInjector {
    fun inject(activity: InvoiceListActivity)

    fun inject(activity: InvoiceDetailActivity)

    fun inject(activity: ModifyInvoiceSetActivity)

    fun inject(activity: InvoiceLoginActivity)

    fun inject(activity: PrinterSetActivity)

    fun inject(activity: NoteListActivity)

    fun inject(activity: ModifyPrinterActivity)

    fun inject(activity: TicketModelSetActivity)
}
