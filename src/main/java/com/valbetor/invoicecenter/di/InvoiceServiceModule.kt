/*
 * Dagger module that binds InvoiceApi to InvoiceServiceImpl: any request for InvoiceApi receives
 * the InvoiceServiceImpl instance that Dagger builds and passes in.
 */
package com.valbetor.invoicecenter.di

import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.binding.InvoiceServiceImpl
import dagger.Module
import dagger.Provides

@Module
class InvoiceServiceModule {
    @Provides
    fun provideInvoiceService(service: InvoiceServiceImpl): InvoiceApi {
        return service
    }
}
