/*
 * Pairs a display text with its value; equality compares both fields.
 */
package com.valbetor.usercenter.data.protocol

data class ManageTypeInfo(val text: String, val value: String)
