/*
 * Abstract keyed read and write of property values, with a shared Differ test that compares values
 * by their string text.
 */
package com.lansadex.portalpages.common.helpers;

public abstract class PropertySource {
    
    public abstract Object Get(Object id);
    
    public abstract void Set(Object id, Object value);
    
    public static boolean Differ(Object first, Object second) {
        // Empty text counts as null, so Differ("", null) is false, and Differ(5, "5") is also
        // false because both print "5".
        if(first != null && first.toString().length() == 0) first = null;
        if(second != null && second.toString().length() == 0) second = null;
        if(first == null && second == null) return false;
        if(first == null || second == null) return true;
        return !first.toString().equals(second.toString());
    }    
}
