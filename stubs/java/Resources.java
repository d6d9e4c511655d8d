/*
 * Stand-in for the UI toolkit's resource bundle: attribute values by number, in a Hashtable.
 */
import java.util.Hashtable;

public class Resources extends Hashtable
{
    public Object getObject(int key)
    {
        return get(new Integer(key));
    }

    public Integer getInteger(int key)
    {
        return (Integer) get(new Integer(key));
    }
}
