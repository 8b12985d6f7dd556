// Stand-in for the platform's JSFunctionCallBuilder, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.utils;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.uiinfrastructure.statichelpers.JSHelper;

/**
 * Builds a JavaScript function call: name(arg, 'string arg', ...).
 */
public class JSFunctionCallBuilder
{
    private final String m_strFunctionName;
    private final List<String> m_args = new ArrayList<String>();

    public JSFunctionCallBuilder(String strFunctionName)
    {
        m_strFunctionName = strFunctionName;
    }

    // An argument written as is (a variable or an expression).
    public JSFunctionCallBuilder AddVariableArgument(String strExpression)
    {
        m_args.add(strExpression);
        return this;
    }

    // An argument written as an escaped, quoted string.
    public JSFunctionCallBuilder AddStringValueArgument(String strValue)
    {
        m_args.add(null == strValue ? "null" : "'" + JSHelper.escapeJS(strValue) + "'");
        return this;
    }

    public String ToString()
    {
        return m_strFunctionName + "(" + String.join(", ", m_args) + ")";
    }
}
