package com.valbetor.goodscenter.data.protocol

import java.io.Serializable

/**
 * Serializable category tree node; children is nullable and reassignable.
 */
data class ChooseCategoryBean(
    val categoryName: String,
    val categoryId: Int,
    var children: List<ChooseCategoryBean>?
) : Serializable
