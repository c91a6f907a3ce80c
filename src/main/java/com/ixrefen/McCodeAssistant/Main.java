/*
 * Program entry point: prints a test line, then constructs CodeAssistantFrame.
 */
package com.ixrefen.McCodeAssistant;

public class Main
{
    public static void main(final String[] args) throws Exception
    {
        System.out.println("Hello world");
        new CodeAssistantFrame();
    }
}
