package com.valbetor.umepos;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's image decoder: a device decodes an opened image file (ImageView.setImageURI of a
 * file); Robolectric's legacy decoder has no decoder for SDK 35's nCreate(FileDescriptor, length,
 * …), so this one reads the file as a stream, as ImageDecoder itself does with a file it cannot
 * seek, and leaves everything else to Robolectric.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class ShadowImageFileDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = 35)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
