import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;

/**
 * A screen holding one implicit SelectableList; choosing an entry fires SELECT_COMMAND at the
 * screen's listener, which reads getSelectedIndex.
 */
public class ListScreen extends BaseScreen
{
    public static final Command SELECT_COMMAND = new Command("Выбрать", Command.SCREEN, 0);

    public ListScreen(String title, ItemStyle style)
    {
        super(title, style, new SelectableList(title, Choice.IMPLICIT, null, StyleSheet.defaultStyle, true));
    }

    public int append(String text, ItemStyle style)
    {
        return ((SelectableList) container).append(new ListItem(text, null, Choice.IMPLICIT, style));
    }

    public int getSelectedIndex()
    {
        return ((SelectableList) container).getSelectedIndex();
    }
}
