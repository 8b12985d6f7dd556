/*
 * Handles a refresh of the credential-vault tree: after the base security check and action run, it
 * decodes the posted selection into vault names for the model and then rebuilds the tree. The
 * static helpers define the list format shared with the browser, where names are joined by commas
 * and a comma inside a name is written as "!,". The generated JavaScript builds that same format
 * from form fields and appends it as the request argument that this control reads back.
 */
package com.lansadex.portalpages.admin.editors.webservice.credvaulttree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.RefreshTreeControl;

public class CredVaultRefreshTreeControl extends RefreshTreeControl
{	
	public static final String STR_MVC_CLASS_NAME = "CredVaultRefreshTree";
	private static String CREDVAULT_SEPARATORCHAR = ",";
	private static String CREDVAULT_ESCAPECHAR = "!";
	public static final String SELECTED_CREDVAULTS = "SelectCredVault";
	
	/**
	 * Returns a new instance of this AGUIControl
	 * @return Object A new instance
	 */	  
	public Object Create()
	{
		return new CredVaultRefreshTreeControl();
	}

	/**
	 * Returns the MVC Class Name
	 * @return String The MVC Class Name.
	 */	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;		
	}	

	/**
	 * Check if the user has the Access for the action and redurect to the page specified in the RedirectsMap
	 * @param arguments The arguments required for the action
	 * @return Redirect A redirect to the page to redirect to.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		Redirect rResult = super.CheckActionSecurityAndExecute(arguments);
		
		// Only the first posted value is decoded. The selection is stored before LoadCredVault
		// because the model marks leaves as selected while building them.
		String[] sValues = (String[])arguments.GetElement(SELECTED_CREDVAULTS);
		if(sValues != null)
		{
			((CredVaultTreeModel)m_asModel).SetCredVaultsToSelect(StringToCredVaults(sValues[0]));
		}
		
		((CredVaultTreeModel)m_asModel).LoadCredVault();
		
		return rResult;
	}
	
	public static String CredVaultsToString(String arsCredVaults[])
	{
		String strResult = "";
		
		for(int nIndex = 0; nIndex < arsCredVaults.length; nIndex++)
		{
			// A separator goes before every name except the first, so an empty array gives "" and
			// {"a,b","c"} gives "a!,b,c".
			if(0 != nIndex)
			{
				strResult += CREDVAULT_SEPARATORCHAR;
			}
			strResult += EscapeCredVault(arsCredVaults[nIndex]);
		}
		
		return strResult;
	}
	
	
	public static XPArrayList StringToCredVaults(String strCredVaultData)
	{
		XPStringTokenizer xpstUnEscape = new XPStringTokenizer(strCredVaultData, CREDVAULT_SEPARATORCHAR);
		XPArrayList xpalResult = new XPArrayList();
		
		while(xpstUnEscape.HasMoreTokens())
		{
			String strCurrentCredVault = xpstUnEscape.GetNextToken();
			// A token ending in the escape char means the comma after it was part of the name. The
			// escape char is dropped, the comma is restored and the next token is appended, e.g.
			// "a!,b,c" gives tokens "a!", "b", "c" and then the names "a,b" and "c".
			while(0 == CREDVAULT_ESCAPECHAR.compareTo(strCurrentCredVault.substring(strCurrentCredVault.length() - CREDVAULT_ESCAPECHAR.length())))
			{
				strCurrentCredVault = strCurrentCredVault.substring(0, strCurrentCredVault.length() - CREDVAULT_ESCAPECHAR.length()) + CREDVAULT_SEPARATORCHAR;
				// With no tokens left, the restored comma stays at the end. The loop then stops
				// because the text now ends in the separator, not the escape char.
				if(xpstUnEscape.HasMoreTokens())
				{
					strCurrentCredVault = strCurrentCredVault + xpstUnEscape.GetNextToken();
				}
			}
			
			xpalResult.Add(strCurrentCredVault);
		}
		
		return xpalResult;
	}
	
    private static String EscapeCredVault(String strIn)
    {
    	// Only the separator is rewritten. StringToCredVaults undoes exactly this replacement.
    	String strReplacement = CREDVAULT_ESCAPECHAR+ CREDVAULT_SEPARATORCHAR;
        return GeneralHelpers.Replace(strIn, CREDVAULT_SEPARATORCHAR, strReplacement);
    }
    
	public static String CredVaultToStringJS(String strUnique, String strFormPrefix)
	{
		String strReplacement = CREDVAULT_ESCAPECHAR+ CREDVAULT_SEPARATORCHAR;

    	XPStringBuilder xpsbResult = new XPStringBuilder(400);

    	xpsbResult.Append("function CredVaultArgFromExpList").Append(strUnique).Append("()\n");
		xpsbResult.Append("{\n");
		xpsbResult.Append("  var frm = document.").Append("mainform").Append(";\n");
		xpsbResult.Append("  var len = frm.elements.length;\n");
		xpsbResult.Append("  var i = 0;\n");
		xpsbResult.Append("  var sItemPrefix = '").Append(strFormPrefix).Append(strUnique).Append("';\n");
		xpsbResult.Append("  var result = '';\n");
		xpsbResult.Append("  for(i=0 ; i<len ; i++)\n");
		xpsbResult.Append("  {\n");
		xpsbResult.Append("    if (frm.elements[i].name.substr(0, sItemPrefix.length) == sItemPrefix)\n");
		xpsbResult.Append("    {\n");
		xpsbResult.Append("      var current = frm.elements[i].value\n");
		// Applies the same comma-to-"!," escaping as EscapeCredVault to each field whose name
		// starts with the prefix plus strUnique.
		xpsbResult.Append("      current = current.split('").Append(CREDVAULT_SEPARATORCHAR).Append("').join('").Append(strReplacement).Append("');\n");
		xpsbResult.Append("      if (0 != result.length)\n");
		xpsbResult.Append("      {\n");
		xpsbResult.Append("         result = result + ',' + current;\n");
		xpsbResult.Append("      } else {\n");
		xpsbResult.Append("         result = current;\n");
		xpsbResult.Append("      }\n");
		xpsbResult.Append("    } \n");		
		xpsbResult.Append("  }\n");
		// Prefixes the SELECTED_CREDVAULTS argument name so the string can be appended to a
		// request, where CheckActionSecurityAndExecute reads it back.
		xpsbResult.Append("  result = '&").Append(CredVaultRefreshTreeControl.SELECTED_CREDVAULTS).Append("=' + result;\n");
		xpsbResult.Append("  return result;\n");
		xpsbResult.Append("}\n");
		return xpsbResult.ToString();
	}     

	public static String CredVaultToStringJSFunc(String strUnique)
	{
		// Builds the call expression for the function that CredVaultToStringJS generates with the
		// same strUnique.
		return "CredVaultArgFromExpList" + strUnique + "()";
	}
}
