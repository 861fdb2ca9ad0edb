// Stand-in for the Xiaomi ad SDK's error: why a load or a show failed.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public final String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
