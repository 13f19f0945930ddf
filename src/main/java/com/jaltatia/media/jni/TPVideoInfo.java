package com.jaltatia.media.jni;

/**
 * Java holder for a native video-info object; codec, width and height are plain fields and reach
 * native only through SyncToNative or the three-argument constructor.
 */
public class TPVideoInfo
{
	private long mNativePointer;
	private boolean mIsAttached;
	public int codec;
	public int width;
	public int height;

	public TPVideoInfo()
	{
		mNativePointer = nativeConstruct();
		mIsAttached = false;
	}

	/**
	 * Call after changing the public fields, since writes to them are not seen by native code
	 * until then.
	 */
	public void SyncToNative(){
		nativeSetInfo(codec, width, height, mNativePointer);
	}

	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			// The native object is freed here only while mIsAttached is false; this class never
			// sets it true.
			if (!mIsAttached)
			{
				nativeFinalize(mNativePointer);
			}
		} finally
		{
			super.finalize();
		}
	}

	public long getNativePointer()
	{
		return mNativePointer;
	}

	public TPVideoInfo(int codec, int width, int height)
    {
        this.codec = codec;
        this.width = width;
        this.height = height;
        mNativePointer = nativeConstruct();
        mIsAttached = false;
		nativeSetInfo(codec, width, height, mNativePointer);

    }

	private native long nativeConstruct();

	private native void nativeFinalize(long pointer);

	private native void nativeSetInfo(int codec, int width, int height, long pointer);

}
