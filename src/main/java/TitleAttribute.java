/**
 * Marks a style as the one of screen titles; titleStyle stores it under key 88.
 */
public class TitleAttribute
{
}
