/*
 * When run, resets the owning text field's cursor and offset to zero and stops its timer.
 */
package unnamed;

final class ResetTask implements Runnable
{
    private final TextField owner;

    ResetTask(final TextField owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        this.owner.cursor = this.owner.offset = 0;
        this.owner.timer.setRunning(false);
    }
}
