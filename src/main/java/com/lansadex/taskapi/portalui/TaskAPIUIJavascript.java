package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.uiinfrastructure.utils.JS1DArrayBuilder;
import com.lansadex.uiinfrastructure.utils.JS2DArrayBuilder;
import com.lansadex.uiinfrastructure.utils.JSFunctionCallBuilder;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Static methods to facilitate the creation of JavaScript consumable values from Tasks
 * 
 */
public class TaskAPIUIJavascript {
    
    /**
     * Method to initialize a collection of JavaScript variables which store information that is 
     * needed by JavaScript on the client.  You can then call the method {@link #AddSafeJSVariable(String, String)} 
     * which access to the added variables in JavaScript, casted back from the {@link HTMLScript} element. 
     * 
     * @return collection of JavaScript safe elements
     * 
     */
    public static HTMLScript InitializeSafeJSVarElements() {
        return JSHelper.InitializeSafeJSVarElements();
    }
    
    /**
     * Method to add a JavaScript variable, whose value can be accessed on the client.  The HTMLScript can be
     * refetched so further additions can be made.
     * 
     * @param strName variable name in JavaScript
     * @param strValue variable value
     * @return HTMlScript for caller to control context of usage
     * 
     * 
     */
    public static HTMLScript AddSafeJSVariable(String strName, String strValue) {
        // The value is inserted without quotes, so it must already be a valid JavaScript
        // expression. Plain text belongs in AddSafeJSStringVariable.
        return JSHelper.AddSafeJSVariable(strName, strValue);
    }
    
    /**
     * Method to add a JavaScript string variable, whose value can be accessed on the client.  Identical to
     * {@link #AddSafeJSVariable(String, String)} except that escaping/wrapping of single quotes is done on the String.
     * See documentation for that method for more information
     * 
     * @param strName variable name in JavaScript
     * @param strValue variable value
     * @return HTMlScript for caller to control context of usage
     */
    public static HTMLScript AddSafeJSStringVariable(String strName, String strValue) {
        // The order matters: escape first, then wrap in single quotes. Quoting before escaping
        // would also escape the wrapping quotes. For a value of abc, the stored expression is
        // 'abc'.
        return JSHelper.AddSafeJSVariable(strName, "'" + EscapeJavaScriptString(strValue) + "'");
    }
    
    /**
     * Method to get a variable from the JavaScript variable collection by name.  
     * Will return "undefined" if no variable found in the collection
     * 
     * @param strName name of variable to retrieve
     * @return strName variable name in JavaScript safe form
     * 
     */
    public static String GetSafeJSVariable(String strName) {
        return JSHelper.GetSafeJSVariable(strName);
    }
    
    /**
     * Method to get a variable from the JavaScript variable collection by name.  
     * HTML-Encodes the name rendered
     * Will return "undefined" if no variable found in the collection
     * 
     * @param strName name of variable to retrieve
     * @return strName variable name in JavaScript safe form
     * 
     */
    public static String GetSafeJSVariableWarn(String strName) {
        return JSHelper.GetSafeJSVariableWarn(strName);
    }
    
    /**
     * Method to construct an instance of the class for building Javascript function call strings with appropriate parameters.
     * @param strFunctionName Name of JavaScript function to call
     * @return JSFunctionCallBuilder for chaining
     * 
     */
    public static JSFunctionCallBuilder GetJSFunctionCallBuilder(String strFunctionName) {
        // Each call returns a new builder, so separate calls never share state.
        return new JSFunctionCallBuilder(strFunctionName);
    }
    
    /**
     * Method to construct an instance of the class for building Javascript 1d arrays.
     * @return JS1DArrayBuilder for chaining
     * 
     */
    public static JS1DArrayBuilder GetJS1DArrayBuilder() {
        return new JS1DArrayBuilder();
    }
    
    /**
     * Method to construct an instance of the class for building Javascript 2d arrays.  For now, assuming a rectangular 2d array only (all rows have same number of columns)
     * @param nColumnCount Count of columns in the array
     * @return JS2DArrayBuilder for chaining
     * 
     */
    public static JS2DArrayBuilder GetJS2DArrayBuilder(int nColumnCount) {
        // The column count is fixed here. Every row added later is expected to have that many
        // columns.
        return new JS2DArrayBuilder(nColumnCount);
    }
    
    /**
     * Method to escape a string to be rendered in Javascript.  Use this method around any string
     * that was user-entered to prevent against malicious user/program access.  This method should 
     * be called before any other operation on a string (e.g. HTML encoding)
     * 
     * @param strJSString string to be escaped
     */
    public static String EscapeJavaScriptString(String strJSString) {
       // Only the escaped result is safe to place inside a quoted JavaScript string. It does not
       // make the value safe as bare code.
       return JSHelper.escapeJS(strJSString);
    }
    
    /** 
     * Generates the JavaScript for including JavaScript components into a page given the component name and the portlet.
     * @param strComponentName The component to provide JavaScript for.
     * @param locale the locale requested for localized strings files
     * @param owner the task which requested the component
     * @return collection of strings/Javascript elements needed to render calls
     * 
     */
    public static HTMLElementCollection GenerateJSComponentInclude(String strComponentName,XPLocale locale, AActivitySpace owner) 
    {
    	// The owner is checked before any include is generated, so a bad owner fails here rather
    	// than deep inside ConfigHelper.
    	TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
        return ConfigHelper.GetJSIncluderJSComponentInclude(strComponentName, false, owner, locale);
    }

}
