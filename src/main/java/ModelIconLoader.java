/**
 * Loads the model of the day icon 
 */
final class ModelIconLoader extends Thread
{
	private final ModelOfDayCanvas owner;
	
	ModelIconLoader(ModelOfDayCanvas owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
        try
        {
        	// Fetches the small icon whose path uses the owner's dayOfMonth, then the
        	// beauty-of-day data; loaded and the refresh happen only if both calls finish.
        	owner.loadModelImage("http://203.0.113.10:8080/WeatherBeauty/photo_images/modeloftheday/small/icon/"+owner.dayOfMonth+"/6.jpg");
        
            owner.loadBeautyOfDay();
          
            
            owner.loaded = true;
            
            owner.refreshContent();
        }
        catch(Exception e)
        {
            // Any failure is just printed, leaving loaded unchanged with no retry.
            System.out.println("Model of the day Icon Exception"+e);
        
        }
        
	}

}
