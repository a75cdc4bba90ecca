package app.di;

/** The injector entry of the application component: it injects nothing beyond the component itself. */
public interface ApplicationComponentEntry {
}
