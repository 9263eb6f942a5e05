/*
 * Gives Glide a circle-cropping bitmap transformation whose identity is one fixed ID. equals,
 * hashCode and the disk-cache key all come from that ID, so every instance counts as the same
 * transformation and cached results are shared among them.
 */
package com.valbetor.baselibrary.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for header images (ImageLoader.loadImageWithTransform): crops the image
 * to the circle inscribed in its centre square.
 */
public class ImageTransformer extends BitmapTransformation {

    private static final String ID = "com.valbetor.baselibrary.utils.ImageTransformer";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any ImageTransformer equals any other, which matches the constant hashCode; Glide's
        // memory cache needs these two to agree.
        return o instanceof ImageTransformer;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
