package state;

/** The URL of the page last finished loading, shared by the web screens (for sharing it). */
public final class PageState {
    public volatile String url;
}
