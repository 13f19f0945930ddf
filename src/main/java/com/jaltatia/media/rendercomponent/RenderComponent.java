package com.jaltatia.media.rendercomponent;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import app.device.Logger;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPCondMutexJNI;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.applibs.util.TPMessageJNI;
import com.jaltatia.applibs.util.TPMessageQueue;
import com.jaltatia.media.common.SnapshotInfo;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPVideoView;

/**
 * 这个类是渲染组件的接口.
 */
public class RenderComponent extends Thread
{
	public static final String TAG = RenderComponent.class.getSimpleName();

	private static final int TPPLAYER_MAX_PROGRAMS = 64;

	/**
	 * Shared by every instance and updated without locking; wraps from 10000 back to 1, so numbers
	 * are for log tracing only.
	 */
	private static int mRenderComponentSeqNum = 0;
	// used for debugging
	private int mMySeqNum;

	private long mNativePointer;
	private final TPMessageQueue mMsgQueueFromRE;
	private final TPMessageQueue mMsgQueueToRE;
	private final TPMessageQueue mMsgQueueFromPE;
	private final TPMessageQueue mMsgQueueToPE;
	private final TPCondMutexJNI mCondMutex4Data;
	private final TPCondMutexJNI mCondMutex4Display;
	private final OnProgramChangeListener mProgramChangeListener;
	private final Context mContextForView;
	private final SparseArray<RenderProgram> mRenderPrograms;
	private final SparseArray<TPByteArrayJNI> mByteArray4DisplayInfo;

	static
	{
		System.loadLibrary("c++_shared");
		System.loadLibrary("avutil-55");
		System.loadLibrary("avcodec-57");
		System.loadLibrary("swscale-4");
		System.loadLibrary("swresample-2");
		System.loadLibrary("TPMediaKit");
	}


	/**
	 * RenderComponent的构造方法
	 * 
	 * @param msgQueueFromRE
	 *            接受消息的消息队列
	 * @param msgQueueToRE
	 *            回复消息的消息队列
	 * @param msgQueueFromPE
	 *            接受消息的消息队列
	 * @param msgQueueToPE
	 *            回复消息的消息队列
	 * @param listener
	 *            程序的状态监听器
	 */
	public RenderComponent(TPMessageQueue msgQueueFromRE, TPMessageQueue msgQueueToRE, TPMessageQueue msgQueueFromPE, TPMessageQueue msgQueueToPE,
			OnProgramChangeListener listener, Context context)
	{
		mNativePointer = constructNative();

		// used for debugging
		mRenderComponentSeqNum++;
		if (mRenderComponentSeqNum > 10000)
			mRenderComponentSeqNum = 1;
		mMySeqNum = mRenderComponentSeqNum;
		Logger.log(TAG, "new a RenderComponent, my number is " + mMySeqNum + " native is " + mNativePointer);

		mMsgQueueFromRE = msgQueueFromRE;
		mMsgQueueToRE = msgQueueToRE;
		mMsgQueueFromPE = msgQueueFromPE;
		mMsgQueueToPE = msgQueueToPE;
		mCondMutex4Data = new TPCondMutexJNI();
		mCondMutex4Display = new TPCondMutexJNI();
		// Both input queues get the same two condition variables, so a message arriving on either
		// one can wake the run loop out of its waits.
		mMsgQueueFromRE.setCondMutex(mCondMutex4Data.getPointer(), mCondMutex4Display.getPointer());
		mMsgQueueFromPE.setCondMutex(mCondMutex4Data.getPointer(), mCondMutex4Display.getPointer());
		mProgramChangeListener = listener;
		mContextForView = context;
		mRenderPrograms = new SparseArray<>();
		// Capacity is one more than the program limit to leave room for the common display info
		// stored under key -1.
		mByteArray4DisplayInfo = new SparseArray<>(TPPLAYER_MAX_PROGRAMS + 1);
	}

	public static void LogD(int sn, int pn, String s)
	{
		Logger.log(TAG, "SeqNum: " + sn + ", ProgramId: " + pn + ", " + s);

	}

	/**
	 * 根据消息做出相应的提取解码的动作.
	 * 
	 * @param msgCmd
	 *            命令.
	 * @param msgData
	 *            数据.
	 * @param msgCmdResp
	 *            消息的响应.
	 * @param pn
	 *            程序的ID.
	 */
	private void dispatchMessage(TPMessage msgCmd, TPByteArray msgData, TPMessage msgCmdResp, int pn)
	{
		RenderProgram rp = mRenderPrograms.get(pn);

		// Only param0 values 0 and 2 are handled for this ID; any other value is dropped without a
		// response change.
		if (msgCmd.getID() == 15)
		{
			if (msgCmd.getParam0() == 0 || msgCmd.getParam0() == 2)
			{
				LogD(mMySeqNum, pn, "ProgramInfo param0 = " + msgCmd.getParam0() + ", param1 = " + msgCmd.getParam1());
				long videoPInfo = msgData.getLong();
				long audioPInfo = msgData.getLong();
				LogD(mMySeqNum, pn, "#### video: " + videoPInfo + ", audio = " + audioPInfo);
				int FrameBufferLength = msgData.getInt();
				// The frame buffer length is read from the message and used as-is to size the
				// copy.
				TPByteArrayJNI FrameBuffer = new TPByteArrayJNI(FrameBufferLength);
				((TPByteArrayJNI) msgData).getObject(FrameBuffer.getBufferPointer(), FrameBufferLength);
				// 程序可能为空
				if (msgCmd.getParam0() == 0)
					if (rp != null)
					{
						rp.start(mContextForView, videoPInfo, audioPInfo, mMySeqNum, pn, msgCmd.getParam1(), FrameBuffer);
					}
					else
					{
						// 程序为空时，会新建一个RenderProgram。
						rp = new RenderProgram(mContextForView, videoPInfo, audioPInfo, mMySeqNum, pn,
								msgCmd.getParam1(), FrameBuffer, mCondMutex4Data, mCondMutex4Display);

						// 先取本程序的显示信息, 没有则取通用的 (ID -1)
						TPByteArrayJNI displayInfoWithProgram = mByteArray4DisplayInfo.get(pn);
						TPByteArrayJNI displayInfoCommon = mByteArray4DisplayInfo.get(-1);
						if (displayInfoWithProgram != null)
						{
							rp.setDisplayInfo(displayInfoWithProgram);
						}
						else if (displayInfoCommon != null)
						{
							rp.setDisplayInfo(displayInfoCommon);
						}

						mRenderPrograms.put(pn, rp);
					}
				else if (msgCmd.getParam0() == 2)
					if (rp != null && rp.isActive())
						rp.execute(msgCmd);

				// rp can still be null here when param0 is 2 and no program exists for pn, so the
				// view is reported only when a program exists.
				if (videoPInfo != 0 && rp != null)
				{
					// 向上提出视频的信息
					mProgramChangeListener.onProgramAdd(rp.getView(), pn,this);
				}
			}
		}
		else if (rp != null && rp.isActive())
		{
			TPMessage rpRespMsg = rp.execute(msgCmd);
			if (msgCmd.getID() == 27)
			{
				// Skips the leading program ID int so the next int read is the stop reason; values
				// 4 and 5 also stop the render program.
				msgData.seek(4);
				int param1 = msgData.getInt();
				if (param1 == 4
						|| param1 == 5)
				{
					// 当提取需要将其结束（stop）的时候，渲染也需要将其进行结束(关闭线程)
					LogD(mMySeqNum, pn, "stop a Render Program");
					rp.stop();
				}
			}

			// The reply sent back is replaced only when the program answers with ID 16; otherwise
			// it stays a copy of the request.
			if (rpRespMsg.getID() == 16)
			{
				msgCmdResp.copyFrom(rpRespMsg);
			}
		}
	}

	/**
	 * 判断是是空闲.
	 */
	private boolean isIdle()
	{
		TPMessageJNI msg = new TPMessageJNI();
		if (!mMsgQueueFromPE.peek(msg) && !mMsgQueueFromRE.peek(msg))
		{
			// peek consumes nothing; the component counts as idle only when both input queues are
			// empty and no active program reports work.
			for (int i = 0; i < mRenderPrograms.size(); i++)
			{
				RenderProgram rp = mRenderPrograms.valueAt(i);
				if (rp != null && rp.isActive() && !rp.isIdle())
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 判断消息队列是否为空.
	 */
	private boolean isMsgIdle()
	{
		TPMessageJNI msg = new TPMessageJNI();
		if (!mMsgQueueFromPE.peek(msg) && !mMsgQueueFromRE.peek(msg))
			return true;
		else
			return false;
	}

	/**
	 * 释放RenderProgram
	 */
	private void releaseRp()
	{
		for (int i = 0; i < mRenderPrograms.size(); i++)
		{
			if (mRenderPrograms.valueAt(i) != null)
			{
				mRenderPrograms.valueAt(i).release();
			}
		}
		mRenderPrograms.clear();
	}

	@Override
	protected void finalize() throws Throwable
	{
		Logger.log(TAG, "RenderComponent:" + mMySeqNum + " finalize native:" + mNativePointer);
		finalizeNative(mNativePointer);
		mNativePointer = 0;
		super.finalize();
	}

	/**
	 * 获取显示信息.Engine层和UI层互传数据，进行显示模式的转变.
	 * 
	 * @param pn
	 *            程序的ID.
	 */
	public TPByteArrayJNI getDisplayParams(int pn)
	{
		RenderProgram rp = mRenderPrograms.get(pn);
		return rp != null ? rp.getDisplayParams() : null;
	}

	/**
	 * 获取渲染的支持.
	 */
	public long getRenderAdapter()
	{
		return mNativePointer;
	}

	/**
	 * 在给定的程序ID上,获取渲染同步信息.
	 * 
	 * @param pn
	 *            程序ID.
	 */
	public SyncInfo onGetSyncInfo(int pn)
	{
		RenderProgram rp = mRenderPrograms.get(pn);
		return rp != null ? rp.getSyncInfo() : null;
	}

	/**
	 * 释放所有.
	 */
	public void release()
	{
		LogD(mMySeqNum, -1, "begin releasing RenderComponent");

		// Interrupt alone may not wake the loop while it waits on a condition variable, so both
		// are signalled before spinning until the thread exits.
		this.interrupt();
		mCondMutex4Data.condVarSafeSignal();
		mCondMutex4Display.condVarSafeSignal();
		while (true)
		{
			if (this.isAlive())
				try
				{
					Thread.sleep(1);
				}
				catch (InterruptedException e)
				{
					LogD(mMySeqNum, -1, "" + e);
				}
			else
				break;
		}

		// Native deinit and program release run only after the thread has stopped, so the loop
		// never touches freed programs.
		deinitNative(mNativePointer);
		releaseRp();
		LogD(mMySeqNum, -1, "end releasing RenderComponent");
	}

	/**
	 * 开始run起来.
	 */
	@Override
	public void run()
	{
		// A Looper is prepared on this thread, presumably because program views or handlers
		// created here need one.
		Looper msgQLooper = Looper.myLooper();
		if (msgQLooper == null)
		{
			Looper.prepare();
			LogD(mMySeqNum, -1, "Looper is prepared");
		}

		TPMessageJNI msgCmd = new TPMessageJNI();
		TPByteArray msgData = msgCmd.array();
		int pn = -1;
		TPMessageJNI msgCmdResp = new TPMessageJNI();
		TPByteArray msgDataReserved = new TPMessageJNI().array();
		while (!Thread.interrupted())
		{
			boolean recvFromRE = mMsgQueueFromRE.recv(msgCmd);
			if (recvFromRE)
			{
				msgCmdResp.copyFrom(msgCmd);
				msgData.flush();
				pn = msgData.getInt();
				LogD(mMySeqNum, pn, "receive message from RenderEngine, ID = " + msgCmd.getID());
				// A negative program ID broadcasts the message to every existing program; each may
				// overwrite the shared response.
				if (pn < 0)
					for (int i = 0; i < mRenderPrograms.size(); i++)
					{
						int program_id = mRenderPrograms.keyAt(i);
						dispatchMessage(msgCmd, msgData, msgCmdResp, program_id);
					}
				else
					dispatchMessage(msgCmd, msgData, msgCmdResp, pn);
			}

			for (int i = 0; i < mRenderPrograms.size(); i++)
			{
				int program_id = mRenderPrograms.keyAt(i);
				RenderProgram program = mRenderPrograms.valueAt(i);
				// Every active program is polled once per pass with a null command to advance its
				// own work.
				if (mRenderPrograms.valueAt(i).isActive()) mRenderPrograms.valueAt(i).execute(null);

				if (program != null)
				{
					// 录像，截图状态监听
					SnapshotInfo snapshotInfo;
					snapshotInfo = program.getVideoOutSnapshotInfo();
					if(snapshotInfo!=null)
					{
						if (snapshotInfo.isSnapshotFinish())
						{
							TPMessageJNI notify = new TPMessageJNI();
							notify.setID(16);
							notify.setParam0(5);
							notify.setParamL(snapshotInfo.getSnapshotExtraInfo());
							// Payload length is program ID (4) plus result (4) plus URI bytes plus
							// a terminator; a 10-character URI gives 19.
							notify.setDataLength(4 + 4 + snapshotInfo.getSnapshotUri().length() + 1);
							TPByteArray notifyInfo = notify.array();
							notifyInfo.seek(0);
							notifyInfo.putInt(program_id);

							notifyInfo.putInt(snapshotInfo.getSnapshotResult());
							notifyInfo.putString(snapshotInfo.getSnapshotUri());

							// Sends are retried every millisecond until they succeed; an interrupt
							// is re-flagged so the outer loop ends afterwards rather than
							// abandoning the message.
							while (!mMsgQueueToRE.send(notify))
							{
								LogD(mMySeqNum, i, "send response message to PlayerEngine failed, try again");
								try
								{
									Thread.sleep(1);
								}
								catch (InterruptedException e)
								{
									Thread.currentThread().interrupt();
								}
							}
							// Clearing the flag ensures each finished snapshot is reported once.
							snapshotInfo.setSnapshotFinish(false);
						}
					}

				}
			}

			if (recvFromRE)
				while (!mMsgQueueToRE.send(msgCmdResp))
				{
					LogD(mMySeqNum, pn, "send response message to RenderEngine failed, try again");
					try
					{
						Thread.sleep(1);
					}
					catch (InterruptedException e)
					{
						Thread.currentThread().interrupt();
					}
				}

			if (mMsgQueueFromPE.recv(msgCmd))
			{
				msgCmdResp.copyFrom(msgCmd);
				msgData.flush();
				pn = msgData.getInt();
				LogD(mMySeqNum, pn, "receive message from PlayerEngine, ID = " + msgCmd.getID());
				// This ID stores display info per program ID (-1 for the common one); a later
				// program creation picks it up, existing programs are not updated.
				if (msgCmd.getID() == 37)
				{
					int displayInfoLength = msgData.getInt();
					TPByteArrayJNI displayInfo = new TPByteArrayJNI(displayInfoLength);
					((TPByteArrayJNI) msgData).getObject(displayInfo.getBufferPointer(), displayInfoLength);
					mByteArray4DisplayInfo.put(pn, displayInfo);
					msgCmdResp.setParam0(0);
				}
				else
				{
					RenderProgram rp;
					// A negative ID targets the first stored program; with no programs valueAt(0)
					// is not a valid index.
					if (pn < 0)
						rp = mRenderPrograms.size() > 0 ? mRenderPrograms.valueAt(0) : null;
					else
						rp = mRenderPrograms.get(pn);

					if (rp != null && rp.isActive())
					{
						TPMessage commRespMsg = rp.execute(msgCmd);
						if (msgCmd.getID() == 34
								&& commRespMsg != null)
						{
							msgCmdResp.setParam0(commRespMsg.getParam0());
						}
					}
				}

				while (!mMsgQueueToPE.send(msgCmdResp))
				{
					LogD(mMySeqNum, pn, "send response message to PlayerEngine failed, try again");
					try
					{
						Thread.sleep(1);
					}
					catch (InterruptedException e)
					{
						Thread.currentThread().interrupt();
					}
				}
			}

			// The idle check and wait happen under the data lock, so a producer signalling after
			// adding data cannot slip between them; the wait happens only when no queue has
			// pending work.
			mCondMutex4Data.condLock();
			boolean idle = true;
			for (int i = 0; i < mRenderPrograms.size(); i++)
			{
				RenderProgram rp = mRenderPrograms.valueAt(i);
				if (rp != null && rp.isActive())
					idle &= rp.isQueueIdle();
			}

			if (idle && isMsgIdle() && !Thread.currentThread().isInterrupted()) mCondMutex4Data.condVarWait();
			mCondMutex4Data.condUnlock();

			// When data is pending, the loop then waits on the display lock only if every active
			// program reports its renderer busy, and no message is waiting.
			if (!idle)
			{
				mCondMutex4Display.condLock();
				idle = true;
				for (int i = 0; i < mRenderPrograms.size(); i++)
				{
					RenderProgram rp = mRenderPrograms.valueAt(i);
					if (rp != null && rp.isActive())
						idle &= rp.isRenderBusy();
				}

				if (idle && isMsgIdle() && !Thread.currentThread().isInterrupted()) mCondMutex4Display.condVarWait();
				mCondMutex4Display.condUnlock();
			}

			try
			{
				Thread.sleep(1);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * 启动线程.
	 */
	public void startThread()
	{
		this.start();
	}

	/**
	 * RenderProgram改变的监听事件.
	 */
	public interface OnProgramChangeListener
	{
		/**
		 * 添加监听事件的时候，会处理一个事件啊.
		 *
		 * @param videoView
		 *            涉及到的视图.
		 * @param program_id
		 *            ProgramID.
		 */
		void onProgramAdd(TPVideoView videoView, int program_id, RenderComponent renderComponent);
	}

	private native long constructNative();

	private native void finalizeNative(long RenderComponentPointer);

	private native void deinitNative(long RenderComponentPointer);
}
