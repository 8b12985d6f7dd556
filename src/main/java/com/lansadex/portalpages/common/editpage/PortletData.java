package com.lansadex.portalpages.common.editpage;

/**
 * This class holds the data for one of the layouts portlets.
 */
public class PortletData
{
    /*=========================================================================
     * Public and protected data members.
     *=======================================================================*/
    public int             m_nPortletID;
    /**
     * These are public fields with no accessors. Until they are set, booleans stay false, ints
     * stay 0 and strings stay null.
     */
    public String          m_strPortletDescription;
    public String          m_strPortletName;
    public boolean         m_bFromPageTemplate;
    public boolean         m_bIsCommunityPortlet;
    public int             m_nPortletAlignment;
    public int             m_nPortletColumn;
}
