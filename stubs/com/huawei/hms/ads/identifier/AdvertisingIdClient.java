// Stands in for Huawei's ads identifier SDK: HMS Core is not present, so asking for the id fails as it does on a device without it.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Service not found: HMS Core is not available");
    }

    public abstract static class Info {
        public abstract String getId();
    }
}
