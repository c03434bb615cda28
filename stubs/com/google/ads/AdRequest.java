// Stand-in for the AdMob SDK, which is not here: an ad request with nothing in it.
package com.google.ads;

public class AdRequest {
}
