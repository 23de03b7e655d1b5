/*
 * When run, flips the owner's visible flag and refreshes it, but only if the field has changed or
 * is currently visible.
 */
package unnamed;

final class UpdateTask implements Runnable
{
    private final TextField owner;

    UpdateTask(final TextField owner)
    {
        super();
        this.owner = owner;
    }

    public final void run()
    {
        if (this.owner.changed | this.owner.visible)
        {
            this.owner.visible = !this.owner.visible;
            this.owner.refresh();
        }
    }
}
