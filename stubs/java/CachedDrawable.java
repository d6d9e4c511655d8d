/*
 * Stand-in for the UI toolkit's base of drawables that keep their pixels between paints.
 */
public abstract class CachedDrawable
{
}
