// Stand-in for the Audience Network AdError (the SDK cannot be fetched here). It has no members
// and is never created by the stand-ins, since no load ever happens.
package com.facebook.ads;

public class AdError {
}
