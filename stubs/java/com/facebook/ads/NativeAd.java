// Stand-in for Facebook Audience Network (com.facebook.ads.NativeAd): used only as a field type.
package com.facebook.ads;

public class NativeAd {
}
