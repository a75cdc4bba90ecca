/* Stand-in for the dependency container's entry-point lookup (the same as entry.EntryPointLookup). */
package app.entry;

import entry.EntryPointLookup;

public final class ComponentLookup extends EntryPointLookup {
}
