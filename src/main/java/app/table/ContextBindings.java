/*
 * Gathers six collaborators for a named table context from two maps keyed by class objects, and
 * resolves each class key lazily through the cached fields in ClassRegistry.
 */
package app.table;

import b.g.bY;
import b.g.c6;
import b.g.ce;
import b.g.hJ;
import b.g.jT;
import java.util.HashMap;
import java.util.Map;

final class ContextBindings {
    final c6 viewModel;
    final String name;
    final jT styleSet;
    final bY painter;
    final hJ selection;
    final ce controller;
    private static final long key = BitTableSource.create(9213890460393680390L, 3074967626216774144L, null).mix(146357173847622L);

    public ContextBindings(Map overrides, Map defaults, String name) {
        long mask = key ^ 0x12f8bbba1378L;
        // Defaults go in first so that any entry in overrides with the same class key replaces the
        // default one; the view model and style set are read from this merged map.
        HashMap merged = new HashMap();
        merged.putAll(defaults);
        merged.putAll(overrides);
        this.viewModel = (c6)merged.get(
                ClassRegistry.c6Class == null
                        ? (ClassRegistry.c6Class = ClassRegistry.loadClass("b.g.c6"))
                        : ClassRegistry.c6Class);
        this.styleSet = (jT)merged.get(
                ClassRegistry.jTClass == null
                        ? (ClassRegistry.jTClass = ClassRegistry.loadClass("b.g.jT"))
                        : ClassRegistry.jTClass);
        // The painter, selection and controller are read from overrides alone, so a default under
        // these keys is ignored and the field is null when overrides has no entry for it.
        this.painter = (bY)overrides.get(
                ClassRegistry.bYClass == null
                        ? (ClassRegistry.bYClass = ClassRegistry.loadClass("b.g.bY"))
                        : ClassRegistry.bYClass);
        this.selection = (hJ)overrides.get(
                ClassRegistry.hJClass == null
                        ? (ClassRegistry.hJClass = ClassRegistry.loadClass("b.g.hJ"))
                        : ClassRegistry.hJClass);
        this.controller = (ce)overrides.get(
                ClassRegistry.ceClass == null
                        ? (ClassRegistry.ceClass = ClassRegistry.loadClass("b.g.ce"))
                        : ClassRegistry.ceClass);
        this.name = name;
    }
}
