package page;

/** The kind of page a web screen shows; it decides how its links and back are handled. */
public enum PageType {
    /** The home page. */
    STANDARD,
    DETAIL,
    LIVE
}
