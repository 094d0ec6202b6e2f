// Stand-in for Simple Facebook's Photo (com.sromku.simple.fb.entities): a photo to publish, made from its
// Builder (the photo's name, or message, and image); the stand-in publishes nothing of it.
package com.sromku.simple.fb.entities;

import android.graphics.Bitmap;

public class Photo {

    public Photo(Builder builder) {
    }

    public static class Builder {

        public String name;
        public Bitmap image;
    }
}
