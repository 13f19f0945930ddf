/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings II, second half: control, screen, display, Wi-Fi, phone, WeChat, faces, firmware, fisheye (part 7).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 */
package com.jaltatia.ipc.core;

import org.robolectric.annotation.Implements;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SettingAtoFMoreSdk extends SettingAtoFSdk {
}
