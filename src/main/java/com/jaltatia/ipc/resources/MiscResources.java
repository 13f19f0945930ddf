package com.jaltatia.ipc.resources;

import com.jaltatia.ipc.R;

/**
 * Raw resource ids; they identify the files, so read the bytes through Resources.openRawResource.
 */
public final class MiscResources {

	public static final int beep = R.raw.beep;

	public static final int realm_properties = R.raw.realm_properties;
}
