// Stand-in for AndroidEventBus (not served by any registry here): org.simple.eventbus.ThreadMode.
package org.simple.eventbus;

/**
 * Where a subscriber runs: MAIN on the main looper, POST on the posting thread, ASYNC on a new thread.
 */
public enum ThreadMode {
    MAIN, POST, ASYNC
}
