/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of playback of a device's card, quick, sync and cloud playback, LAN videos (part 5).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 */
package com.jaltatia.ipc.core;

import org.robolectric.annotation.Implements;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class PlaybackSdk extends MediaSdk {
}
