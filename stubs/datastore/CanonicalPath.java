/* Stand-in for the preferences store's file coordinator (merged library code in MultiLambda). */
package datastore;

public final class CanonicalPath {
    public final String path;

    public CanonicalPath(String path) {
        this.path = path;
    }
}
