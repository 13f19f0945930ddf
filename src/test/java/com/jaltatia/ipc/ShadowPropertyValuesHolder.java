/*
 * Replaces the float-setter lookup and call of PropertyValuesHolder. nGetFloatMethod finds the
 * setter by reflection and returns a handle, and nCallFloatMethod uses that handle to call the
 * setter on the target.
 */
package com.jaltatia.ipc;

import android.animation.PropertyValuesHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The host's part for property animations: on a phone, an animator finds a float setter such as
 * setProgress(float) through JNI, which reaches a private one as well (ProgressButton's). The JVM's
 * reflection finds public setters alone, so this shadow finds and calls them the way JNI does.
 */
@Implements(value = PropertyValuesHolder.class, isInAndroidSdk = false)
public class ShadowPropertyValuesHolder extends org.robolectric.shadows.ShadowPropertyValuesHolder {

    /**
     * The setters found so far; a handle is a setter's position in this list plus one, so the
     * first handle is 1.
     */
    private static final ArrayList<Method> SETTERS = new ArrayList<>();

    @Implementation
    protected static long nGetFloatMethod(Class<?> targetClass, String methodName) {
        for (Class<?> type = targetClass; type != null; type = type.getSuperclass()) {
            try {
                // getDeclaredMethod sees only the methods declared by one class, private ones
                // included, so the loop walks up through the superclasses.
                Method setter = type.getDeclaredMethod(methodName, float.class);
                setter.setAccessible(true);
                SETTERS.add(setter);
                return SETTERS.size();
            } catch (NoSuchMethodException e) {
                // JNI looks in the superclasses too
            }
        }
        // Reached only when no class in the chain declares a float setter of that name.
        throw new NoSuchMethodError(methodName);
    }

    @Implementation
    protected static void nCallFloatMethod(Object target, long methodID, float arg) throws Exception {
        SETTERS.get((int) methodID - 1).invoke(target, arg);
    }
}
