/*
 * Generic list response: status code, message and a nullable item list.
 */
package com.valbetor.baselibrary.data.protocol

open class BaseListResp<T>(val rspCod:String, val rspMsg:String, val rspList:List<T>?)
