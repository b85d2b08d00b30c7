/*
 * Exposes the Android network permission-group name as a compile-time string constant.
 */
package jp.quatenex.SJLGBLOCKP;

public final class Manifest {
    public static final class permission_group {
        public static final String NETWORK="android.permission-group.NETWORK";
    }
}
