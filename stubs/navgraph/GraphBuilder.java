/* Stand-in for Navigation's NavGraphBuilder under the name the navigation code uses: wraps the real one. */
package navgraph;

import androidx.navigation.NavGraphBuilder;

public final class GraphBuilder {
    public final NavGraphBuilder builder;

    public GraphBuilder(NavGraphBuilder builder) {
        this.builder = builder;
    }
}
