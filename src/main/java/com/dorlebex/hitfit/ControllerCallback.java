/*
 * Carries status codes and raw byte packets back to a client over Binder through a Stub and Proxy
 * pair. A sender holding a remote binder calls asInterface and gets a Proxy. Each Proxy call
 * writes the DESCRIPTOR token and its argument into a Parcel and transacts with the matching code.
 * On the receiving side, Stub.onTransact checks the token, reads the argument in the same order
 * and dispatches to a subclass's onStatus or onData. Proxy and Stub must agree on transaction
 * codes and argument order.
 */
package com.dorlebex.hitfit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ControllerCallback extends IInterface {

    public void onStatus(int status) throws RemoteException;

    public void onData(byte[] datas) throws RemoteException;

    /// 扩展Stub代理，而不是直接实现
    public static abstract class Stub extends Binder implements ControllerCallback {

        // 定义Binder实时需要的辅助变量
        private static final String DESCRIPTOR = "com.dorlebex.hitfit.IControllerCallback";
        /**
         * Proxy and onTransact share these codes, offset from FIRST_CALL_TRANSACTION; renumbering
         * only one side would send status calls to the data branch, or to no branch at all.
         */
        static final int TRANSACTION_onStatus = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onData = FIRST_CALL_TRANSACTION + 1;

        /**
         * Cast an IBinder object into an com.dorlebex.hitfit.IControllerCallback interface,
         * generating a proxy if needed.
         */
        /// 核心：得到一个ControllerCallback。若在同一个进程同，会直接返回；否则返回生成的Proxy
        public static ControllerCallback asInterface(IBinder binder) {
            // A null binder yields a null callback rather than a Proxy, so ControllerInterface's
            // callback registration can hand null on to addCallback.
            if (binder == null) {
                return null;
            }

            // queryLocalInterface returns an object only when one was attached under this
            // descriptor in the same process; calls on that object skip Parcel marshalling
            // entirely.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof ControllerCallback)) {
                return (ControllerCallback)iInterface;
            }

            // Without a local object, the binder is wrapped so that every call becomes a transact
            // across the process boundary.
            return new Proxy(binder);
        }

        public static ControllerCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onStatus: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so the call is refused before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    onStatus(status);
                    // The no-exception header must come before any reply data, because Proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onData: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads the length prefix written by writeByteArray, so a null
                    // array sent by the Proxy arrives as null.
                    byte[] bytes = data.createByteArray();
                    onData(bytes);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Codes not matched above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ControllerCallback {

            /**
             * Static, so one fallback serves every Proxy; it is used only when transact reports
             * that the code was not handled.
             */
            public static ControllerCallback defaultImpl;
            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public void onStatus(int status) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    // Flag 0 makes the call synchronous, so this blocks until the remote
                    // onTransact returns; false means the remote did not handle the code.
                    boolean statStus = remote.transact(TRANSACTION_onStatus, data, reply, 0);
                    // When transact returns false and no fallback is set, execution falls through
                    // to readException, which rethrows any exception the remote recorded.
                    if (!statStus && getDefaultImpl() != null) {
                        getDefaultImpl().onStatus(status);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onData(byte[] datas) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(datas);
                    boolean tranState = remote.transact(TRANSACTION_onData, data, reply, 0);
                    if (!tranState && getDefaultImpl() != null) {
                        getDefaultImpl().onData(datas);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, so passing the Proxy back through writeStrongBinder
                // sends the original remote object.
                return remote;
            }
        }
    }

}
