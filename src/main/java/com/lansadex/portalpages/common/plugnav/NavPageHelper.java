/*
 * Singleton that copies every NavPageType from m_navPageTypes, in array order, into a list once at
 * construction. The list is then handed out as an enumerator, the list itself, or a count.
 */
package com.lansadex.portalpages.common.plugnav;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

public class NavPageHelper {

	 private XPArrayList navPageArray = null;
	 public static final NavPageHelper INSTANCE = new NavPageHelper();

	 private NavPageHelper(){
		 navPageArray = new XPArrayList();
		 for (int i = 0; i < NavPageType.m_navPageTypes.length; i++)
			 navPageArray.Add(NavPageType.m_navPageTypes[i]);
	 }

	 public IXPEnumerator GetPageTypes(){
		IXPEnumerator eKeys = null;
		// An empty list gives null instead of an empty enumerator, so callers must check for null.
		if (navPageArray != null && navPageArray.GetSize() > 0)
			eKeys = navPageArray.GetEnumerator();
		return eKeys;
	 }
	 
	 public XPArrayList GetPageTypeArray(){
		 return navPageArray;
	 }

	 public int GetNumPageTypes(){
		 if (navPageArray != null)
			 return navPageArray.GetSize();
		return 0;
	 } //end GetNumPageTypes method
}
