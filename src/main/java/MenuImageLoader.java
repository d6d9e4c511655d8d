/**
 * Background thread that fetches five icons for the day picked by ModelOfDayCanvas.dayOffset, then
 * marks the menu loaded, lays out the grid and repaints. A failed fetch leaves it unloaded.
 */
final class MenuImageLoader extends Thread
{
       private final ModelOfTheDayCanvas menu;

       MenuImageLoader(ModelOfTheDayCanvas menu)
       {
           this.menu = menu;
       }

       public void run()
       {
           try
           {
           for (int i = 0; i < 5;i++)
           {
		System.out.println(" grid====");
		// Slot i holds icon file i+1, numbered 1 to 5. dayOffset must be a valid index into
		// dayOfMonths.
		ModelOfTheDayCanvas.getMenuImages(menu)[i] = menu.loadImage("http://203.0.113.10:8080/WeatherBeauty/photo_images/modeloftheday/small/icon/"+ (ModelOfTheDayCanvas.getMenu(menu).dayOfMonths[ModelOfDayCanvas.dayOffset]+"/" + (i+1))+".jpg");
		System.out.println(" grid==arrImageMenu[0]=="+ModelOfTheDayCanvas.getMenuImages(menu)[0]);
		System.out.println(" grid==arrImageMenu[1]=="+ModelOfTheDayCanvas.getMenuImages(menu)[1]);
		System.out.println(" grid==arrImageMenu[2]=="+ModelOfTheDayCanvas.getMenuImages(menu)[2]);
		System.out.println(" grid==arrImageMenu[3]=="+ModelOfTheDayCanvas.getMenuImages(menu)[3]);
		System.out.println(" grid==arrImageMenu[4]=="+ModelOfTheDayCanvas.getMenuImages(menu)[4]);
           }
           }
           catch (java.io.IOException e)
           {
               // an icon that can't be had leaves the grid on its loading image
               System.out.println(" grid====" + e);
               return;
           }

           menu.imagesLoaded = true;
           menu.layoutGrid();
           menu.requestRepaint();
       }
}
