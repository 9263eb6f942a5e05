package com.valbetor.goodscenter.data.protocol

/**
 * Immutable holder for a single spec name string.
 */
data class SpecInfo(val specName:String

)
