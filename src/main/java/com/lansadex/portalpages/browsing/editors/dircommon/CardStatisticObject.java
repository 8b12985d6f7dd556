package com.lansadex.portalpages.browsing.editors.dircommon;

public class CardStatisticObject {


	public String m_sPropName;
	public String m_sPropValue;

	public boolean m_bIsDeleteable;
	public boolean m_bIsDisplayable;
	public boolean m_bIsReadOnly;
	public boolean m_bIsMoreLikeThis;
	public Object m_oParentFolderPaths;
	
	/**
	 * Initializes a read-only, displayable, non-deletable statistic.
	 * It is "more like this" when parent folder paths are given.
	 * @param strName
	 * @param strValue
	 * @param oParentFolderPaths
	 */
	public CardStatisticObject(String strName, String strValue, Object oParentFolderPaths){
		// m_bIsMoreLikeThis is true exactly when oParentFolderPaths is non-null; the other flags
		// never vary.
		m_sPropName=strName;
		m_bIsReadOnly=true;
		if(null==oParentFolderPaths)
		{
			m_bIsMoreLikeThis=false;
			m_oParentFolderPaths=null;
		}
		else
		{
			m_bIsMoreLikeThis=true;
			m_oParentFolderPaths=oParentFolderPaths;
		}
		m_bIsDisplayable=true;
		m_bIsDeleteable=false;
		m_sPropValue=strValue;
	}


}
