import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class AboutScreen extends FormScreen implements CommandListener
{
    private final Knutschtest midletGame;
    Command backCommand = new Command("Назад", Command.BACK, 10);

    public AboutScreen(Knutschtest game)
    {
        super("Об игре", StyleSheet.screenOtherStyle);
        midletGame = game;

        appendText("Сканер поцелуев", StyleSheet.impressumBigStyle);

        appendText("(c) Sample Studio, 2007", StyleSheet.impressumSmallStyle);

        appendText("Примечание: Данное приложение носит исключительно развлекательный характер."
                + " Разработчик/Компания распространитель не несет отвтетственности за правильность данных.", StyleSheet.impressumSmallStyle);

        addCommand(backCommand);
        setCommandListener(this);
    }

    @Override
    public void commandAction(Command cmd, Displayable disp)
    {
        // Acts only for the Back command on this form. Any other command or displayable leaves the
        // screen unchanged.
        if ((disp == this) && (cmd == backCommand))
        {
            midletGame.showMainMenu();
        }
    }
}
