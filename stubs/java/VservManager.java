/*
 * Stand-in for the ad SDK's manager (the real SDK is not available here). It shows no ad: at start
 * it hands straight on to the app's own start-up, at the end it ends the MIDlet.
 */
import java.util.Hashtable;

public class VservManager
{
    public static boolean startMainApp = false;

    private final LoginMidlet midlet;

    public VservManager(LoginMidlet midlet, Hashtable config)
    {
        this.midlet = midlet;
    }

    public void showAtStart()
    {
        startMainApp = true;
        midlet.constructorMainApp();
        midlet.startMainApp();
    }

    public void showAtEnd()
    {
        midlet.notifyDestroyed();
    }
}
