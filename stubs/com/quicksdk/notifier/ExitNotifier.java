/* Stand-in for the com.quicksdk sign-in and payment SDK (no registry serves it): answers to exit. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
