// Stand-in for Simple Facebook's Photo (com.sromku.simple.fb.entities): a photo to publish, made from a_2;
// the stand-in publishes nothing of it.
package com.sromku.simple.fb.entities;

public class Photo {

    public Photo(a_2 builder, byte unused) {
    }
}
