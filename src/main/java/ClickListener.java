/**
 * Callback told which screen received a click.
 */
public interface ClickListener
{
    public void onClick(BaseScreen screen);
}
