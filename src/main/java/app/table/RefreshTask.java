package app.table;

/**
 * Task that refreshes its owner when run.
 */
class RefreshTask implements Runnable {
    private final Refresher owner;

    RefreshTask(Refresher owner) {
        this.owner = owner;
    }

    /**
     * Each run performs one refresh of the owner, so the task can be scheduled repeatedly.
     */
    public void run() {
        owner.refresh();
    }
}
