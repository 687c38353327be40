// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization.InitializationStatus):
// passed to the start-up callback; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's interface offers getAdapterStatusMap().
 */
public interface InitializationStatus {
}
