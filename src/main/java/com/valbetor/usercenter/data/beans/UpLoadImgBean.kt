/*
 * Pairs an image id with a local Uri, a remote URL string, or both; constructors leave omitted
 * strings empty and the Uri null.
 */
package com.valbetor.usercenter.data.beans

import android.net.Uri

class UpLoadImgBean {
    var imageId: String = ""

    var imageUri: Uri? = null

    var imageUrl: String = ""

    constructor(){}

    constructor(imageId: String, imageUri: Uri?, imageUrl: String = "") {
        this.imageId = imageId
        this.imageUri = imageUri
        this.imageUrl = imageUrl
    }

    constructor(imageId: String, imageUrl: String) {
        this.imageId = imageId
        this.imageUrl = imageUrl
    }
}
