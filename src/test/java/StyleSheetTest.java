/*
 * JUnit tests for StyleSheet's image cache and style table, with Phone.start() run before each
 * test. They check that loadImage stores an image only when asked but returns a stored one
 * regardless, that clearing empties the cache in place, and that every style key resolves
 * consistently to its style.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class StyleSheetTest
{
    @Before
    public void startGame() throws Exception
    {
        Phone.start();
    }

    @Test
    public void loadImageReturnsACachedImageWhateverCacheSaysAndStoresOnlyWhenAsked() throws Exception
    {
        Image uncached = StyleSheet.loadImage("/sa.png", null, false);
        // With the cache flag false and nothing stored, each load yields a distinct image.
        assertNotSame(uncached, StyleSheet.loadImage("/sa.png", null, false));
        Image cached = StyleSheet.loadImage("/sa.png", null, true);
        // Once stored, even a load with the flag false returns the cached instance.
        assertSame(cached, StyleSheet.loadImage("/sa.png", null, false));
    }

    @Test
    public void clearImageCacheKeepsTheTable() throws Exception
    {
        StyleSheet.loadImage("/aw.png", null, true);
        Hashtable table = StyleSheet.imageCache;
        StyleSheet.clearImageCache();
        // The table is emptied in place, so references held elsewhere see the cleared state.
        assertSame(table, StyleSheet.imageCache);
        assertTrue(table.isEmpty());
        Image image = StyleSheet.loadImage("/aw.png", null, true);
        assertSame(image, table.get("/aw.png"));
    }

    @Test
    public void eachRegisteredNameIsTheNameOfItsStyle()
    {
        for (Enumeration names = StyleSheet.styles.keys(); names.hasMoreElements();)
        {
            String name = (String) names.nextElement();
            ItemStyle style = (ItemStyle) StyleSheet.styles.get(name);
            // Keys starting with a digit may differ from the style's name, but the style must also
            // be reachable under its own name.
            if (Character.isDigit(name.charAt(0)))
            {
                assertSame(style, StyleSheet.styles.get(style.name));
            }
            else
            {
                assertEquals(name, style.name);
            }
        }
    }
}
