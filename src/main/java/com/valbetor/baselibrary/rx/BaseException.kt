/*
 * Error carrying a numeric status and a message, produced by the response mappers.
 */
package com.valbetor.baselibrary.rx

class BaseException(val status: Int, val msg: String): Throwable()
