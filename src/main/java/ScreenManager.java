import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Default implementation of a screen manager 
 */
public class ScreenManager implements ScreenHandler 
{
   Display display;

   /**
    * Creates a new manager w/ a midlet
    */   
      protected ScreenManager(MIDlet midlet) 
      {
        display = Display.getDisplay(midlet);
      }

      /**
    * Executes a runnable serially in the event thread
    */
      public void runLater(Runnable runnable) 
      {
         // Returns at once; the runnable runs later on the event thread, serialized with paint and
         // key events.
         display.callSerially(runnable);
      }
     
      /**
    * Returns the desired gap
    */
      public int getItemGap(int axis) 
      {
        // There is no gap on any axis.
        return 0;
      }

    public void setScreen(DisplayManager displayManager) {
        display.setCurrent(displayManager.getCurrent());  
    }
    
    public void setScreen(SizeListener dcs) 
    {
    	// dcs must also be a Displayable, or this cast throws ClassCastException.
    	Displayable displayable = (Displayable)dcs;
        display.setCurrent(displayable);
    }

    public  void setScreen(Displayable displayable) {
        display.setCurrent(displayable);
    }
   
      public static ScreenManager create(MIDlet midlet)
   {
      ScreenManager manager = new ScreenManager(midlet);
      return manager;
   }

}
