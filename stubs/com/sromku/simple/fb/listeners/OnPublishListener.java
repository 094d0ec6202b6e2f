// Stand-in for Simple Facebook's OnPublishListener (com.sromku.simple.fb.listeners): hears how a publish
// ended; both hooks do nothing unless overridden.
package com.sromku.simple.fb.listeners;

public class OnPublishListener {

    public void onComplete(String postId) {
    }

    public void onFail(String reason) {
    }
}
