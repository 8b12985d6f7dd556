// Stand-in for the platform's best bet target: one object (id and type) that a best bet puts first.
package com.lansadex.server.impl.core;

import com.lansadex.server.search.admin.IPTBestBetTarget;

public class PTBestBetTarget implements IPTBestBetTarget
{
    private String m_strId;
    private String m_strType;
    private String m_strName;

    public String getId() { return m_strId; }
    public String getType() { return m_strType; }
    public String getName() { return m_strName; }
    public void setId(String strId) { m_strId = strId; }
    public void setType(String strType) { m_strType = strType; }
    public void setName(String strName) { m_strName = strName; }
}
