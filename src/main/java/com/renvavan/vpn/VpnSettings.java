package com.renvavan.vpn;

import android.content.Context;
import android.net.IVpnManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.internal.net.VpnConfig;

import java.util.ArrayList;
import java.util.List;

public class VpnSettings {
    Context context;
    IVpnManager mVpnManager;
    UserManager mUserManager;
    /**
     * The VPN management binder is fetched by name through ServiceManager, not through the public
     * VpnManager.
     */
    public VpnSettings(Context context){
        this.context=context;
        mVpnManager = IVpnManager.Stub.asInterface(
                ServiceManager.getService(Context.VPN_MANAGEMENT_SERVICE));
        mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);

    }

    public List<AppVpnInfo> getConnectedAppVpns() {
        final List<AppVpnInfo> result = new ArrayList<>();
        try {
            // Query every affected profile of the current user to see whether a VPN has been
            // established by the profile.
            for (UserHandle userHandle : mUserManager.getUserProfiles()) {
                final VpnConfig vpnConfig = mVpnManager.getVpnConfig(userHandle.getIdentifier());
                // A null config means that profile has no VPN. Legacy VPNs are skipped, so each
                // profile adds at most one app VPN entry.
                if (vpnConfig != null && !vpnConfig.legacy) {
                    result.add(new AppVpnInfo(userHandle.getIdentifier(), vpnConfig.user));
                }
            }
        } catch (RemoteException e) {
            // A failed remote call throws unchecked, so the caller never gets a partial list.
            throw new RuntimeException(e);
        }
        return result;
    }
}
