/*
 * Stand-in for the location SDK's listener (com.baidu.location.BDLocationListener), which no registry
 * serves. Written from the project's implementations.
 */
package com.baidu.location;

public interface BDLocationListener {

    /** A fix, or null when the device has none (no provider has a position, or none is allowed). */
    void onReceiveLocation(BDLocation location);
}
