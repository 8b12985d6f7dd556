package com.lansadex.portalpages.rest.utils;

import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * A simple JSON parser that is capable of parsing a JSON string containing an object with members of name-value pairs (single level). 
 * JSON does allow various different types of (nested) data members, such as lists and integers, but to keep things easy, our implementation
 * will only support the single-level of strings.
 * <br><br>
 * This implementation will make use of the XPStringBuilder and XPStringTokenizer objects to aid in the parsing functionality.
 * <br><br>
 * Note we include the capability of escaping strings, escaping double quotes and escaping back-slashes..
 */
public class JSONParser implements IJSONParser
{        
    /**
     * The '{' character used as a token by the XPStringTokenizer.
     */
    protected static final char OPEN_CURLY_BRACKET = '{';
    
    /**
     * The '}' character used as a token by the XPStringTokenizer.
     */
    protected static final char CLOSE_CURLY_BRACKET = '}';

    /**
     * The double-quote '"' character used as a token by the XPStringTokenizer.
     */
    protected static final char QUOTE = '\"';
    
    /**
     * The semi-colon ':' character used as a token by the XPStringTokenizer. 
     */
    protected static final char SEMI_COLON = ':';
    
    /**
     * The comma ',' character used as a token by the XPStringTokenizer.
     */
    protected static final char COMMA = ',';
    
    /**
     * The escape '\' character used as a token by the XPStringTokenizer.
     */
    protected static final char ESCAPE = '\\';
    
    /**
     * Get an instance of this simple JSON parser.
     * @return an instance of a IJSONParser object.
     */
    public static IJSONParser GetInstance()
    {
        // Each call returns a new parser. Members are never cleared, so parsing twice with one
        // instance keeps the members of the earlier text.
        return new JSONParser();
    }
    
    /**
     * The name of the parsed JSON object.
     */
    protected String m_strObjectName = null;
    
    /**
     * The hash used to associate object members (name-value pairs) with their respective values.
     */
    protected XPHashtable m_xpMembers = new XPHashtable();         
    
    /**
     * Private constructor prevents this class from being instantiated.  Use the static GetInstance() method instead.
     */
    private JSONParser() 
    {
    }
    
    /**
     * Parses the provided JSON string that's representing an object consisting of a list of name-value pairs representing the data members (one level deep).
     * @param _strJSON the JSON string, can use white space as needed.
     * @throws XPFormatException if the JSON text is not properly formed.
     */
    public void ParseJSONObject(String _strJSON)
    {
        //Sanitize.
        _strJSON = XPStringUtility.Trim(_strJSON);
        
        //If the JSON string is surrounded with a (/* */) comment, remove the comment and only work with what's inside.
        if (XPStringUtility.StartsWith(_strJSON,"/*") && XPStringUtility.EndsWith(_strJSON,"*/"))
        {
            _strJSON = XPStringUtility.Substring(_strJSON,2,_strJSON.length()-2);
        }
        
        //Initialize the tokenizer using a delimiter list of characters that satisfy all optional delimiting.
        XPStringTokenizer tokenizer = new XPStringTokenizer(_strJSON,"{\"\\:,} \t\n\r\f",true);
        
        //Run through the stream of tokens and parse.
        
        if (!tokenizer.HasMoreTokens())
        {
            // Reached when the text is empty after trimming and unwrapping.
            throw new XPFormatException("JSON text cannot be empty. [" + _strJSON + "]");
        }
        
        //Throws exception if couldn't skip.
        SkipToken(tokenizer,OPEN_CURLY_BRACKET);
        
        //Throws exception if couldn't skip.
        SkipToken(tokenizer,QUOTE);
        
        //Get the name of the object.
        m_strObjectName = GetEscapedTokenAndEndQuote(tokenizer);
        
        //Throws exception if couldn't skip.
        SkipToken(tokenizer,SEMI_COLON);
        
        //Throws exception if couldn't skip.
        SkipToken(tokenizer,OPEN_CURLY_BRACKET);
        
        //Parse the members.        
        String strToken;
        // At least one member is required. An empty member list such as {"name":{}} throws,
        // because its first token is '}' rather than a quote.
        for (;;)
        {
            //Check for close curly bracket, skip comma, or skip quote.
            strToken = GetToken(tokenizer);
            
            // Delimiters come back as single-character tokens, so the first character identifies a
            // delimiter token.
            if (strToken.charAt(0) != QUOTE)
            {
                throw new XPFormatException("Expecting token [" + QUOTE + "] when parsing object members, but found [" + strToken + "]");
            }
                        
            //Get the name of the object's data member (the left-hand-side of the property).
            String strName = GetEscapedTokenAndEndQuote(tokenizer);
                        
            //Throws exception if couldn't skip.
            SkipToken(tokenizer,SEMI_COLON);
            
            //Throws exception if couldn't skip.
            SkipToken(tokenizer,QUOTE);

            //Get the value of the object's data member (the right-hand-side of the property).  Here, we're assuming for simplicity that all
            //values will be \-escaped Strings (no integers are supported in this implementation).
            String strValue = GetEscapedTokenAndEndQuote(tokenizer);
            
            //Keep around the data member.
            m_xpMembers.PutElement(strName,strValue);            
            
            //Check for end property, comma, or skip close curly bracket.
            strToken = GetToken(tokenizer);
            // Any token other than a comma ends the member list. The check below rejects anything
            // that is not '}'.
            if (strToken.charAt(0) != COMMA)
            {
                break;
            }
        }

        // The first '}' closes the member list and the one skipped next closes the outer object.
        // Text after that outer '}' is not examined.
        if (strToken.charAt(0) != CLOSE_CURLY_BRACKET)
        {
            throw new XPFormatException("Expecting token [" + CLOSE_CURLY_BRACKET + "] at end of object members list, but found [" + strToken + "]");
        }
        
        //Done with object, skip close curly bracket.
        //Throws exception if couldn't skip.
        SkipToken(tokenizer,CLOSE_CURLY_BRACKET);
    }
            
    /**
     * Gets the next interesting token, skipping past all white space.  For example, an EOL or tab could be a valid token.
     */
    public String GetToken(XPStringTokenizer _tokenizer)
    {
        String strToken = _tokenizer.GetNextToken();
        
        //Swim through white space until next valid token.
        while (true)
        {
            // Each whitespace delimiter is its own token. A run of three blanks recurses three
            // levels deep. The recursive call already returns a non-blank token, so the loop then
            // ends.
            if (IsWhiteSpace(strToken))
            {
                strToken = GetToken(_tokenizer);
            }
            else
            {
                break;
            }
        }
        return strToken;
    }
    
    /**
     * Skip over the next interesting token which we expect to be the specified _token.  This will throw an exception if the token is not found next.
     * Skips over all white space.  For example, an EOL or tab could be a valid token.
     */
    public void SkipToken(XPStringTokenizer _tokenizer, char _token)
    {
        // End of text is checked only here. Trailing whitespace still reaches GetToken.
        if (!_tokenizer.HasMoreTokens())
        {
            throw new XPFormatException("Expecting token [" + _token +  "], but reached end of JSON text.");
        }
        
        String strToken = GetToken(_tokenizer);
        
        // The length check keeps a multi-character word token from matching on its first character
        // alone.
        if (strToken.length() == 1 && strToken.charAt(0) == _token)
        {
            return;
        }
        throw new XPFormatException("Expecting token [" + _token +  "], but found [" + strToken + "]");
    }
    
    /**
     * Returns true if a character is classified as "white space".
     * Legal "white space" characters consist of only: space, tab, newline, carriage return and form feed.
     * @param _strToken is a String of length 1 containing the single character that we want to check for white space.
     * @return true if _strToken is considered white space, or false otherwise.
     */
    public boolean IsWhiteSpace(String _strToken)
    {
        // Only single-character tokens can be whitespace. These five characters are the whitespace
        // delimiters given to the tokenizer in ParseJSONObject.
        if (_strToken.length() == 1)
        {
            char cToken = _strToken.charAt(0);
            
            switch (cToken)
            {
            case ' ' :
            case '\t' :
            case '\n' :
            case '\r' :   //CR
            case '\f' :   //FF.  Legal white space, should be ignored.
                return true;
            }
        }            
        return false;
    }
    
    /**
     * This method is called after a beginning double-quote ('"') was found and skipped, and will gather up all tokens up to the next double-quote ('"')
     * (the ending quote is skipped as well), while also accounting for escaped double-quotes or back-slashes.
     */
    public String GetEscapedTokenAndEndQuote(XPStringTokenizer _tokenizer)
    {
        // Uses GetNextToken rather than GetToken, so whitespace inside quotes is kept. For
        // example, "a b" yields tokens a, ' ', b and the value a b.
        String _strToken = _tokenizer.GetNextToken();
        
        XPStringBuilder sbEscapedValue = new XPStringBuilder();
        
        //Read until the ending double-quote.
        while (_strToken.charAt(0) != QUOTE)
        {
            //If we read a single token value, let's append it to our string buffer.
            if (_strToken.length() != 1 || _strToken.charAt(0) != ESCAPE)
            {
                // Delimiters such as ':', ',' and '{' inside a quoted string are appended
                // literally.
                sbEscapedValue.Append(_strToken);
            }
            else
            {
                //Gather the next token, we're expecting it to be an escaped double-quote or back-slash.
                _strToken = GetToken(_tokenizer);
                
                // Only \" and \\ are accepted. For example, \nabc gives the token "nabc" and fails
                // here.
                if (_strToken.length() != 1)
                {
                    throw new XPFormatException("Read escape char [" + ESCAPE + "], expecting either [" + ESCAPE + "] or [" + QUOTE + "] token next, but found [" + _strToken + "].");
                }
                
                // A lone single-character token after the escape, such as "n" before a quote,
                // fails in the default case.
                switch (_strToken.charAt(0))
                {
                case QUOTE:
                    sbEscapedValue.Append(QUOTE);
                    break;
                case ESCAPE:
                    sbEscapedValue.Append(ESCAPE);
                    break;
                default :
                    throw new XPFormatException("Read escape char [" + ESCAPE + "], expecting either [" + ESCAPE + "] or [" + QUOTE + "] token next, but found [" + _strToken.charAt(0) + "].");
                }                
            }
            
            //Read next character to continue on with parsing.
            _strToken = _tokenizer.GetNextToken();
        }
        
        // Two adjacent quotes give an empty string.
        return sbEscapedValue.ToString();
    }

    //Methods for implementing IJSONParser interface follow:
    
    /**
     * Gets the name of the JSON object.
     */
    public String GetObjectName()
    {
        // Null until ParseJSONObject has succeeded.
        return m_strObjectName;
    }
    
    /**
     * Gets an object's member by its case-sensitive name.
     */
    public String GetMember(String _strName)
    {
        // Null when no member has this exact, case-sensitive name.
        return (String)m_xpMembers.GetElement(_strName);
    }
}
