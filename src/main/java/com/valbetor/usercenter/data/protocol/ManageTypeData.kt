/*
 * Wraps a mutable list of text/value pairs in one data object.
 */
package com.valbetor.usercenter.data.protocol

data class ManageTypeData(val list: MutableList<ManageTypeInfo>)
