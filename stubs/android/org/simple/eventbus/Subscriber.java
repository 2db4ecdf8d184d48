// Stand-in for AndroidEventBus (not served by any registry here): org.simple.eventbus.Subscriber.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method that receives the events posted with the same tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * Unlike AndroidEventBus, where the tag has a default, this stub gives it none, so every use
     * must name a tag.
     */
    String tag();

    ThreadMode mode() default ThreadMode.MAIN;
}
