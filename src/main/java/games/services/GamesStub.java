/*
 * Base binder for a games IPC interface. onTransact lets Binder handle system transaction codes
 * and checks the interface token on user codes. It then hands the call to dispatchTransaction,
 * which subclasses override.
 */
package games.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class GamesStub extends Binder implements IInterface {

    public GamesStub(String name) {
        attachInterface(this, name);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel result) {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel result, int flags)
            throws RemoteException {
        // Codes above 0xFFFFFF (IBinder.LAST_CALL_TRANSACTION) are system transactions such as
        // ping or dump. If Binder does not handle one, it still reaches dispatchTransaction.
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, result, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException if the parcel carries a different interface descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, result);
    }
}
