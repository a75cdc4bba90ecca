/* Stand-in for the dependency container's application component manager. */
package managers;

import suppliers.ComponentSupplier;

/** Builds the application component once, when first asked. */
public final class ApplicationComponentHolder {
    private final ComponentSupplier supplier;
    private volatile Object component;

    public ApplicationComponentHolder(ComponentSupplier supplier) {
        this.supplier = supplier;
    }

    public Object component() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }
}
