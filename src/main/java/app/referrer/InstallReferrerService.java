/*
 * Binder interface for asking a remote service for an install-referrer Bundle. Stub.asInterface
 * turns an IBinder into this interface: a null binder gives null, an object in the same process is
 * used directly, and any other binder is wrapped in Proxy, which marshals getInstallReferrer into
 * transaction 1 on the remote side.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // This descriptor must equal the token Proxy writes, so both sides agree on the
                // interface.
                IInterface iin = obj.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return (iin != null && iin instanceof InstallReferrerService) ? (InstallReferrerService) iin : new Proxy(obj);
            }
        }

        private static class Proxy implements InstallReferrerService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // Writes a presence flag, 1 followed by the bundle or 0 for null, mirroring
                    // the flag read back from the reply.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote before the result is read; the
                    // finally block recycles both parcels either way.
                    _reply.readException();
                    Bundle bundle_ = _reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null;
                    return bundle_;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
