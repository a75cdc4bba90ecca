/* Stand-in for Kotlin's coroutine singletons under the short name the web-view code uses. */
package d7;

public enum a_2 {
    COROUTINE_SUSPENDED
}
