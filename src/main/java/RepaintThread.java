/**
 * Endless loop that ticks the current screen and registered tickables, repaints the dirty region,
 * and aims for a 50 ms frame.
 */
public class RepaintThread extends Thread 
{
    protected static boolean resetPending;

    private static StringList tickables;

    /** The overrun time of the last runloop, in milliseconds */
    long lastOverrun = -1;

    public RepaintThread()
    {
    }


    public void run()
    {	
		long timeout         = 50;
		long beginTime       = 0;
		long                 remaining;
		ScreenHost          display;
		DirtyRegion         region = new DirtyRegion();
		Object              tickablesA[];
		Tickable            obj;
		while ( true )
		{
			try
			{
				// With no active screen it polls every 300 ms, and a pending reset runs here.
				if ( ((display = UiManager.currentScreen) == null) || (display.isActive() == false))
				{
					if ( RepaintThread.resetPending == true )
					{
						UiManager.reset();
						RepaintThread.resetPending = false;
					}
					timeout = 300;
					Thread.sleep(timeout);
					continue;
				}
				beginTime = System.currentTimeMillis();

				// after three minutes without input only the slow rate is used
				if ((beginTime - display.lastInputTime) < 180000L )
				{
					display.tick(beginTime, region);
					if (RepaintThread.tickables != null)
					{
						// Ticks a snapshot, so adding or removing tickables does not disturb this
						// pass. A null entry ends the pass.
						tickablesA = RepaintThread.tickables.toArray();
						for (int i = 0; i < tickablesA.length; i++)
						{
							obj = (Tickable) tickablesA[i];
							if (obj == null)
							break;
							obj.tick(beginTime, region);
						}
					}

					if(region.isDirty())
					{

						display.repaintRegion(region.getLeft(),region.getTop(),region.getRight() + 1, region.getBottom() + 1 );
						region.clear();
						display.flushRepaints();
					}	
					// A 20 ms frame sleeps 30 ms. A frame of 50 ms or more sets MIN_VALUE as a
					// marker and sleeps only 10 ms.
					remaining = 0 + System.currentTimeMillis() - beginTime;
					if (remaining >= 50)
					{
						timeout = Integer.MIN_VALUE;
					}
					else
					{
						timeout = 50 - remaining;
					}
				}
				else if (timeout != 300)
				{
					timeout = 300;
					continue;
				}

				if( ( RepaintThread.resetPending == true)  && (UiManager.displayManager.getCurrent() != display ) )
					UiManager.currentScreen = null;

				if (timeout == Integer.MIN_VALUE)
				{
					Thread.sleep(10);
				}
				else
				{
					Thread.sleep(timeout);
				}
				lastOverrun = System.currentTimeMillis() - beginTime - 50;
			}
			catch (InterruptedException e)
			{
			}
			catch (Throwable e)
			{
				// a failing tick is reported, and the loop waits a frame before it tries again
				e.printStackTrace();
				try { Thread.sleep(50); } catch (InterruptedException ie) { }
			}
		}
    }

    /**
     *  Add a background tickable that will be updated on every
     *  iteration of the repaint loop.
     *  @param t the tickable to add
     */
    public static void addTickable(Tickable t)
    {
        if (RepaintThread.tickables == null)
            RepaintThread.tickables = new StringList();
        // Duplicates are ignored.
        if (!RepaintThread.tickables.contains(t))
            RepaintThread.tickables.add(t);
    }
    /**
     *  Remove the given background tickable
     *
     *  @param t the tickable to remove
     */
    public static void removeTickable(Tickable t)
    {
        if (RepaintThread.tickables != null)
            RepaintThread.tickables.remove(t);
    }
}
