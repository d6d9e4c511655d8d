/**
 * Loads the call list 
 */
final class CallListLoader extends Thread
{
	private final LoginMidlet midlet;
	
	CallListLoader(LoginMidlet midlet)
	{
		this.midlet = midlet;
	}
	
	public void run()
	{
		// Blocks this worker thread until loadModels returns, then builds the call list.
		midlet.objpreviousmodelcanvas.loadModels();
		midlet.calllist();
	}

}
