/* Stand-in for the com.quicksdk sign-in and payment SDK (no registry serves it): answers to logout. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
