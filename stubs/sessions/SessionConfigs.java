/* Stand-in for a crash reporter's session settings (merged library code in MultiLambda). */
package sessions;

public final class SessionConfigs {
    public static final SessionConfigs DEFAULT = new SessionConfigs();
}
