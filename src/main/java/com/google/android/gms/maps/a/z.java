/*
 * Defines a Binder callback that receives a camera position, with a stub and a proxy that carry
 * the call across processes. a.a wraps an IBinder and returns a local implementation when the
 * binder has one, or a proxy otherwise. The proxy writes a presence flag and the position into a
 * Parcel and sends code 1. The stub's onTransact reads them back and calls a. Both sides must use
 * the same descriptor string.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public abstract interface z
  extends IInterface
{
  public abstract void a(CameraPosition position)
    throws RemoteException;

  public static abstract class a extends Binder
    implements z
  {
    /**
     * A null binder gives null; queryLocalInterface finds an object only when the implementation
     * is local, which skips the parcel round trip.
     */
    public static z a(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IOnCameraChangeListener");
      if ((local != null) && ((local instanceof z)))
        return (z)local;
      return new a_2(binder);
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case 1:
        data.enforceInterface("com.google.android.gms.maps.internal.IOnCameraChangeListener");
        CameraPosition position;
        // A leading int of 0 means no position was sent, matching the flag the proxy writes.
        if (data.readInt() != 0)
          position = (CameraPosition)CameraPosition.CREATOR.createFromParcel(data);
        else
          position = null;
        a(position);
        reply.writeNoException();
        return true;
      // interface descriptor query
      case 1598968902:
        reply.writeString("com.google.android.gms.maps.internal.IOnCameraChangeListener");
        return true;
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    private static class a_2
      implements z
    {
      private IBinder a;

      a_2(IBinder remote)
      {
        this.a = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.a;
      }

      @Override
      public void a(CameraPosition position)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnCameraChangeListener");
          if (position != null)
          {
            data.writeInt(1);
            position.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.a.transact(1, data, reply, 0);
          // Rethrows on this thread an exception the stub side recorded in the reply.
          reply.readException();
        }
        finally
        {
          // Parcels come from a shared pool, so both are recycled even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
