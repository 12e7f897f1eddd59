package Helper;

/**
 * One step of a description's path in the topic tree, from the root down to its topic.
 */
public class PathItem
{
    /**
     * Only the name is kept. The list rows show the name of the last step.
     */
    public String Name = "";
}
