/**
 * A screen manager's type, as ScreenManager implements it.
 */
public interface ScreenHandler
{
}
