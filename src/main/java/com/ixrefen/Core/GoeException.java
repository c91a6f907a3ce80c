/*
 * Checked exception that carries only a message string.
 */
package com.ixrefen.Core;

public class GoeException extends Exception
{
    public GoeException( String s)
    {
        super (s);
    }
}
