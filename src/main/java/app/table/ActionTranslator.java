/*
 * Resolves the View for an action event by asking the ActionController it was built with.
 */
package app.table;

import java.awt.event.ActionEvent;

class ActionTranslator extends ActionBase {
    private final ActionController controller;

    ActionTranslator( final ActionController controller ) {
        this.controller = controller;
    }

    protected View toView( final ActionEvent event ) {
        return controller.viewFor( event );
    }
}
