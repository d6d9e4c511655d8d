/*
 * Stand-in for the UI toolkit's base of things painted into a cell.
 */
public abstract class Sprite
{
}
