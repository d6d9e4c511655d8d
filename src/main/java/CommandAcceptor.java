/**
 * Lets an implementer be given the BaseWidget it acts on.
 */
public interface CommandAcceptor
{
    
    public void setTarget(BaseWidget target);
}
