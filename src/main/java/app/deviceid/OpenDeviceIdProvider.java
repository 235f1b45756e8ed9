/*
 * Fetches a device identifier from an external system service over a raw binder. The first call
 * binds to that service. Every call then sends transaction code 3 and, only if the int in that
 * reply is nonzero, sends transaction code 1 and reads the ID string. A failed bind, a missing
 * binder or a remote error ends in a null result.
 */
package app.deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import oaid.IdProvider;

import zui.DeviceIdConnection;
import zui.OpenDeviceId;

import zuiaidl.DeviceIdInterface;
import zuiaidl.DeviceIdProxy;

/**
 * ZUI device ID provider for ZUI devices
 * Uses com.zui.deviceidservice to get device ID
 */
public final class OpenDeviceIdProvider implements IdProvider {
    // Whether the service binding was attempted
    public boolean initialized = false;
    /**
     * Created on the first getId call and kept for the life of this provider; it holds the
     * context, the connection and, once connected, the service binder.
     */
    public OpenDeviceId openDeviceId;
    /**
     * Holds the result of the single bindService attempt; when it is false, every later call
     * returns null, because binding is never retried.
     */
    public boolean bound = false;

    /**
     * Gets device ID from ZUI deviceidservice
     * @param context context
     * @return device ID or null
     */
    @Override
    public final String getId(Context context) {
        if (!this.initialized) {
            this.openDeviceId = new OpenDeviceId();
            OpenDeviceId bVar = this.openDeviceId;
            bVar.context = context;
            bVar.connection = new DeviceIdConnection(bVar);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is Context.BIND_AUTO_CREATE. The initialized flag is set right after, whether
            // or not the bind succeeded.
            this.bound = bVar.context.bindService(intent, bVar.connection, 1);
            this.initialized = true;
        }
        if (this.bound) {
            OpenDeviceId bVar2 = this.openDeviceId;
            boolean z2 = false;
            try {
                DeviceIdInterface service = bVar2.service;
                // The service field can still be null if no binder has been delivered yet; z2 then
                // stays false and the call returns null.
                if (service != null) {
                    DeviceIdProxy proxy = (DeviceIdProxy) service;
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        proxy.remote.transact(3, obtain, obtain2, 0);
                        obtain2.readException();
                        z2 = obtain2.readInt() != 0;
                    } finally {
                        // Both parcels come from a pool and go back in finally, even when transact
                        // or readException throws.
                        obtain2.recycle();
                        obtain.recycle();
                    }
                }
            } catch (RemoteException unused) {
            }
            if (z2) {
                OpenDeviceId bVar3 = this.openDeviceId;
                if (bVar3.context == null) {
                    throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
                }
                String id = null;
                try {
                    DeviceIdInterface service = bVar3.service;
                    if (service != null) {
                        DeviceIdProxy proxy = (DeviceIdProxy) service;
                        Parcel obtain = Parcel.obtain();
                        Parcel obtain2 = Parcel.obtain();
                        try {
                            obtain.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                            proxy.remote.transact(1, obtain, obtain2, 0);
                            obtain2.readException();
                            id = obtain2.readString();
                        } finally {
                            obtain2.recycle();
                            obtain.recycle();
                        }
                    }
                } catch (RemoteException e) {
                    // A remote failure is printed and leaves id null.
                    e.printStackTrace();
                }
                return id;
            }
        }
        return null;
    }
}
