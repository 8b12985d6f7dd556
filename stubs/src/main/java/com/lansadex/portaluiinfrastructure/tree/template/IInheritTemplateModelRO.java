// Stand-in for the platform's IInheritTemplateModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tree.template;

public interface IInheritTemplateModelRO
{
}
