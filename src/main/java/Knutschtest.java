import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: a main menu leads to the scan (a name, the scan animation, the scores), to the about
 * screen and out of the game.
 */
public class Knutschtest extends MIDlet implements CommandListener
{
    private ListScreen mainMenu;
    private TextBox nameBox;
    final Command backCommand = new Command("Назад", Command.BACK, 2);

    protected void startApp()
    {
        StyleSheet.display = Display.getDisplay(this);
        StyleSheet.midlet = this;
        showMainMenu();
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public void showMainMenu()
    {
        if (mainMenu == null)
        {
            // The L and R styles alternate, so the entries stand left and right by turns.
            mainMenu = new ListScreen("Сканер поцелуев", StyleSheet.screenMainMenuStyle);
            mainMenu.append("Начать", StyleSheet.screenMainMenuItemLStyle);
            mainMenu.append("Об игре", StyleSheet.screenMainMenuItemRStyle);
            mainMenu.append("Выход", StyleSheet.screenMainMenuItemLStyle);
            mainMenu.addCommand(StyleSheet.finishCommand);
            mainMenu.setCommandListener(this);
        }
        StyleSheet.setScreen(StyleSheet.display, mainMenu);
    }

    /**
     * Called by GameCanvasScreen when the scan has ended: the scores for the entered name follow.
     */
    public void finishScan()
    {
        ScoreCanvas scoreCanvas = new ScoreCanvas(this, nameBox.getString());
        StyleSheet.setScreen(StyleSheet.display, scoreCanvas);
        scoreCanvas.start();
    }

    /**
     * Called by ScoreCanvas when its result has been confirmed with a key.
     */
    public void onResultConfirmed()
    {
        showMainMenu();
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if (command == ListScreen.SELECT_COMMAND)
        {
            switch (mainMenu.getSelectedIndex())
            {
                case 0:
                    nameBox = new TextBox("Ваше имя", "", 32, TextField.ANY);
                    nameBox.addCommand(StyleSheet.okCommand);
                    nameBox.addCommand(backCommand);
                    nameBox.setCommandListener(this);
                    StyleSheet.setScreen(StyleSheet.display, nameBox);
                    break;
                case 1:
                    StyleSheet.setScreen(StyleSheet.display, new AboutScreen(this));
                    break;
                case 2:
                    notifyDestroyed();
                    break;
            }
        }
        else if (command == StyleSheet.finishCommand)
        {
            notifyDestroyed();
        }
        else if (command == StyleSheet.okCommand)
        {
            // The menu's images are not needed while the game's canvases run.
            StyleSheet.clearImageCache();
            StyleSheet.setScreen(StyleSheet.display, new GameCanvasScreen(this));
        }
        else if (command == backCommand)
        {
            showMainMenu();
        }
    }
}
