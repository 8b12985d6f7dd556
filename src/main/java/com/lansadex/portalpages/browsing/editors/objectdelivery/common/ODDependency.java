/*
 * Turns a migration element's raw dependency table into filtered ODDependency objects, each
 * holding one dependency's name, UUID, class id, type bits and source element. GetODDependencies
 * reads the Object[][] from GetDependencies and keeps a column when the select mask passes it
 * through ObjectDeliveryHelper's supported and hidden tests. The other static methods call it with
 * fixed masks, and equals compares UUIDs only.
 */
package com.lansadex.portalpages.browsing.editors.objectdelivery.common;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.server.IPTMigrationElement;

public class ODDependency
{
    /**
     * All bits set, so every clause below is enabled and each dependency passes: supported ids
     * meet the first, hidden ids or types the third, the rest the second.
     */
    public static final int  ODD_GET_ALL        = -1;
    /**
     * The select bits are distinct powers of two so they can be ORed, as in 2 | 4 = 6 for
     * GetAllUnImportableODDependencies.
     */
    public static final int  ODD_GET_SUPPORTED  = 1;
    public static final int  ODD_GET_UNSUPPORTED= 2;
    public static final int  ODD_GET_HIDDEN     = 4;
    protected IPTMigrationElement m_ptMEParent     = null;
    protected String         m_strName             = "";
    protected String         m_strUUID             = "";
    protected int            m_nCLASSID            = -1;
    protected int            m_nDependencyType     = 0;

    public ODDependency (String                   strName, 
                         String                   strUUID, 
                         int                      nCLASSID, 
                         int                      nDependencyType,
                         IPTMigrationElement   ptMEParent)
    {
        m_strName         = strName;
        m_strUUID         = strUUID;
        m_nCLASSID        = nCLASSID;
        m_nDependencyType = nDependencyType;
        m_ptMEParent      = ptMEParent;
    }

    
    public int GetCLASSID()
    {
        return m_nCLASSID;
    }
    
    public int GetDependencyType()
    {
        return m_nDependencyType;
    }

    
    public IPTMigrationElement GetMEParent()
    {
        return m_ptMEParent;
    }
    
    public String GetName()
    {
        return m_strName;
    }
    
    public static XPArrayList GetODDependencies (IPTMigrationElement ptME, int nSelectMask)
    {
        XPArrayList xpalResult = new XPArrayList ();
        
        Object objDepends = ptME.GetDependencies ();
        if (null == objDepends)
        {
            //has no dependencies
            return xpalResult;
        }
        
        // The table is indexed [field][dependency]: row 0 holds the type, row 1 the UUID, row 2
        // the name and row 3 the class id.
        Object m_arDependencies[][] = (Object[][])objDepends;
        
        // The count comes from row 0 alone, so the other rows are expected to be at least as long.
        int nDependencies = m_arDependencies[0].length;
        
        for (int nIndex = 0; nIndex < nDependencies; ++nIndex)
        {
            String strName         = (String)m_arDependencies[2][nIndex];  
            String strUUID         = (String)m_arDependencies[1][nIndex];  
            int nCLASSID           = XPConvert.ToInteger(m_arDependencies[3][nIndex]);
            int nDependencyType    = XPConvert.ToInteger(m_arDependencies[0][nIndex]);
            
            // A supported class id is kept under ODD_GET_SUPPORTED even if its type is hidden,
            // while ODD_GET_UNSUPPORTED drops anything hidden by id or type, which ODD_GET_HIDDEN
            // collects instead.
            boolean bAdd = ((0 != (nSelectMask &  ODD_GET_SUPPORTED)) && (ObjectDeliveryHelper.IsSupported (nCLASSID)))
               || ((0 != (nSelectMask & ODD_GET_UNSUPPORTED)) && (!ObjectDeliveryHelper.IsSupported(nCLASSID)) && (!ObjectDeliveryHelper.IsHidden (nCLASSID)) && (!ObjectDeliveryHelper.IsHiddenDependencyType(nDependencyType)))
               || ((0 != (nSelectMask & ODD_GET_HIDDEN)) && ((ObjectDeliveryHelper.IsHidden (nCLASSID))||(ObjectDeliveryHelper.IsHiddenDependencyType(nDependencyType))));
                
            if (bAdd)
            {
                xpalResult.Add(new ODDependency (strName, strUUID, nCLASSID, nDependencyType, ptME));
            }
            
        }
        
        return xpalResult;        
    } 
    
    public static XPArrayList GetODDependencies (IPTMigrationElement ptME)
    {
        return GetODDependencies (ptME, ODD_GET_ALL);
    } 
     
    public static XPArrayList GetSupportedODDependencies (IPTMigrationElement ptME)
    {
        return GetODDependencies (ptME, ODD_GET_SUPPORTED);
    }
    
    public  String           GetUUID()
    {
        return m_strUUID;
    }
    
    public static XPArrayList GetUnImportableODDependencies (IPTMigrationElement ptME)
    {
        return GetODDependencies (ptME, ODD_GET_UNSUPPORTED);
    } 
    
    public static XPArrayList GetAllUnImportableODDependencies (IPTMigrationElement ptME)
    {
        return GetODDependencies (ptME, ODD_GET_UNSUPPORTED | ODD_GET_HIDDEN);
    } 
     
    public boolean IsDependentBy (int nDependencyMask)
    {
        // Any shared bit is enough: type 2 with mask 6 gives 2, so it matches.
        if (0 == (nDependencyMask & m_nDependencyType))
        {
            //This depedency does not match the mask
            return false;
        }
        return true;
    }
    

    
    public boolean equals (Object other)
    {
        try
        {
            // A null argument fails in GetUUID and another type fails the cast; both reach the
            // catch and give false.
            ODDependency odEquand = (ODDependency)other;
            if (0 != m_strUUID.compareTo(odEquand.GetUUID()))
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return false;  //not an ODDependency class
        }
        
        return true;
    }

}
