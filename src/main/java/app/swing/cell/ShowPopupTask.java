package app.swing.cell;

/**
 * Opens the editor's popup; queued so it runs once the editor component is in place.
 */
class ShowPopupTask implements Runnable {
    private final TableCellPopupEditor editor;

    ShowPopupTask(TableCellPopupEditor editor) {
        this.editor = editor;
    }

    public void run() {
        editor.showPopupMenu();
    }
}
