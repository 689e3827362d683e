import javax.microedition.lcdui.Choice;

/**
 * A screen of texts, one below the other, each wrapped to the screen's width.
 */
public class FormScreen extends BaseScreen
{
    public FormScreen(String title, ItemStyle style)
    {
        super(title, style, new ItemContainer(title, false, StyleSheet.defaultStyle, -1));
    }

    public void appendText(String text, ItemStyle style)
    {
        ListItem item = new ListItem(text, null, Choice.IMPLICIT, style);
        // texts take no focus
        item.appearanceMode = 0;
        container.add(item);
    }
}
