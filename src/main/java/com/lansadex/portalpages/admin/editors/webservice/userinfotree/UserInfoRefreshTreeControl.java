/*
 * Handles the refresh action of the user info tree and defines the text encoding that carries a
 * list of selected user info names in one request argument. Names are joined with commas, and a
 * comma inside a name is preceded by "!". StringToUserInfos reverses this, and UserInfoToStringJS
 * emits browser script that builds the same encoding from form fields.
 * CheckActionSecurityAndExecute runs the base action, applies any SelectUserInfo selection to the
 * model, and reloads the tree.
 */
package com.lansadex.portalpages.admin.editors.webservice.userinfotree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.tree.RefreshTreeControl;

public class UserInfoRefreshTreeControl extends RefreshTreeControl
{
    public static final String  STR_MVC_CLASS_NAME = "UserInfoRefreshTree";

	/**
	 * The escape marker is placed directly before a separator that belongs to a name.
	 */
	private static String  USERINFO_SEPARATORCHAR = ",";
	private static String  USERINFO_ESCAPECHAR = "!";

	/**
	 * Request argument name, shared by both tree controls and by the generated script.
	 */
	public static final String SELECTED_USERINFOS = "SelectUserInfo";

	public Object Create()
	{
		return new UserInfoRefreshTreeControl();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The selection has to be set before LoadUserInfo, because tree expansion marks leaves from
	 * the stored selection; only the first value of the argument is decoded.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
        Redirect rResult =  super.CheckActionSecurityAndExecute(arguments);

		String[] sValues = (String[])arguments.GetElement(UserInfoRefreshTreeControl.SELECTED_USERINFOS);
		if (null != sValues)
		{
			((UserInfoTreeModel)m_asModel).SetUserInfosToSelect(
				UserInfoRefreshTreeControl.StringToUserInfos(sValues[0]));
		}

        ((UserInfoTreeModel)m_asModel).LoadUserInfo();

        return rResult;
	}

	/**
	 * For example, {"a,b", "c"} becomes "a!,b,c", and an empty array gives "".
	 */
	public static String UserInfosToString(String[] arsUserInfos)
	{
		String strResult = "";

		for (int nIndex=0 ; nIndex<arsUserInfos.length ; nIndex++)
		{
			if (0 != nIndex)
				strResult += USERINFO_SEPARATORCHAR;
			strResult += EscapeUserInfo(arsUserInfos[nIndex]);
		}

		return strResult;
	}

	/**
	 * For example, "a!,b,c" tokenizes to "a!", "b", "c"; the first ends with "!", so it becomes
	 * "a," + "b", giving the names "a,b" and "c".
	 */
	public static XPArrayList StringToUserInfos(String strUserInfoData)
	{
		XPStringTokenizer xpstUnEscape = new XPStringTokenizer(strUserInfoData, USERINFO_SEPARATORCHAR);
		XPArrayList xpalResult = new XPArrayList();

		String strCurrentUserInfo;
		while (xpstUnEscape.HasMoreTokens())
		{
			strCurrentUserInfo = xpstUnEscape.GetNextToken();

			// If the string ends in USERINFO_ESCAPECHAR than we have hit a embedded USERINFO_SEPARATORCHAR
			//
			while (0 == USERINFO_ESCAPECHAR.compareTo(
				strCurrentUserInfo.substring(strCurrentUserInfo.length()-USERINFO_ESCAPECHAR.length())))
			{
				// The loop strips the escape, restores the comma and joins the next token, then
				// checks again in case the joined token also ends with the escape; "a!" with no
				// following token gives "a,".
				strCurrentUserInfo = strCurrentUserInfo.substring(0, strCurrentUserInfo.length()-USERINFO_ESCAPECHAR.length()) + USERINFO_SEPARATORCHAR;
				if (xpstUnEscape.HasMoreTokens())
					strCurrentUserInfo += xpstUnEscape.GetNextToken();
			}

			xpalResult.Add(strCurrentUserInfo);
		}

		return xpalResult;
	}

	private static String EscapeUserInfo(String strIn)
	{
		// Produces the "!," pair that StringToUserInfos recognises.
		String strReplacement = USERINFO_ESCAPECHAR+USERINFO_SEPARATORCHAR;

		return GeneralHelpers.Replace(strIn, USERINFO_SEPARATORCHAR, strReplacement);
	}

	/**
	 * Emits a JavaScript function, suffixed with strUnique, that gathers the values of every
	 * mainform element whose name starts with strFormPrefix + strUnique, escapes them and
	 * comma-joins them into "&SelectUserInfo=...".
	 */
	public static String UserInfoToStringJS(String strUnique, String strFormPrefix)
	{
		String strReplacement = USERINFO_ESCAPECHAR+USERINFO_SEPARATORCHAR;

		XPStringBuilder xpsbResult = new XPStringBuilder(400);

		xpsbResult.Append("function UserInfoArgFromExpList").Append(strUnique).Append("()\n");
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
		// split/join replaces every comma in the value, matching EscapeUserInfo on the server
		// side.
		xpsbResult.Append("      current = current.split('").Append(USERINFO_SEPARATORCHAR).Append("').join('").Append(strReplacement).Append("');\n");
		xpsbResult.Append("      if (0 != result.length)\n");
		xpsbResult.Append("      {\n");
		xpsbResult.Append("         result = result + ',' + current;\n");
		xpsbResult.Append("      } else {\n");
		xpsbResult.Append("         result = current;\n");
		xpsbResult.Append("      }\n");
		xpsbResult.Append("    } \n");
		xpsbResult.Append("  }\n");

		xpsbResult.Append("  result = '&").Append(SELECTED_USERINFOS).Append("=' + result;\n");
		xpsbResult.Append("  return result;\n");
		xpsbResult.Append("}\n");

		return xpsbResult.ToString();
	}

	/**
	 * Call expression for the function built by UserInfoToStringJS; it needs the same strUnique.
	 */
	public static String UserInfoToStringJSFunc(String strUnique)
	{
		return("UserInfoArgFromExpList" + strUnique + "()");
	}


}
