/*
 * Holds one favourite group: its id, -1 until set, and its name.
 */
package com.elvoro.iVMS.database.bean;

/**
 * A favourite group as one row of the favourite table.
 */
public class DBFavorite {
    public long id = -1;
    public String name = "";
}
