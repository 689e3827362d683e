/**
 * Attributes looked up by numeric key; ItemStyle is the one implementation.
 */
public interface AttributeSet
{
    public Integer getIntProperty(int key);

    public String getProperty(int key);
}
