/*
 * One verse item: its text, sura id and id, each starting as an empty string.
 */
package Helper;

public class SuraItem
{
    public String Text = "";

    public String SuraID = "";

    public String ID = "";
}
