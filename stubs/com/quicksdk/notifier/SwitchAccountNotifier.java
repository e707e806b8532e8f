/* Stand-in for the com.quicksdk sign-in and payment SDK (no registry serves it): answers to a switch of account. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
