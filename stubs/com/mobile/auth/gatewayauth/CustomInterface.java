// Stand-in for com.mobile.auth.gatewayauth.CustomInterface (Aliyun one-click phone-number login SDK, not served by any registry; this machine has no SIM):
// the click handler of a view added to the login page (AuthRegisterViewConfig).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
