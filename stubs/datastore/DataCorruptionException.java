/* Stand-in for the preferences store's corruption exception (merged library code in MultiLambda). */
package datastore;

public class DataCorruptionException extends java.io.IOException {
    public DataCorruptionException(String message) {
        super(message);
    }
}
