package support;

/**
 * A pair of values: the components a view model is built from (kind 3), a web view model's page
 * type and page state (kind 8), or the web API service with its context helper.
 */
public final class ValueHolder {
    public final int kind;
    public Object first;
    public Object second;

    public ValueHolder(int kind, Object first, Object second, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public ValueHolder(int kind, boolean unused) {
        this(kind, null, null, unused);
    }

    public ValueHolder(Object first, Object second) {
        this(0, first, second, false);
    }
}
