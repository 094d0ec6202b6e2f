// Stand-in for Simple Facebook's OnPublishListener (com.sromku.simple.fb.b, named d by the callers): hears how
// a publish ended; both hooks do nothing unless overridden.
package com.sromku.simple.fb.b;

public class d {

    public void onComplete(String postId) {
    }

    public void onFail(String reason) {
    }
}
