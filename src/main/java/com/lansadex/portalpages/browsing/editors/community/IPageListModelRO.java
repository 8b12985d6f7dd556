/*
 * Read-only page list access: page count and named input values.
 */
package com.lansadex.portalpages.browsing.editors.community;

public interface IPageListModelRO
{
    int GetPageCount();
    String GetInputValue(String _sName);
}
