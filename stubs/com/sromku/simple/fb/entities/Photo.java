// Stand-in for Simple Facebook's Photo (com.sromku.simple.fb.entities): a photo to publish, made from a_2.
package com.sromku.simple.fb.entities;

import android.graphics.Bitmap;

public class Photo {

    public final String message;
    public final Bitmap image;

    public Photo(a_2 builder, byte unused) {
        message = builder.a;
        image = builder.c;
    }
}
