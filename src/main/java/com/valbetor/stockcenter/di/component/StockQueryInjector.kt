/*
 * Dependency injection entry point for StockQueryActivity.
 */
package com.valbetor.stockcenter.di.component

import com.valbetor.stockcenter.ui.activity.StockQueryActivity

interface StockQueryInjector {
  fun inject(stockQueryActivity: StockQueryActivity)
}
