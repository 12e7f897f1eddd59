/*
 * Names the database kinds that G.SetVariable picks and Splash copies.
 */
package Helper;

public enum DbType
{
    Farhang,
    Cyclopedia,
    Subject
}
