// Stand-in for Simple Facebook's Photo.Builder (com.sromku.simple.fb.entities, named a_2 by the callers): the
// photo's message (a) and image (c).
package com.sromku.simple.fb.entities;

import android.graphics.Bitmap;

public class a_2 {

    public String a;
    public Bitmap c;
}
