/*
 * Stand-in for the UI toolkit's list type: a java.util.Vector, with removeAt.
 */
import java.util.Vector;

public class StringList extends Vector
{
    public void removeAt(int index)
    {
        removeElementAt(index);
    }
}
