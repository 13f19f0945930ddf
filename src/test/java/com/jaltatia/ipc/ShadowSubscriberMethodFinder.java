/*
 * Wraps the event bus finder's findSubscriberMethods. The real method runs unchanged, and this
 * shadow then makes each found handler's Method accessible for reflective calls before returning
 * the same list.
 */
package com.jaltatia.ipc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part for the event bus: on a phone, reflection may call a public method of a class
 * that is not public (ART checks the method alone), and the app's event handlers are such methods
 * of anonymous classes. The JVM refuses those calls, so this shadow makes each handler method the
 * event bus finds accessible, as it is on a phone.
 */
@Implements(className = "de.greenrobot.event.SubscriberMethodFinder", isInAndroidSdk = false)
public class ShadowSubscriberMethodFinder {

    @RealObject
    private Object realFinder;

    @Implementation
    protected List<?> findSubscriberMethods(Class<?> subscriberClass) throws Exception {
        // The @Direct reflector calls the real implementation rather than this shadow, so the call
        // does not loop back here.
        List<?> found = reflector(FinderReflector.class, realFinder).findSubscriberMethods(subscriberClass);
        for (Object subscriberMethod : found) {
            // Each found entry keeps its Method in a private field named method, and that field
            // must be made accessible before it can be read.
            Field method = subscriberMethod.getClass().getDeclaredField("method");
            method.setAccessible(true);
            ((Method) method.get(subscriberMethod)).setAccessible(true);
        }
        return found;
    }

    @ForType(className = "de.greenrobot.event.SubscriberMethodFinder")
    interface FinderReflector {
        @Direct
        List<?> findSubscriberMethods(Class<?> subscriberClass);
    }
}
