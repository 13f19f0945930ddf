// Stand-in for AndPermission (com.yanzhenjie:permission, not served by Maven Central): only the
// members this app calls. Receives the granted or the denied permissions of a request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
