/* Stand-in for a preferences key (merged library code in MultiLambda). */
package preferences;

public final class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        this.name = name;
    }
}
