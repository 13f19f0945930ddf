package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcInvoker extends IInterface {
	public Bundle invoke(Bundle call, RemoteCallback mListener)throws RemoteException ;
	
	abstract public static class Stub extends Binder implements IpcInvoker {

		/**
		 * A local object is returned directly; otherwise every call goes through a Proxy that
		 * marshals over the binder.
		 */
		public static IpcInvoker asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				IInterface iin = obj.queryLocalInterface("com.vivo.vms.IPCInvoke");
				return (((iin != null) && (iin instanceof IpcInvoker)) ? ((IpcInvoker) iin) : (new Proxy(obj)));
			}
		}

		private static final class Proxy implements IpcInvoker {

			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public final Bundle invoke(Bundle bundle, RemoteCallback callback) throws RemoteException {
				Parcel parcel = Parcel.obtain(),
						reply = Parcel.obtain();
				try {
					// The token must match what the remote Stub expects, or the transaction is
					// rejected.
					parcel.writeInterfaceToken("com.vivo.vms.IPCInvoke");
					if(bundle != null){
						// The leading int flag lets the receiver tell a null bundle from an empty
						// one; the reply is read with the same convention.
						parcel.writeInt(1);
						bundle.writeToParcel(parcel, 0);
					} else {
						parcel.writeInt(0);
					}
					parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
					// Transaction code 1 is the only method; flag 0 makes this a blocking two-way
					// call.
					remote.transact(1, parcel, reply, 0);
					// Rethrows any exception the remote side wrote into the reply, before the
					// result is read.
					reply.readException();
					return (0 != reply.readInt()) ? (Bundle.CREATOR.createFromParcel(reply)) : (null);
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}

			@Override
			public final IBinder asBinder() {
				return remote;
			}
		}
	}
}
