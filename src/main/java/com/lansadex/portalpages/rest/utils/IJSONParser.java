package com.lansadex.portalpages.rest.utils;

/**
 * Convenience interface to perform simple JSON parsing on an object consisting of single-level data members.
 * See JSONParser.
 */
public interface IJSONParser 
{
    /**
     * Parses a JSON string containing a single object, consisting of name-value data members.  The string can contain any white space.
     * @param _strJSON a String containing the JSON text.
     * @throws XPFormatException if the JSON text is not properly formed.
     */
    public void ParseJSONObject(String _strJSON);
    
    /**
     * Gets the name of the JSON object.
     * A name is the chunk of text that at the beginning of the JSON string that takes this form:  { "object_name":"
     * @return the name of the JSON object being parsed.
     */
    public String GetObjectName();
    
    /**
     * Gets an object's member by its case-sensitive name.
     * @param _strName the case-sensitive name of the object's member.
     * @return the string value of the requested member, or null if no member exists with the given name.  Note that this value is NOT the JSON object, but
     *         instead just the name-value pair for a particular member.  The members of a JSON object are all simply defined as strings, and it's left up to
     *         the consumer of this object to interpret the string as necessary.
     */
    public String GetMember(String _strName);
}
