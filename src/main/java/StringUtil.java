import java.util.Vector;

public class StringUtil
{
    /**
     * Splits at every separator; empty parts are kept, so "a,,b" gives three parts.
     */
    public static String[] split(String text, char separator)
    {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) != -1)
        {
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
