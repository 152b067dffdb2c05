// Stand-in for the Audience Network Ad type (the SDK cannot be fetched here). It has no members;
// it exists only as the parameter type of AdListener's callbacks, which are never called.
package com.facebook.ads;

public interface Ad {
}
