// Stand-in for Facebook Audience Network (com.facebook.ads.AdError): a load failure, made only
// while a test has set AudienceNetworkAds.offline.
package com.facebook.ads;

/**
 * Has no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
