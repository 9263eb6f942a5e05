package com.valbetor.umepos;

import android.graphics.ImageDecoder;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's image decoding: Robolectric's (legacy) ImageDecoder decodes streams, arrays and
 * assets, but has no entry for the file descriptor that ImageView.setImageURI opens for a file or
 * content Uri on SDK 31+; this one reads that descriptor as a stream and decodes as Robolectric does.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = Build.VERSION_CODES.P)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation(minSdk = Build.VERSION_CODES.S)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }
}
