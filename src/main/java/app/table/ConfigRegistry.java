/*
 * Keeps ContextBindings under description strings, lets a Session switch to one by name, and hands
 * out a binding's parts by requested type. Each binding is built from the map given at
 * registration together with the map passed to the constructor; copySettings returns a shallow
 * HashMap copy of the latter.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maintains named configuration states.
 *
 */
public final class ConfigRegistry {
	private final Map settings;

	Map               registry     = new HashMap();

	/**
	 * A read-only live view of the registry keys, so it reflects later register and unregister
	 * calls without being rebuilt.
	 */
	Set               names        = Collections.unmodifiableSet(registry.keySet());
private static final long KEY = KeyFactory.create(-1832530494950517424L, -7267197198319598470L, null).derive(78222940798806L);

	ConfigRegistry( final Map settings ) {
		this.settings = settings;
	}

	public Map copySettings() {
		final Map r = new HashMap();
		r.putAll(settings);
		return r;
	}

	/**
	 * A null description is rejected with NullPointerException; registering an existing
	 * description replaces its earlier binding.
	 */
	public void register( final String description, final Map settings ) {
long key = KEY ^ 0x21470d4ca869L;
try {
		if (description == null) {
			throw new NullPointerException("description");
		}
} catch (NullPointerException ex) {
throw ex;}
		final ContextBindings state = new ContextBindings(settings, this.settings, description);
		registry.put(description, state);
	}

	public void apply( final Session host, final String name ) {
long key = KEY ^ 0xd255974cdddL;
boolean flag = Config.flag;

		if (name == null) {
			host.current = host.defaultValue();
			if (!flag) {
				host.onApplied();
				host.repaint();
				return;
			}
		}

		final ContextBindings state = (ContextBindings) registry.get(name);

		if (state == null) {
			throw new IllegalArgumentException("Unregistered configuration: " + name);
		}

		// The host's current binding is reassigned only when it differs; with Config.flag unset,
		// onApplied and repaint run in either case.
		if (host.current != state) {
			host.current = state;
			if (flag) {
				throw new IllegalArgumentException("Unregistered configuration: " + name);
			}
		}
		host.onApplied();
		host.repaint();
	}

	public Set getNames() {
		return names;
	}

	public void unregister( final String name ) {
		registry.remove(name);
	}

	/**
	 * Returns the binding's field matching the exact Class given; an unknown name or any other
	 * class yields null.
	 */
	public Object lookup( final String name, final Class type ) {
long key = KEY ^ 0x6d1c8a5f1be9L;
		final ContextBindings state = (ContextBindings) registry.get(name);
		if (state == null) {
			return null;
		}

		if (type == Style.class) {
			return state.styleSet;
		}
		if (type == ViewModel.class) {
			return state.viewModel;
		}
		if (type == Selection.class) {
			return state.selection;
		}
		if (type == BoundsConsumer.class) {
			return state.painter;
		}
		if (type == Controller.class) {
			return state.controller;
		}

		return null;
	}
}
