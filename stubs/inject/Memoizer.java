/* Stand-in for the dependency container's double-check provider. */
package inject;

/** Wraps a provider so that it is asked once, with double-checked locking, and its instance kept. */
public final class Memoizer implements InstanceProvider {
    private static final Object UNSET = new Object();
    private final InstanceProvider provider;
    private volatile Object instance = UNSET;

    private Memoizer(InstanceProvider provider) {
        this.provider = provider;
    }

    public static InstanceProvider wrap(InstanceProvider provider) {
        return provider instanceof Memoizer ? provider : new Memoizer(provider);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                }
            }
        }
        return result;
    }
}
