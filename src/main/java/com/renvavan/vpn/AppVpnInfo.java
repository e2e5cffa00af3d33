/*
 * Pairs a user id with a package name as a value that can be compared, hashed and sorted.
 */
package com.renvavan.vpn;

import androidx.core.util.Preconditions;

import java.util.Objects;

/**
 * Identifies a VPN app by user id and package name.
 */
public class AppVpnInfo implements Comparable {
    public final int userId;
    public final String packageName;

    public AppVpnInfo(int userId, String packageName) {
        this.userId = userId;
        // A null package name throws here, so compareTo can use packageName without a null check.
        this.packageName = Preconditions.checkNotNull(packageName);
    }

    @Override
    public int compareTo(Object o) {
        final AppVpnInfo other = (AppVpnInfo) o;
        int result = packageName.compareTo(other.packageName);
        if (result == 0) {
            // Ties order by user id descending: with this.userId 0 and other.userId 10 the result
            // is 10, so user 0 sorts after user 10.
            result = other.userId - userId;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppVpnInfo)) {
            return false;
        }
        final AppVpnInfo other = (AppVpnInfo) obj;
        return (userId == other.userId) && Objects.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, userId);
    }
}
