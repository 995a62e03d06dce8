// Stand-in for the IronSource ads SDK: an ad error (the stand-in reports none).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
