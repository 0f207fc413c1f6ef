/*
 * Declares the service side of a Binder interface: integer commands with a string payload, a count
 * query, JSON config get and set, callback registration keyed by a string id, and a payload send
 * that returns a long tracking number. Only the receiving Stub is provided. It attaches itself as
 * the local interface, and its onTransact reads each code's arguments in a fixed order, calls the
 * abstract method a subclass implements, then writes a no-exception header followed by any return
 * value. A client must write arguments under the same DESCRIPTOR token, codes and order.
 */
package com.dorlebex.hitfit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ControllerInterface extends IInterface {


    /* Interface to send message out. */
    public int invoke(int command, String payload) ;
    public int getCount();

    /* Interface to set and read the config. */
    public void setConfig(String jsonStr);

    public String getConfig();


    /* Interface for server side to send back message to client */
    public void addCallback(String id, ControllerCallback cb);

    public void removeCallback(String id, ControllerCallback cb);

    /**
     * The stub reads msgMeta, intentName, the payload bytes, then submmittable as an int, and
     * writes the returned long after the exception header.
     */
    public long sendPayload(String msgMeta, String intentName, byte[]payload, int submmittable);

    /* Stub is used by Server/Host side */
    public static abstract class Stub extends Binder implements ControllerInterface {

        private static final String DESCRIPTOR = "com.dorlebex.hitfit.IControllerInterface";

        /**
         * Codes follow their own order rather than declaration order (sendPayload is +1, getConfig
         * is +6), so a client must use exactly these values.
         */
        static final int TRANSACTION_invoke = FIRST_CALL_TRANSACTION + 0 ;

        static final int TRANSACTION_sendPayload = FIRST_CALL_TRANSACTION + 1 ;

        static final int TRANSACTION_getCount = FIRST_CALL_TRANSACTION + 2 ;

        static final int TRANSACTION_setConfig = FIRST_CALL_TRANSACTION + 3 ;
        static final int TRANSACTION_addCallback = FIRST_CALL_TRANSACTION + 4 ;
        static final int TRANSACTION_removeCallback = FIRST_CALL_TRANSACTION + 5 ;
        static final int TRANSACTION_getConfig = FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it directly instead of marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Holds the int result for both the invoke and getCount branches.
            int res = 0 ;
            switch (code) {
                case TRANSACTION_invoke:
                    data.enforceInterface(DESCRIPTOR);
                    int command = data.readInt();
                    String payload = data.readString();
                    // The reply holds the exception header first and then this int, so a reader
                    // must consume them in that order.
                    res = invoke(command, payload);

                    reply.writeNoException();  /* TODO:need this? */
                    reply.writeInt(res);
                    return true;

                case TRANSACTION_getCount:
                    data.enforceInterface(DESCRIPTOR);
                    res = getCount();
                    reply.writeNoException();  /* TODO:need this? */
                    reply.writeInt(res);
                    return true;

                case TRANSACTION_setConfig:
                    data.enforceInterface(DESCRIPTOR);
                    // The string is passed on unchanged; a null written by the client arrives here
                    // as null.
                    String cfg = data.readString();
                    setConfig(cfg);
                    reply.writeNoException();  /* TODO:need this? */
                    return true;

                case TRANSACTION_getConfig:
                    data.enforceInterface(DESCRIPTOR);
                    String jsonStr = getConfig();
                    reply.writeNoException();
                    // The config string follows the header; a null result is carried as null.
                    reply.writeString(jsonStr);
                    return true;

                case TRANSACTION_sendPayload:
                    data.enforceInterface(DESCRIPTOR);

                    // These four reads must match the writer's order exactly; a mismatch would
                    // misread every later field.
                    String meta = data.readString();
                    String intentName = data.readString();
                    byte[] packet = data.createByteArray();
                    int submittable = data.readInt();
                    long trackNbr = sendPayload(meta, intentName, packet, submittable);
                    reply.writeNoException();
                    reply.writeLong(trackNbr);
                    return true;

                case TRANSACTION_addCallback:
                    data.enforceInterface(DESCRIPTOR);

                    String strID = data.readString();
                    // The client's binder becomes a ControllerCallback: a Proxy for a remote
                    // client, so later onStatus and onData calls transact back to it, or null when
                    // no binder was sent.
                    ControllerCallback cb = ControllerCallback.Stub.asInterface(data.readStrongBinder());
                    addCallback(strID, cb);
                    reply.writeNoException();  /* TODO:need this? */
                    return true;

                case TRANSACTION_removeCallback:
                    data.enforceInterface(DESCRIPTOR);
                    String id = data.readString();
                    // For a remote caller, asInterface builds a fresh Proxy here, a different
                    // object from the one given to addCallback; both wrap the same client binder,
                    // which asBinder returns.
                    ControllerCallback removeCb = ControllerCallback.Stub.asInterface(data.readStrongBinder());
                    removeCallback(id, removeCb);
                    reply.writeNoException();
                    return true;

                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
