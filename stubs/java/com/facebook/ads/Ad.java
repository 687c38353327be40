// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): the type every ad
// passes to its listener. No ad service is reached.
package com.facebook.ads;

public interface Ad {
}
