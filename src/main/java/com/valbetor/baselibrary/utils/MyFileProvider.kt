/*
 * An empty FileProvider subclass that takes all its behaviour from FileProvider.
 */
package com.valbetor.baselibrary.utils

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider() {


}
