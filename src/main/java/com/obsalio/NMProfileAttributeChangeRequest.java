/*
 * An immutable value-and-operation pair, written to JSON as "v" and "op". The type parameter lets
 * one class carry changes to attributes of any value type.
 */
package com.obsalio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One queued change of a profile attribute: the value and the operation. */
public final class NMProfileAttributeChangeRequest<T> {
    @Expose
    @SerializedName("v")
    private final T value;
    @Expose
    @SerializedName("op")
    private final NMProfileOperation operation;

    public NMProfileAttributeChangeRequest(T value, NMProfileOperation operation) {
        this.value = value;
        this.operation = operation;
    }

    public T getValue() {
        return value;
    }

    public NMProfileOperation getOperation() {
        return operation;
    }
}
