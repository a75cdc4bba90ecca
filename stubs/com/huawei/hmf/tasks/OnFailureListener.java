/* Stand-in for the push provider's task listener (its services are not served here). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
