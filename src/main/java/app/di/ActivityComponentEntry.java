package app.di;

/** The injector entry of the activity component: it injects nothing beyond the component itself. */
public interface ActivityComponentEntry {
}
