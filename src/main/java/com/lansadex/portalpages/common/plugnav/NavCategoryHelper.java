/*
 * Singleton that copies every NavCategoryType from m_navCategoryTypes, in array order, into a list
 * once at construction. The list is then handed out as an enumerator, as the list itself, or as a
 * count.
 */
package com.lansadex.portalpages.common.plugnav;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

public class NavCategoryHelper {

	 private XPArrayList navCategoryArray = null;
	 public static final NavCategoryHelper INSTANCE = new NavCategoryHelper();

	 private NavCategoryHelper(){
		 navCategoryArray = new XPArrayList();
		 for (int i = 0; i < NavCategoryType.m_navCategoryTypes.length; i++)
			 navCategoryArray.Add(NavCategoryType.m_navCategoryTypes[i]);
	 }

	 public IXPEnumerator GetCategoryTypes(){
		IXPEnumerator eKeys = null;
		// An empty list yields null rather than an empty enumerator, so callers must check for
		// null before enumerating.
		if (navCategoryArray != null && navCategoryArray.GetSize() > 0)
			eKeys = navCategoryArray.GetEnumerator();
		return eKeys;
	 }
	 
	 /**
	  * Hands back the shared list field itself, so any change a caller makes is seen by every
	  * other user of INSTANCE.
	  */
	 public XPArrayList GetCategoryTypeArray(){
		 return navCategoryArray;
	 }

	 public int GetNumCategoryTypes(){
		 if (navCategoryArray != null)
			 return navCategoryArray.GetSize();
		return 0;
	 } //end GetNumCategoryTypes method
}
