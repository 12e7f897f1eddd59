package Helper;

/**
 * One topic of the tree; HasChild tells whether tapping it opens its children or its descriptions.
 */
public class TreeItem
{
    public String ID = "";

    public String Name = "";

    /**
     * Comes from an EXISTS over Tree: true when any topic has this ID as its ParentID.
     */
    public boolean HasChild;
}
