package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.server.LansadexExtensibility;

/**
 * Static helpers for web service type IDs and for sorting user info settings into hardcoded and
 * non-hardcoded entries.
 */
public class WSModelHelper extends ModelHelper 
{
    // some magic string constants
    public static final String WSTYPE_HTTPGP     = "{61266621-F525-11D3-9BE3-0050DAC4C6FA}";
    public static final String WSTYPE_IGP        = "{6BD5EA2D-544C-464B-8F08-33136FCAFD6E}";
    public static final String WSTYPE_AWS        = "{8F2AF072-EB29-42F1-9F81-EA871C95B252}";
    public static final String WSTYPE_PWS        = "{F8B2100B-6D65-4E7E-9743-6ACACFD1F023}";
    public static final String WSTYPE_CWS        = "{E9C41937-42FB-41DC-B6C6-59A118F8E9CA}";
    public static final String WSTYPE_SWS        = "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}";
    public static final String WSTYPE_MWS        = "{EE53E757-C9E2-4ea5-87B6-21CB12F3E741}";

	/**
	 * Returns true when the name starts with '{' or exactly matches an entry of PT_USERINFO_ALL.
	 * The comparison is case-sensitive. The name must not be null, since compareTo is called on
	 * it.
	 */
	public static boolean IsHardcodedUserInfo(String strUserInfo)
    { 
        // User info that begins with { counts as hardcoded.
        if('{' == XPStringUtility.CharAt(strUserInfo, 0))
            return true;

        // Otherwise compare against the list of hardcoded user info.
        for(int nCount = 0; nCount < LansadexExtensibility.PT_USERINFO_ALL.length; nCount++)
        {
            if(0 == strUserInfo.compareTo(LansadexExtensibility.PT_USERINFO_ALL[nCount]))
                return true;
        }
        return false; 
    }
	
	/**
	 * Returns the entries of PTC_HTTPGADGET_USERINFOSETTINGS that are not hardcoded, in their
	 * stored order and keeping duplicates. A missing setting gives an empty list. For example,
	 * ["{x}", "Dept"] yields ["Dept"] when "Dept" is not in PT_USERINFO_ALL.
	 */
	public static XPArrayList GetNonHardcodedUserInfo(IXPPropertyBag ptPropBag)
	{
		Object[] aUserInfoList = ptPropBag.ReadAsObject1DArray("PTC_HTTPGADGET_USERINFOSETTINGS");
        XPArrayList xpalUserInfo = new XPArrayList(0);

        // There can be some items in the list that are not hardcoded so go though
        // the existing user info and populate the list with all of the non-hardcoded items.
        if(null != aUserInfoList)
        {
            for (int nCount = 0; nCount < aUserInfoList.length; nCount++)
            {
                String strUserInfo = XPConvert.ToString(aUserInfoList[nCount]);
    
                if(!IsHardcodedUserInfo(strUserInfo))
                    xpalUserInfo.Add(strUserInfo);
            }
        }

        return xpalUserInfo;
    }

	/**
	 * This is the complement of GetNonHardcodedUserInfo. Between them, the two lists hold each
	 * stored entry exactly once.
	 */
	public static XPArrayList GetHardcodedUserInfo(IXPPropertyBag ptPropBag)
	{
		Object[] aUserInfoList = ptPropBag.ReadAsObject1DArray("PTC_HTTPGADGET_USERINFOSETTINGS");
		XPArrayList xpalUserInfo = new XPArrayList(0);

        // There can be some items in the list that are not hardcoded so go though
        // the existing user info and populate the list with all of the hardcoded items.
        if(null != aUserInfoList)
        {
            for (int nCount = 0; nCount < aUserInfoList.length; nCount++)
            {
                String strUserInfo = XPConvert.ToString(aUserInfoList[nCount]);

                if(IsHardcodedUserInfo(strUserInfo))
                    xpalUserInfo.Add(strUserInfo);
            }
		}

        return xpalUserInfo;
	}

} // end class WSModelHelper
