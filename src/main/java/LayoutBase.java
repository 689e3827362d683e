/**
 * Base of the layouts a container uses; the gaps between items and the layout bits come from the
 * container's style.
 */
public class LayoutBase
{
    protected int horizontalGap;
    protected int verticalGap;
    protected int layout;
    protected int contentWidth;
    protected int contentHeight;

    protected void applyAttributes(AttributeSet attributes)
    {
        ItemStyle style = (ItemStyle) attributes;
        horizontalGap = style.paddingHorizontal;
        verticalGap = style.paddingVertical;
        layout = style.layout;
    }

    /**
     * Called when the screen of the container is shown; layouts that need to know override it.
     */
    public void onShown()
    {
    }
}
