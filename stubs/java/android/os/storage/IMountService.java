/*
 * Compile-only stand-in: the mount service interface left the platform before SDK 35. Only
 * Button_USB_SD's branch for releases before API 28 names it, and that branch never runs here.
 */
package android.os.storage;

import android.os.IBinder;
import android.os.RemoteException;

public interface IMountService {

    void unmountVolume(String mountPoint, boolean force, boolean removeEncryption) throws RemoteException;

    abstract class Stub {
        public static IMountService asInterface(IBinder obj) {
            return obj == null ? null : (IMountService) obj.queryLocalInterface("android.os.storage.IMountService");
        }
    }
}
