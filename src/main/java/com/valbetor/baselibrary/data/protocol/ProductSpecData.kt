/*
 * Mutable product specification record that holds a SpecAttrVo list, and every property has a
 * default.
 */
package com.valbetor.baselibrary.data.protocol

data class ProductSpecData(
        var productId: Int = 0,
        var specAttrVoList: MutableList<SpecAttrVo> = ArrayList(),
        var specId: Int = 0,
        var specName: String = ""
)
