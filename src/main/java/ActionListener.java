/**
 * Callback told which layout item an action was performed on.
 */
public interface ActionListener
{
    public void onAction(LayoutItem item);
}
