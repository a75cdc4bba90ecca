/* Stand-in for the push provider's task listener (its services are not served here). */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
