package com.jaltatia.media.common;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.media.jni.JNIGLProgram;
import com.jaltatia.media.jni.JNIShaderBuildOption;
import com.jaltatia.media.jni.TPAVFrame;
import com.jaltatia.media.jni.TPDisplayInfo;
import com.jaltatia.media.rendercomponent.Video.GLProgram;

public class TPGLRenderer {
	private static final String TAG = "TPGLRenderer";

	private GLProgram mGLProgram;
	private TPDisplayInfo mDisplayInfo;
	private int mDisplayMode = 0;
	private boolean mStopAnimation = false;
	private int mScreenWidth;
	private int mScreenHeight;
	private boolean mNeedUpdateShaderProgramOption = true;
	
	protected int mBackgroundColor = 0;
	protected int mScaleMode = 0;
	protected float mDisplayRatio = 0.f;
	protected int mVerticalOffset = 0;

	private void buildProgram(boolean buildOption) {
		/* Build shader program */
		if (buildOption) {
			JNIShaderBuildOption shaderOption = new JNIShaderBuildOption(false, false, false, false, 0, mDisplayMode);
			mGLProgram.buildProgram(shaderOption);
			mNeedUpdateShaderProgramOption = false;
		} else {
			mGLProgram.buildProgram();
		}
	}

	private float changeXCoordinate2Vertices(int x) {
		// Maps pixel x to GL space: 0 gives -1, width gives +1; e.g. width 1000, x 750 gives 0.5.
		return ((float) (2 * x - mScreenWidth)) / mScreenWidth;
	}

	private float changeYCoordinate2Vertices(int y) {
		// Y is flipped since screen rows grow downward: 0 gives +1, height gives -1.
		return ((float) (mScreenHeight - 2 * y)) / mScreenHeight;
	}

	private void createProgram(int videoCodecType) {
			switch (videoCodecType) {
			case 10:
				mGLProgram = new JNIGLProgram(0);
				break;
			case 11:
				mGLProgram = new JNIGLProgram(1);
				break;
			default:
				break;
			}
			if (null != mGLProgram) {
				if (null != mDisplayInfo) {
					mGLProgram.setDisplayInfo(mDisplayInfo);
				}
				mGLProgram.setBackgroundColor(mBackgroundColor);
				// Offset is passed as a fraction of screen height; onSurfaceChanged must have run
				// first or height is zero.
				mGLProgram.setScaleMode(mScaleMode, mDisplayRatio, (float)mVerticalOffset / (float)mScreenHeight);
				mGLProgram.setScreenRatio(mScreenHeight / (float) mScreenWidth);
			}
	}

	public int cancelZoom() {
		if (null != mGLProgram) {
			return mGLProgram.cancelZoom();
		}
		return 0;
	}

	public int doubleClick(int x, int y) {
		if (null != mGLProgram) {
			return mGLProgram.doubleClick(changeXCoordinate2Vertices(x), changeYCoordinate2Vertices(y));
		}
		return 0;

	}

	public int doubleTouch(int order, int x1, int y1, int x2, int y2) {
		if (null != mGLProgram) {
			return mGLProgram.doubleTouch(order, changeXCoordinate2Vertices(x1), changeYCoordinate2Vertices(y1),
                    changeXCoordinate2Vertices(x2), changeYCoordinate2Vertices(y2));
		}
		return 0;
	}

	public int getDisplayMode() {
		return mDisplayMode;
	}

	public void getDisplayParams(TPByteArray params) {
		if (null != mGLProgram) {
			mGLProgram.getDisplayParams(params);
		}
	}

	public int getDisplayParamsLength() {
		if (null != mGLProgram) {
			return mGLProgram.getDisplayParamsLength();
		}
		return 0;
	}
	
	public float getDisplayRatio() {
		return mDisplayRatio;
	}
	
	public int getScaleMode() {
		return mScaleMode;
	}

	public int getVerticalOffset() {
		return mVerticalOffset;
	}
	
	public int getVideoBackgroundColor() {
		return mBackgroundColor;
	}
	
	public boolean onDraw(TPAVFrame frame, boolean needRebuildTexture) {
		// The program is created lazily from the first non-null frame; codec values other than 10
		// and 11 leave it null and nothing is drawn.
		if (null == mGLProgram) {
			if (null != frame) {
				createProgram(frame.format);
			}
			if (null == mGLProgram) {
				return false;
			}
			buildProgram(true);
		}

		// A display mode change takes effect here by rebuilding the shader with the new option on
		// the next frame.
		if (mNeedUpdateShaderProgramOption) {
			buildProgram(true);
		}

		if (!mGLProgram.hasTextureBuilt() || needRebuildTexture) {
			mGLProgram.buildTextures(frame);
		}

		int drawResult = mGLProgram.drawFrame();

		// Results 1, 2 and 3 ask for another frame; stopAnimation forces false regardless.
		return (drawResult == 2 || drawResult == 1 || drawResult == 3) && !mStopAnimation;
	}

	public void onSurfaceChanged(int width, int height) {
		mScreenWidth = width;
		mScreenHeight = height;

		JNIGLProgram.setViewPort(0, 0, mScreenWidth, mScreenHeight);
		if (null != mGLProgram) {
			mGLProgram.setScreenRatio(mScreenHeight / (float) mScreenWidth);
		}
	}

	public void onSurfaceCreated() {
		if (null != mGLProgram) {
			// After surface recreation the GL objects are lost, so the existing program is rebuilt
			// without a new option.
			buildProgram(false);
		}
	}

	public void setDisplayInfo(TPDisplayInfo displayInfo) {
		mDisplayInfo = displayInfo;
	}

	public boolean setDisplayMode(int mode) {
		if (mDisplayMode != mode) {
			mDisplayMode = mode;
			mNeedUpdateShaderProgramOption = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Stored only; reaches the program the next time createProgram runs.
	 */
	public void setScaleMode(int scaleMode) {
		mScaleMode = scaleMode;
	}
	
	public void setScaleMode(int scaleMode, float displayRatio, int verticalOffset) {
		mScaleMode = scaleMode;
		mDisplayRatio = displayRatio;
		mVerticalOffset = verticalOffset;
	}

	public void setVideoBackgroundColor(int backgroundColor) {
		mBackgroundColor = backgroundColor;
	}
	
	public int singleTouch(int order, int x, int y) {
		if (null != mGLProgram) {
			return mGLProgram.singleTouch(order, changeXCoordinate2Vertices(x), changeYCoordinate2Vertices(y));
		}
		return 0;
	}

	public void stopAnimation() {
		mStopAnimation = true;
	}
}
