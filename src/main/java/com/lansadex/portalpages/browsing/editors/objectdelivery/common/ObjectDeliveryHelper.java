package com.lansadex.portalpages.browsing.editors.objectdelivery.common;

import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * Static lookups that sort class ids and dependency types into supported, unsupported and hidden
 * for GetODDependencies.
 */
public class ObjectDeliveryHelper
{

    //This array holds the classids supported by OD
    public  static final int  m_arSupportedCLASSIDS[] = 
                        {
                            48, //LINK,
                            47, //PAGE, 
                            61, //CONTENTREFERENCE,  
                            43, //STYLESHEET, 
                            35, //ALERT, 
                            38, //PORTLET,  
                            3,  //CATEGORY, 
                            7,  //USER,
                            46, //SCHEDULER
                            55  //WEBSERVICE
                        };
                        
    //This array holds classids that will never be Exported or Imported
    public  static final int  m_arHiddenCLASSIDS[] = 
                        {
                            19, //CONTENT, 
                            20, //LAYOUT, 
                            6,  //USERGROUP, 
                            0,  //UNKNOWN,
                            1,  //STRING,
                            2,  //INT,
                            53, //PROPERTY
                            37  //DATABASE
                        };
                        
    //This array holds relationship type bits that will never be Exported or Imported
    public  static final int  m_arHiddenDependencyTypes[] = 
                        {
                            1<<1, //dtGroup
                            1<<3  //dtProperty
                        };


    public static final String PACKAGE_EXPORT_SOURCE_NAME   = "_Export_Source_UUID";
    public static final String PACKAGE_EXPORT_SOURCE_VALUE   = "{1737F42C-76F3-47e0-918D-2EC8305398F7}";
    public static final String PACKAGE_NAME   = "Package_Name";
    public static final String PACKAGE_DESCRIPTION   = "Package_Description";
    public static final String PUBLISHER_NAME   = "Publisher_Name";
    public static final String PT_MIGRATEFLAG_EXPORT_ACLS = "PT_MIGRATEFLAG_EXPORT_ACLS";
    public static final String PT_MIGRATEFLAG_EXPORT_EOD = "PT_MIGRATEFLAG_EXPORT_EOD";
    public static final String PT_MIGRATEFLAG_IMPORT_ACLS = "PT_MIGRATEFLAG_IMPORT_ACLS";
    public static final String PT_MIGRATEFLAG_IMPORT_EOD = "PT_MIGRATEFLAG_IMPORT_EOD";

/*  Static methods shared by multiple editor or viewer files.
*/
  
/*  Given a classid, returns true if this class is supported by OD
*/
    static public boolean IsSupported (int nCLASSID)
    {
        // The supported and hidden lists share no class id. An id placed in both would be returned
        // under both the supported and the hidden mask.
        for (int nIndex = 0; nIndex < m_arSupportedCLASSIDS.length; ++nIndex)
        {
            if (nCLASSID == m_arSupportedCLASSIDS[nIndex])
            {
                return true;
            }
        }
        return false;
    }
    
/*  Given a classid, returns true if this classid should be concealed from the user.
    An example would be Database objects.  It makes no sense to show the user something
    that he can never select.
*/
    static public boolean IsHidden (int nCLASSID)
    {
        for (int nIndex = 0; nIndex < m_arHiddenCLASSIDS.length; ++nIndex)
        {
            if (nCLASSID == m_arHiddenCLASSIDS[nIndex])
            {
                return true;
            }
        }
        return false;
    }

/*  Given a relationship type, returns true if this relationship should be concealed from the user.
    An example would be Group membership.  It makes no sense to show the user something
    that he can never select.
*/
    static public boolean IsHiddenDependencyType (int nDependencyType)
    {
        // This is a bit test, not an equality test. Any type carrying a hidden bit is hidden, e.g.
        // 3 & (1<<1) = 2, so type 3 is hidden.
        for (int nIndex = 0; nIndex < m_arHiddenDependencyTypes.length; ++nIndex)
        {
            if (0 != (nDependencyType & m_arHiddenDependencyTypes[nIndex]))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Replaces every underscore with a space, e.g. "Package_Name" becomes "Package Name". The loop
     * runs until none remain. strIn must not be null.
     */
    static public String MakeHReadable(String strIn)
    {
        String strResult = strIn;
        while (0 <= strResult.indexOf('_'))
        {
           strResult = GeneralHelpers.Replace(strResult, "_", " ");
        }
        return strResult;
    }


}
