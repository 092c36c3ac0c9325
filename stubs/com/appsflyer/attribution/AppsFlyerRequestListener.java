// Stands in for the AppsFlyer SDK's request listener (see com.appsflyer.AppsFlyerLib).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    int NO_SERVICE = 0;

    void onSuccess();

    void onError(int code, String description);
}
