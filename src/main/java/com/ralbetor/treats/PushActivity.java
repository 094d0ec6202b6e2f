/*
 * Holds the sender values DisplayMessageReceiver compares and one static instance of that
 * receiver.
 */
package com.ralbetor.treats;

import android.content.BroadcastReceiver;

public class PushActivity extends MainActivity
{
    static String fromSender;
    static String senderId;
    static BroadcastReceiver receiver = new DisplayMessageReceiver();
}
