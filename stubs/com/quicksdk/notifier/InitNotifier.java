/* Stand-in for the com.quicksdk sign-in and payment SDK (no registry serves it): answers to init. */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
