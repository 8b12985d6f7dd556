// Stand-in for the platform's AClearModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace;

/**
 * A model whose temporary data lives for one request: GetTempData() makes it with
 * GetNewTempData() when first asked, and CleanupTempData() (run by the space when the request
 * ends) drops it.
 */
public abstract class AClearModel implements IModel
{
    protected AActivitySpace m_asOwner = null;
    private Object m_oTempData = null;

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    public abstract Object GetNewTempData();

    public Object GetTempData()
    {
        if (null == m_oTempData)
            m_oTempData = GetNewTempData();
        return m_oTempData;
    }

    public void CleanupTempData()
    {
        m_oTempData = null;
    }

    public void CleanupAllData()
    {
        m_oTempData = null;
    }
}
