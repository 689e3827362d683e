import javax.microedition.lcdui.Command;

/**
 * Receives the commands of the items it was set on, with the item they came from.
 */
public interface ItemCommandHandler
{
    public void commandAction(Command command, LayoutItem item);
}
