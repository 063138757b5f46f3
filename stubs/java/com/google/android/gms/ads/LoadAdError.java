// Stand-in for AdMob (not served by the registry here): only what DescriptionActivity calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
