// Stand-in for the platform's IInheritTemplateModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tree.template;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IInheritTemplateModelRO extends IModelRO
{
    boolean IsTemplateInherited();
}
