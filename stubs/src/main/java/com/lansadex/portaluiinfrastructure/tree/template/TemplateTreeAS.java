// Stand-in for the platform's TemplateTreeAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tree.template;

public class TemplateTreeAS
{
}
