/*
 * Choosing menu entry 3 must end the game. The test polls for up to five seconds until the
 * emulator's current MIDlet is no longer this one.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class KnutschtestExitTest
{
    @Test
    public void exitEntryEndsTheGame() throws Exception
    {
        Knutschtest midlet = Phone.start();
        Phone.press('3');
        for (int i = 0; (i < 100) && (MIDletBridge.getCurrentMIDlet() == midlet); i++)
        {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
