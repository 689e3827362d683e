/**
 * The application's settings, reached through StyleSheet.settings; the game keeps none yet.
 */
public class Settings
{
}
