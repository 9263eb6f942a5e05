/*
 * Generic response wrapper holding an integer code, message and typed data.
 */
package com.valbetor.baselibrary.data.protocol

open class BaseResp<T>(val code:Int, val message:String, val data:T)
