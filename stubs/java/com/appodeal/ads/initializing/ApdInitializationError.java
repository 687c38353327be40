// Stand-in for Appodeal (com.appodeal.ads.initializing.ApdInitializationError): an
// initialization error; none is ever reported here.
package com.appodeal.ads.initializing;

public class ApdInitializationError {
}
