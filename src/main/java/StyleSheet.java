/*
 * Builds every ItemStyle once, in the static initializer at class load, and keeps them in static
 * fields and in the styles table. Styles that others point to are created first. Each style is
 * then registered under its lowercase name, nine focused styles are also registered under the keys
 * "0" to "8", and each named style gets its name field set. The class also holds shared globals
 * (display, MIDlet, current screen, settings), two commands and an image cache keyed by resource
 * path that is created on first use. Its setScreen records the previously shown screen in a timed
 * screen's returnScreen.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class StyleSheet
{
    /**
     * Registered as "default", and defaultStyleRef starts as the same object.
     */
    public static final ItemStyle defaultStyle;

    public static final ItemStyle menuFocusedStyle;

    public static final ItemStyle menuStyle;

    public static final ItemStyle impressumSmallStyle;

    public static final ItemStyle menuItemStyle;

    public static final ItemStyle impressumBigStyle;

    public static final ItemStyle namescreenInfoTextStyle;

    public static final ItemStyle titleStyle;

    public static final ItemStyle browserOptionStyle;

    public static final ItemStyle screenMainMenuStyle;

    public static final ItemStyle screenOtherStyle;

    public static final ItemStyle browserOptionItemStyle;

    public static final ItemStyle browserStyle;

    public static final ItemStyle rssDescriptionAlertStyle;

    public static final ItemStyle focusedStyle;

    public static final ItemStyle browserLinkFocusedStyle;

    public static final ItemStyle browserTextBoldItalicFocusedStyle;

    public static final ItemStyle screenMainMenuItemLFocusedStyle;

    public static final ItemStyle browserTextBoldFocusedStyle;

    public static final ItemStyle screenMainMenuItemRFocusedStyle;

    public static final ItemStyle browserTextFocusedStyle;

    public static final ItemStyle browserTextItalicFocusedStyle;

    public static final ItemStyle browserInputFocusedStyle;

    public static final ItemStyle browserTextBoldItalicStyle;

    public static final ItemStyle browserTextStyle;

    public static final ItemStyle browserInputStyle;

    public static final ItemStyle browserTextBoldStyle;

    public static final ItemStyle browserLinkStyle;

    public static final ItemStyle browserTextItalicStyle;

    public static final ItemStyle screenMainMenuItemRStyle;

    public static final ItemStyle screenMainMenuItemLStyle;

    /**
     * A non-final alias set to defaultStyle at the end of the static block. Unlike defaultStyle,
     * it can be reassigned.
     */
    public static ItemStyle defaultStyleRef;

    /**
     * Built with initial capacity 31 but ends up holding 40 entries, 31 names plus 9 numeric keys,
     * and Hashtable grows as needed.
     */
    static final Hashtable styles;

    /**
     * Static initializers run in textual order, so this font exists before the static block below
     * reads it. If it were moved below the block, the simple-name reads there would be rejected as
     * forward references.
     */
    public static final Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /**
     * Both fields are final and set to null in the block, so defaultStyle gets no background and
     * no border.
     */
    public static final AbstractBackground defaultBackground;

    public static final AbstractBorder defaultBorder;

    /**
     * Shared state that this class does not assign. Each field stays null until other code sets
     * it.
     */
    public static BaseScreen currentScreen;

    public static Display display;

    public static MIDlet midlet;

    public static Settings settings;

    public static final Command okCommand;

    public static final Command finishCommand;

    /**
     * Created on the first load that asks for caching. While it is null, nothing has been cached.
     */
    protected static Hashtable imageCache;

    static
    {
        defaultBackground = null;
        defaultBorder = null;
        // Each style here is passed twelve ints, then a color, a font, a background, a border and
        // two arrays of keys and values. Only the impressum and namescreen styles use a shorter
        // form.
        defaultStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                null, mediumFont,
                defaultBackground, defaultBorder,
                null, null);
        // Built before menuStyle, which stores it under key 1.
        menuFocusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                2049, 0,
                new ColorValue(0, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                new SolidBackground(new ColorValue(16777215, false)), null,
                null, null);
        // The key and value arrays line up by position, as in every style here, so key 16 carries
        // the ColorValue.
        menuStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 16777215,
                new ColorValue(16777215, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                new SolidBackground(new ColorValue(16711680, false)), null,
                new short[]{1, 16}, new Object[]{menuFocusedStyle, new ColorValue(14811162, false)});
        // This style and the next two use the shorter constructor: twelve ints, a font, then four
        // nulls, with no color argument.
        impressumSmallStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                3, 0,
                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                null, null,
                null, null);
        menuItemStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                1, 16777215,
                new ColorValue(16777215, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                null, null,
                null, null);
        impressumBigStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                3, 0,
                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE),
                null, null,
                null, null);
        // Same arguments as impressumSmallStyle, but a separate object with its own name.
        namescreenInfoTextStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                3, 0,
                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                null, null,
                null, null);
        // The only style carrying a TitleAttribute, placed under key 88.
        titleStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                2051, 16777215,
                new ColorValue(16777215, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
                new SolidBackground(new ColorValue(14811162, false)), null,
                new short[]{88}, new Object[]{new TitleAttribute()});
        // Differs from browserOptionItemStyle, browserStyle and rssDescriptionAlertStyle only in
        // one int, 2049 instead of 0. Those three have identical arguments.
        browserOptionStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                2049, 0,
                null, mediumFont,
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        // Same arguments as screenOtherStyle, which AboutScreen uses. Both name /hg1.png as a
        // picture background, the image GameCanvasScreen also paints behind its animation, but
        // they are distinct objects.
        screenMainMenuStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                51, 0,
                null, mediumFont,
                new PictureBackground(16777215, "/hg1.png", 3, 0, 0), null,
                new short[]{37}, new Object[]{ItemStyle.EMPTY});
        screenOtherStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                51, 0,
                null, mediumFont,
                new PictureBackground(16777215, "/hg1.png", 3, 0, 0), null,
                new short[]{37}, new Object[]{ItemStyle.EMPTY});
        browserOptionItemStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                null, mediumFont,
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        browserStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                null, mediumFont,
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        rssDescriptionAlertStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                null, mediumFont,
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        // Has a solid background but no attribute arrays, and unlike the other focused styles it
        // gets no numeric key.
        focusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                2051, 0,
                null, mediumFont,
                new SolidBackground(new ColorValue(16777215, false)), null,
                null, null);
        // The focused browser text styles share their color and int arguments and differ only in
        // font. browserLinkFocusedStyle and browserTextBoldFocusedStyle have identical arguments.
        browserLinkFocusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 16711680,
                new ColorValue(16711680, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        browserTextBoldItalicFocusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 16711680,
                new ColorValue(16711680, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        // Mirrors screenMainMenuItemRFocusedStyle: the third pair of ints is swapped, the /igg.png
        // background gets 6 instead of 10, and key 7 holds 0 instead of 1. Both put the same path
        // template under key 6.
        screenMainMenuItemLFocusedStyle = new ItemStyle(
                25, 25,
                -27, -27,
                0, 1,
                1, 1,
                1, 1,
                2048, 0,
                null, mediumFont,
                new PictureBackground(-1, "/igg.png", 6, 0, 0), null,
                new short[]{6, 7}, new Object[]{"/%INDEX%.png", new Integer(0)});
        browserTextBoldFocusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 16711680,
                new ColorValue(16711680, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        screenMainMenuItemRFocusedStyle = new ItemStyle(
                25, 25,
                -27, -27,
                1, 0,
                1, 1,
                1, 1,
                2048, 0,
                null, mediumFont,
                new PictureBackground(-1, "/igg.png", 10, 0, 0), null,
                new short[]{6, 7}, new Object[]{"/%INDEX%.png", new Integer(1)});
        browserTextFocusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 16711680,
                new ColorValue(16711680, false), Font.getDefaultFont(),
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        browserTextItalicFocusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 16711680,
                new ColorValue(16711680, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        // Differs from the other focused browser styles by its int 2049 and by a RoundedBorder.
        browserInputFocusedStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                2049, 16711680,
                new ColorValue(16711680, false), Font.getDefaultFont(),
                null, new RoundedBorder(1321040, 2, 10, 10),
                new short[]{209}, new Object[]{ItemStyle.DEFAULT});
        // Each plain browser style names its focused counterpart under key 1, so that counterpart
        // must be assigned earlier in this block. Reading a blank final field before its
        // assignment is a compile error.
        browserTextBoldItalicStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                new ColorValue(0, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209, 1}, new Object[]{ItemStyle.DEFAULT, browserTextBoldItalicFocusedStyle});
        browserTextStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                new ColorValue(0, false), Font.getDefaultFont(),
                null, null,
                new short[]{209, 1}, new Object[]{ItemStyle.DEFAULT, browserTextFocusedStyle});
        // Passes 2 where the other styles pass 1 in its third to fifth int pairs. Its
        // RoundedBorder takes different arguments from the one on its focused form.
        browserInputStyle = new ItemStyle(
                0, 0,
                0, 0,
                2, 2,
                2, 2,
                2, 2,
                2049, 0,
                new ColorValue(0, false), Font.getDefaultFont(),
                null, new RoundedBorder(1987926, 1, 10, 10),
                new short[]{209, 1}, new Object[]{ItemStyle.DEFAULT, browserInputFocusedStyle});
        browserTextBoldStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                new ColorValue(0, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209, 1}, new Object[]{ItemStyle.DEFAULT, browserTextBoldFocusedStyle});
        browserLinkStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 255,
                new ColorValue(255, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209, 1}, new Object[]{ItemStyle.DEFAULT, browserLinkFocusedStyle});
        browserTextItalicStyle = new ItemStyle(
                0, 0,
                0, 0,
                1, 1,
                1, 1,
                1, 1,
                0, 0,
                new ColorValue(0, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
                null, null,
                new short[]{209, 1}, new Object[]{ItemStyle.DEFAULT, browserTextItalicFocusedStyle});
        // The two unfocused main menu item styles come last because each refers to its focused
        // variant under key 1.
        screenMainMenuItemRStyle = new ItemStyle(
                25, 25,
                -27, -27,
                1, 0,
                1, 1,
                1, 1,
                2048, 0,
                null, mediumFont,
                null, null,
                new short[]{6, 7, 1}, new Object[]{"/%INDEX%.png", new Integer(1), screenMainMenuItemRFocusedStyle});
        screenMainMenuItemLStyle = new ItemStyle(
                25, 25,
                -27, -27,
                0, 1,
                1, 1,
                1, 1,
                2048, 0,
                null, mediumFont,
                null, null,
                new short[]{6, 7, 1}, new Object[]{"/%INDEX%.png", new Integer(0), screenMainMenuItemLFocusedStyle});
        // Set only after all styles exist.
        defaultStyleRef = defaultStyle;
        styles = new Hashtable(31);
        // Each key is the same lowercase name that is later written into the style's name field.
        styles.put("impressumsmall", impressumSmallStyle);
        styles.put("menuitem", menuItemStyle);
        styles.put("impressumbig", impressumBigStyle);
        styles.put("namescreeninfotextitem", namescreenInfoTextStyle);
        styles.put("title", titleStyle);
        styles.put("browseroption", browserOptionStyle);
        styles.put("default", defaultStyle);
        styles.put("screen_mainmenu", screenMainMenuStyle);
        styles.put("screen_other", screenOtherStyle);
        styles.put("browseroptionitem", browserOptionItemStyle);
        styles.put("browser", browserStyle);
        styles.put("rssdescriptionalert", rssDescriptionAlertStyle);
        styles.put("focused", focusedStyle);
        styles.put("menufocused", menuFocusedStyle);
        styles.put("browserlinkfocused", browserLinkFocusedStyle);
        styles.put("browsertextbolditalicfocused", browserTextBoldItalicFocusedStyle);
        styles.put("screen_mainmenu_item_lfocused", screenMainMenuItemLFocusedStyle);
        styles.put("browsertextboldfocused", browserTextBoldFocusedStyle);
        styles.put("screen_mainmenu_item_rfocused", screenMainMenuItemRFocusedStyle);
        styles.put("browsertextfocused", browserTextFocusedStyle);
        styles.put("browsertextitalicfocused", browserTextItalicFocusedStyle);
        styles.put("browserinputfocused", browserInputFocusedStyle);
        styles.put("browsertextbolditalic", browserTextBoldItalicStyle);
        styles.put("menu", menuStyle);
        styles.put("browsertext", browserTextStyle);
        styles.put("browserinput", browserInputStyle);
        styles.put("browsertextbold", browserTextBoldStyle);
        styles.put("browserlink", browserLinkStyle);
        styles.put("browsertextitalic", browserTextItalicStyle);
        styles.put("screen_mainmenu_item_r", screenMainMenuItemRStyle);
        styles.put("screen_mainmenu_item_l", screenMainMenuItemLStyle);
        // Nine focused styles are also reachable under "0" to "8", and focusedStyle has no such
        // key. Both keys map to the same object, so a change made through one is seen through the
        // other.
        styles.put("0", browserTextBoldItalicFocusedStyle);
        styles.put("1", menuFocusedStyle);
        styles.put("2", browserTextFocusedStyle);
        styles.put("3", browserInputFocusedStyle);
        styles.put("4", browserTextBoldFocusedStyle);
        styles.put("5", browserLinkFocusedStyle);
        styles.put("6", browserTextItalicFocusedStyle);
        styles.put("7", screenMainMenuItemRFocusedStyle);
        styles.put("8", screenMainMenuItemLFocusedStyle);
        // Only the 31 named styles get a name. A numeric alias shows the name set here.
        defaultStyle.name = "default";
        impressumSmallStyle.name = "impressumsmall";
        menuItemStyle.name = "menuitem";
        impressumBigStyle.name = "impressumbig";
        namescreenInfoTextStyle.name = "namescreeninfotextitem";
        titleStyle.name = "title";
        browserOptionStyle.name = "browseroption";
        screenMainMenuStyle.name = "screen_mainmenu";
        screenOtherStyle.name = "screen_other";
        browserOptionItemStyle.name = "browseroptionitem";
        browserStyle.name = "browser";
        rssDescriptionAlertStyle.name = "rssdescriptionalert";
        focusedStyle.name = "focused";
        menuFocusedStyle.name = "menufocused";
        browserLinkFocusedStyle.name = "browserlinkfocused";
        browserTextBoldItalicFocusedStyle.name = "browsertextbolditalicfocused";
        screenMainMenuItemLFocusedStyle.name = "screen_mainmenu_item_lfocused";
        browserTextBoldFocusedStyle.name = "browsertextboldfocused";
        screenMainMenuItemRFocusedStyle.name = "screen_mainmenu_item_rfocused";
        browserTextFocusedStyle.name = "browsertextfocused";
        browserTextItalicFocusedStyle.name = "browsertextitalicfocused";
        browserInputFocusedStyle.name = "browserinputfocused";
        browserTextBoldItalicStyle.name = "browsertextbolditalic";
        menuStyle.name = "menu";
        browserTextStyle.name = "browsertext";
        browserInputStyle.name = "browserinput";
        browserTextBoldStyle.name = "browsertextbold";
        browserLinkStyle.name = "browserlink";
        browserTextItalicStyle.name = "browsertextitalic";
        screenMainMenuItemRStyle.name = "screen_mainmenu_item_r";
        screenMainMenuItemLStyle.name = "screen_mainmenu_item_l";
        // A lower priority number means more important, so okCommand (2) ranks before
        // finishCommand (3).
        okCommand = new Command("ОК", Command.OK, 2);
        finishCommand = new Command("Завершить", Command.CANCEL, 3);
    }

    /**
     * Returns the cached image for resourcePath whenever the cache exists, even when cache is
     * false. On a miss it loads the image and stores it only when cache is true, and a load
     * failure throws IOException before anything is stored. For example, loading "/hg1.png" with
     * cache true and then with cache false gives the same Image both times.
     */
    public static Image loadImage(String resourcePath, Object key, boolean cache) throws IOException
    {
        Image cached = null;
        if (imageCache != null)
        {
            cached = (Image) imageCache.get(resourcePath);
            if (cached != null)
            {
                return cached;
            }
        }

        Image loaded = Image.createImage(resourcePath);
        if (cache)
        {
            if (imageCache == null)
            {
                imageCache = new Hashtable();
            }
            imageCache.put(resourcePath, loaded);
        }
        return loaded;
    }

    public static void setScreen(Display display, Displayable screen)
    {
        Displayable previous;
        // Uses the display parameter here, not the static display field.
        Displayable current = display.getCurrent();
        // When a ScreenWrapper is showing, the screen inside it counts as the previous screen.
        if (current instanceof ScreenWrapper)
        {
            previous = (Displayable) ((ScreenWrapper) current).wrapped;
        }
        else
        {
            previous = current;
        }
        if (screen instanceof TimedScreen)
        {
            TimedScreen timedScreen = (TimedScreen) screen;
            // A return screen that is already set is kept, and only a null one is filled in. For
            // example, showing timed screen T while menu M is current makes M the return screen of
            // T.
            if (timedScreen.returnScreen == null)
            {
                timedScreen.returnScreen = previous;
            }
        }

        display.setCurrent(screen);
    }

    public static void clearImageCache()
    {
        // Empties the table but keeps it, so later loads with cache true reuse it. Does nothing if
        // no image was ever cached.
        if (imageCache != null)
        {
            imageCache.clear();
        }
    }
}
