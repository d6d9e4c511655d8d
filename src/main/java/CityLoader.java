/**
 * Reads the saved city and loads its data 
 */
final class CityLoader extends Thread
{
	private final LoginMidlet midlet;
	
	CityLoader(LoginMidlet midlet)
	{
		this.midlet = midlet;
	}
	
	public void run()
	{
		midlet.readRecord();
		 // If readRecord leaves no saved city, fall back to mumbai before fetching.
		 if(LoginMidlet.citystr == null)
		 {
			 LoginMidlet.citystr = "mumbai";
			  midlet.urldata1();
		 }
		 else
		 {
		  midlet.urldata1();
		  
		 }
	}

}
