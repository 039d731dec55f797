/*
 * Holds a single path string in a public field, with an empty constructor.
 */
package com.videogo.evbeza.bean;

public class PyroLocalInfo
{
    public String path;

    public PyroLocalInfo(){}
}
