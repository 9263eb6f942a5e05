/*
 * Event whose single openIt flag carries an on or off choice.
 */
package com.valbetor.baselibrary.data.event

data class InvoiceServiceSwitchEvent(val openIt:Boolean)
