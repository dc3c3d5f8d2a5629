/*
 * Routes delayed runnables to one of three handlers chosen by index, through a single shared
 * instance. Index 0 uses the looper of the thread that first calls getInstance. Indexes 1 and 2
 * each get their own minimum-priority HandlerThread, started on first use.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.security.InvalidParameterException;

public class ThreadDispatcher {

    private final static String threadNames[] = {"thread_ui", "thread_background", "thread_data"};
    private static final Handler[] handlers = new Handler[3];

    private ThreadDispatcher() {
        // new Handler() binds to the calling thread's looper and throws if that thread has none,
        // so the first getInstance call must come from a thread with a looper. Because handlers[0]
        // is set here, getHandler never starts a thread for index 0.
        handlers[0] = new Handler();
    }

    public static ThreadDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void postDelayed(final int index, final Runnable r, final long delayMillis) {
        getHandler(index).postDelayed(r, delayMillis);
    }

    private Handler getHandler(int index) {
        // Only indexes 0, 1 and 2 are accepted. Anything else throws InvalidParameterException.
        if (index < 0 || index >=3) {
            throw new InvalidParameterException();
        }
        // The null check is repeated inside the lock on the array, so two callers asking for the
        // same new index start one thread between them.
        if (handlers[index] == null) {
            synchronized (handlers) {
                if (handlers[index] == null) {
                    HandlerThread handlerThread = new HandlerThread(threadNames[index]);
                    if (index != 0) {
                        handlerThread.setPriority(Thread.MIN_PRIORITY);
                    }
                    handlerThread.start();
                    // getLooper waits until the started thread has prepared its looper, so the
                    // handler is usable as soon as it is stored.
                    Handler handler = new Handler(handlerThread.getLooper());
                    handlers[index] = handler;
                }
            }
        }
        return handlers[index];
    }

    private static class Holder {
        private static ThreadDispatcher INSTANCE = new ThreadDispatcher();
    }
}
