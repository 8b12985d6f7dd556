// Stand-in for the platform's TreeConstants, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

/**
 * Constants of the tree pop-up windows.
 */
public class TreeConstants
{
    /** The window.open features of a tree pop-up. */
    public static String GetJavascriptTreeWindowAttributes()
    {
        return "width=400,height=500,resizable=yes,scrollbars=yes,status=no,toolbar=no,menubar=no,location=no";
    }
}
