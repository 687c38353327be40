// Stand-in for Facebook Audience Network (com.facebook.ads.AdError): listener parameter type.
// Loads always succeed here, so no error is ever made.
package com.facebook.ads;

public class AdError {
}
